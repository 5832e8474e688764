package unnamed;

/** Writes numbers with Devanagari digits for the Marathi screens. */
public final class MarathiNumbers {

    private MarathiNumbers() {
    }

    /** Replaces each ASCII digit with its Devanagari digit; every other character stays. */
    public static String toMarathi(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? (char) ('\u0966' + (c - '0')) : c);
        }
        return out.toString();
    }
}

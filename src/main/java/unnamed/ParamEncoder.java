package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The reversible encoding of single request values that the server expects (and of the two
 * replies it encodes: the parking list and the civilian-report check).
 *
 * <p>An encoded value is {@link #PREFIX} followed by the URL-safe Base64 of its UTF-8 bytes, so
 * that {@link #decode(String)} can tell it from a plain body, which it gives back unchanged.
 */
public final class ParamEncoder {

    /** Marks an encoded value. */
    public static final String PREFIX = "~";

    private ParamEncoder() {
    }

    /** Encodes one value; null stays null (the HTTP client drops null values). */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return PREFIX + Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Gives back what {@link #encode(String)} encoded; any other text is returned as it is. */
    public static String decode(String value) {
        if (value == null || !value.startsWith(PREFIX)) {
            return value;
        }
        return new String(Base64.decode(value.substring(PREFIX.length()), Base64.URL_SAFE),
                StandardCharsets.UTF_8);
    }
}

package unnamed;

/**
 * One row of the receipt screen, built by the screen (not JSON). A row is a divider line
 * ({@link #isLine}), a header (non-blank headerText), a challan/fee pair ({@link #isChallan}) or a
 * title/value pair.
 */
public class ReceiptRow {
    private String title;
    private String value;
    public boolean isChallan;
    public boolean isLine;
    private String headerText;
    private String challanNo;
    private String compoundingFee;

    /** A title/value row, a divider line or a header, as the flags and headerText say. */
    public ReceiptRow(String title, String value, boolean isChallan, boolean isLine, String headerText) {
        this.title = title;
        this.value = value;
        this.isChallan = isChallan;
        this.isLine = isLine;
        this.headerText = headerText;
    }

    /** A challan/fee row: the left and right columns of the challan table. */
    public ReceiptRow(String challanNo, String compoundingFee) {
        this.challanNo = challanNo;
        this.compoundingFee = compoundingFee;
        this.isChallan = true;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getChallanNo() {
        return challanNo;
    }

    public String getCompoundingFee() {
        return compoundingFee;
    }
}

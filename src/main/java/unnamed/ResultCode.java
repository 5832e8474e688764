package unnamed;

/** The app's own activity result codes (apart from RESULT_OK and RESULT_CANCELED). */
public enum ResultCode {
    /** The payment screen was left: the challan lists are to be refreshed. */
    PAYMENT(101),
    /** A vehicle was added; also the request code that opens the add-vehicle screen. */
    Addvechile(102);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

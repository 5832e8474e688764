/*
 * Gson maps the three text fields from code, fineReason and fineAmount, and the setters let an
 * entry be filled without Gson.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** One offence of the fine list: its code, the reason and the fine amount. */
public class FineDetail {

    @SerializedName("code")
    private String code;

    @SerializedName("fineReason")
    private String fineReason;

    @SerializedName("fineAmount")
    private String fineAmount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFineReason() {
        return fineReason;
    }

    public void setFineReason(String fineReason) {
        this.fineReason = fineReason;
    }

    public String getFineAmount() {
        return fineAmount;
    }

    /**
     * The amount stays text, and FineListAdapter formats it with Utility.formatAmount behind a ₹
     * prefix when it is shown.
     */
    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }
}

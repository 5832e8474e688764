package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the user's violation or incident reports, with the count of them all. */
public class ViolationHistoryResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    /** The reports on this page (a mutable list: later pages are added to the first). */
    @SerializedName("violationList")
    private List<Incident> violationList;

    /** How many reports there are on all pages. */
    @SerializedName("totalcount")
    private int totalcount;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Incident> getViolationList() {
        return violationList;
    }

    public int getTotalcount() {
        return totalcount;
    }
}

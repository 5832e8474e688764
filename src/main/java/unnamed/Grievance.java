package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One grievance as the server lists it. Serializable because the list hands it to the detail
 * screen as the intent extra "grevianceDetail".
 */
public class Grievance implements Serializable {
    @SerializedName("grievanceNo")
    private String grievanceNo;

    @SerializedName("challanNo")
    private String challanNo;

    @SerializedName("addedOn")
    private String addedOn;

    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("emailId")
    private String emailId;

    /** The server's status text; may hold HTML markup, which the screens render. */
    @SerializedName("status")
    private String status;

    @SerializedName("grievanceReason")
    private String grievanceReason;

    @SerializedName("remark")
    private String remark;

    /** Filled only for a declined grievance. */
    @SerializedName("rejectReason")
    private String rejectReason;

    public String getGrievanceNo() {
        return grievanceNo;
    }

    public String getChallanNo() {
        return challanNo;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getStatus() {
        return status;
    }

    public String getGrievanceReason() {
        return grievanceReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}

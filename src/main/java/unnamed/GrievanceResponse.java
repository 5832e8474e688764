package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The reply of the grievance list and of grievance details: the grievances, a message and a flag. */
public class GrievanceResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    /** The grievances; the details request gets the asked one alone. */
    @SerializedName("grievanceHeader")
    private ArrayList<Grievance> grievanceHeader;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Grievance> getGrievanceHeader() {
        return grievanceHeader;
    }
}

/*
 * Gson fills the three private fields from the fine-list JSON by their serialized names, and
 * callers read them through getters only.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's fine list reply. */
public class FineResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    @SerializedName("listOfFineDetails")
    private List<FineDetail> listOfFineDetails;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * Null when the reply has no listOfFineDetails key, because Gson leaves absent fields at their
     * defaults.
     */
    public List<FineDetail> getListOfFineDetails() {
        return listOfFineDetails;
    }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/** Reply to removing a vehicle from the user's list. */
public class DeleteResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}

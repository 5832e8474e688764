package unnamed;

import com.google.gson.annotations.SerializedName;

/** The server's reply to a vehicle request: a message and a success flag. */
public class ApiResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }
}

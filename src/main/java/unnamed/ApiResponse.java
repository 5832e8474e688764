package unnamed;

import com.google.gson.annotations.SerializedName;

/** Reply to a vehicle OTP request or check: a message and a success flag. */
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

package unnamed;

import com.google.gson.annotations.SerializedName;

/** The server's usual reply: a message, a success flag and, for login, the OTP and token. */
public class MessageResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("otp")
    private String otp;

    @SerializedName("success")
    private boolean success;

    @SerializedName("accessToken")
    private String accessToken;

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/** The server's usual reply: a message, a success flag and, for login, whether the OTP went out and the token. */
public class MessageResponse {
    @SerializedName("message")
    private String message;

    /** True when the server has sent the login OTP by SMS; the OTP itself never comes back. */
    @SerializedName("otpSent")
    private boolean otpSent;

    @SerializedName("success")
    private boolean success;

    @SerializedName("accessToken")
    private String accessToken;

    public String getMessage() {
        return message;
    }

    public boolean isOtpSent() {
        return otpSent;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

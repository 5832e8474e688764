package unnamed;

import com.google.gson.annotations.SerializedName;

/** Sends the typed OTP for the server to check; it registers a new user's mobile number. */
public class UserRegistrationRequest {
    @SerializedName("mobileNumber")
    private String mobileNumber;

    /** The OTP the user typed; the server checks it before it opens the session. */
    @SerializedName("otp")
    private String otp;

    @SerializedName("apkVersion")
    private String apkVersion;

    @SerializedName("fcmId")
    private String fcmId;

    @SerializedName("isAndroid")
    private String isAndroid;

    @SerializedName("lang")
    private String lang;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public void setIsAndroid(String isAndroid) {
        this.isAndroid = isAndroid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/** Registers a new user's mobile number once its OTP is verified. */
public class UserRegistrationRequest {
    @SerializedName("mobileNumber")
    private String mobileNumber;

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

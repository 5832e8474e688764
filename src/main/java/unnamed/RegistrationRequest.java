/*
 * Holds the request body for registering a device, with every field carried as a string. Gson maps
 * each field to the JSON key named in its SerializedName annotation. A caller fills the fields
 * through the setters before the object is serialized. Fields left null are omitted under Gson's
 * default settings, except isAndroid, which starts as "true".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {
    @SerializedName("apkVersion")
    private String apkVersion;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("fcmId")
    private String fcmId;

    @SerializedName("lang")
    private String lang;

    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("msgFor")
    private String msgFor;

    @SerializedName("unqNo")
    private String unqNo;

    /**
     * Stored as the text "true" rather than a boolean, so the JSON value is a quoted string.
     */
    @SerializedName("isAndroid")
    private String isAndroid = "true";


    public String getApkVersion() {
        return this.apkVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getFcmId() {
        return this.fcmId;
    }

    public String getIsAndroid() {
        return this.isAndroid;
    }

    public String getLang() {
        return this.lang;
    }

    public String getMobileNo() {
        return this.mobileNo;
    }

    public String getMsgFor() {
        return this.msgFor;
    }

    public String getUnqNo() {
        return this.unqNo;
    }

    /**
     * None of the setters check their input: null or empty strings are kept as given.
     */
    public void setApkVersion(String str) {
        this.apkVersion = str;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setFcmId(String str) {
        this.fcmId = str;
    }

    public void setIsAndroid(String str) {
        this.isAndroid = str;
    }

    public void setLang(String str) {
        this.lang = str;
    }

    public void setMobileNo(String str) {
        this.mobileNo = str;
    }

    public void setMsgFor(String str) {
        this.msgFor = str;
    }

    public void setUnqNo(String str) {
        this.unqNo = str;
    }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the user's saved vehicles; sent as one JSON form value (GetVehiLicenceListStr) by the
 * home screen and the vehicle list.
 */
public class VehicleListRequest {
    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("lang")
    private String lang;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("districtCode")
    private String districtCode;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
}

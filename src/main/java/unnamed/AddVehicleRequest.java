package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a vehicle to the user's list (number and last 4 chassis characters), then confirms it
 * with the OTP; both steps send it as one JSON form value (AddVehicleStr). The challan lookup
 * sends the same request for its vehicle OTP (SendVehicleOtpStr) and its check (VerifyVehicleOtpStr).
 */
public class AddVehicleRequest {
    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("lang")
    private String lang;

    @SerializedName("vehicleNo")
    private String vehicleNo;

    @SerializedName("chassisNo")
    private String chassisNo;

    /** "Mum" or "Maha": which city's text the OTP message uses. */
    @SerializedName("msgFor")
    private String msgFor;

    @SerializedName("otpno")
    private String otpno;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public void setMsgFor(String msgFor) {
        this.msgFor = msgFor;
    }

    public void setOtpno(String otpno) {
        this.otpno = otpno;
    }
}

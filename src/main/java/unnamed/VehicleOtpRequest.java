package unnamed;

/**
 * The vehicle OTP request (vehicle number and the last chassis characters) and its check
 * (vehicle number and the OTP typed), sent as JSON.
 */
public class VehicleOtpRequest {
    private String mobileNo;
    private String accessToken;
    private String lang;
    private String vehicleNo;
    private String chassisNo;
    /** "Mum" or "Maha": which city's text the OTP message carries. */
    private String msgFor;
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

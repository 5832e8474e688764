package unnamed;

/** Asks for the challans of the vehicles in {@code vehicleNo} (a comma-separated list). */
public class ChallanRequest {
    private String mobileNumber;
    private String accessToken;
    private String lang;
    private String vehicleNo;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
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
}

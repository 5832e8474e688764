package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One reply shape for two requests: the user's saved vehicle numbers (home screen and vehicle
 * list) and the towing/clamping state of the asked vehicles (towing list).
 */
public class VehicleListResponse {
    @SerializedName("message")
    private String message;

    /** A rotated access token, "" when the server keeps the old one (callers call isEmpty()). */
    @SerializedName("updatedToken")
    private String updatedToken = "";

    @SerializedName("success")
    private boolean success;

    /** The saved vehicle numbers, oldest first. */
    @SerializedName("vehiLicenceNo")
    private List<String> vehiLicenceNo;

    /** Tells the user that one of the saved vehicles is clamped; null when none is. */
    @SerializedName("clampedVehicleMsg")
    private String clampedVehicleMsg;

    /** The asked vehicles that are towed or clamped. */
    @SerializedName("vehicles")
    private ArrayList<VehicleItem> vehicles;

    public String getMessage() {
        return message;
    }

    public String getUpdatedToken() {
        return updatedToken;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<String> getVehiLicenceNo() {
        return vehiLicenceNo;
    }

    public String getClampedVehicleMsg() {
        return clampedVehicleMsg;
    }

    public ArrayList<VehicleItem> getVehicles() {
        return vehicles;
    }
}

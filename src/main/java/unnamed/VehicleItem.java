package unnamed;

import com.google.gson.annotations.SerializedName;

/** A towed or clamped vehicle with the challan issued for it. */
public class VehicleItem {
    @SerializedName("vehicleNo")
    private String vehicleNo;

    @SerializedName("challanNo")
    private String challanNo;

    /** True when towed away, false when clamped in place. */
    @SerializedName("towed")
    private boolean towed;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getChallanNo() {
        return challanNo;
    }

    public boolean isTowed() {
        return towed;
    }
}

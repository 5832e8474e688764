package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A towing/clamping challan: its header and its charges. Amounts are text. */
public class ChallanDetailsResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private boolean success;

    @SerializedName("ownerName")
    private String ownerName;

    @SerializedName("vehicleNo")
    private String vehicleNo;

    @SerializedName("challanNo")
    private String challanNo;

    /** The fine. */
    @SerializedName("amount")
    private String amount;

    @SerializedName("date")
    private String date;

    /** Where the vehicle was towed from or clamped. */
    @SerializedName("location")
    private String location;

    @SerializedName("towed")
    private boolean towed;

    /** Where a towed vehicle is kept. */
    @SerializedName("towedLocation")
    private String towedLocation;

    /** The total to pay for a towed vehicle. */
    @SerializedName("towedAmount")
    private String towedAmount;

    /** The total to pay for a clamped vehicle. */
    @SerializedName("clampedAmount")
    private String clampedAmount;

    @SerializedName("challanItems")
    private ArrayList<ChallanItem> challanItems;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getChallanNo() {
        return challanNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public boolean isTowed() {
        return towed;
    }

    public String getTowedLocation() {
        return towedLocation;
    }

    public String getTowedAmount() {
        return towedAmount;
    }

    public String getClampedAmount() {
        return clampedAmount;
    }

    public ArrayList<ChallanItem> getChallanItems() {
        return challanItems;
    }
}

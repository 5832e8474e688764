package unnamed;

import com.google.gson.annotations.SerializedName;

/** One charge on a towing/clamping challan, such as the fine or the towing charge. */
public class ChallanItem {
    @SerializedName("description")
    private String description;

    @SerializedName("amount")
    private String amount;

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/** One paid challan on a receipt: its number and the fee paid, as text. */
public class ChallanFee {
    @SerializedName("challanNo")
    public String challanNo;

    @SerializedName("fee")
    private String fee;

    public String getFee() {
        return fee;
    }
}

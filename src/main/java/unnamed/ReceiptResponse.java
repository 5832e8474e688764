package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The receipt of a payment: its number and date, the challans paid with their fees, the towing
 * charges when a towed vehicle was released, how it was paid and the messages to print under it.
 */
public class ReceiptResponse {
    /** The towing block of a receipt: the towing fee and the service charge (CGST plus SGST). */
    public static class ViplDetails {
        @SerializedName("towing_service_fee")
        private String towingServiceFee;

        @SerializedName("service_charge")
        private String serviceCharge;

        public String getTowing_service_fee() {
            return towingServiceFee;
        }

        public String getService_charge() {
            return serviceCharge;
        }
    }

    @SerializedName("message")
    private String message;

    @SerializedName("recieptNo")
    private String recieptNo;

    @SerializedName("recieptDate")
    private String recieptDate;

    @SerializedName("odtls")
    private List<ChallanFee> odtls;

    /** Absent unless the payment included towing charges. */
    @SerializedName("viplDetails")
    private ViplDetails viplDetails;

    @SerializedName("paidThrough")
    private String paidThrough;

    @SerializedName("impountFlag")
    private boolean impountFlag;

    @SerializedName("impoundMessage")
    private String impoundMessage;

    @SerializedName("generalMessage")
    private String generalMessage;

    public String getMessage() {
        return message;
    }

    public String getRecieptNo() {
        return recieptNo;
    }

    public String getRecieptDate() {
        return recieptDate;
    }

    public List<ChallanFee> getOdtls() {
        return odtls;
    }

    public ViplDetails getViplDetails() {
        return viplDetails;
    }

    public String getPaidThrough() {
        return paidThrough;
    }

    public boolean getImpountFlag() {
        return impountFlag;
    }

    public String getImpoundMessage() {
        return impoundMessage;
    }

    public String getGeneralMessage() {
        return generalMessage;
    }
}

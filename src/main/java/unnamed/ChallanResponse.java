package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply with a vehicle's challans and the payment gateways offered for them (challan lists
 * and the vehicle-OTP check), or with the offences of one challan (violation details).
 */
public class ChallanResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private boolean success;
    private ArrayList<ChallanDetail> challanDetails;
    private ArrayList<PaymentVendor> paymentVendorMasters;
    private List<OffenseDetail> offensedetailslist;

    /** "Invalid Token" when the session has ended; otherwise a message for the user, or "". */
    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ChallanDetail> getChallanDetails() {
        return challanDetails;
    }

    public ArrayList<PaymentVendor> getPaymentVendorMasters() {
        return paymentVendorMasters;
    }

    public List<OffenseDetail> getOffensedetailslist() {
        return offensedetailslist;
    }
}

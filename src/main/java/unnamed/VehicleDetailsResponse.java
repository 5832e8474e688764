package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The challan summary of the user's vehicles: one row per vehicle with its owner and counts,
 * and the payment gateways on offer.
 */
public class VehicleDetailsResponse {
    private boolean success;
    private String message;
    private ArrayList<VehicleChallanGroup> vehiLicCnt;
    private VendorResponse vendorResponse;

    /** The payment gateways, wrapped as the server sends them. */
    public static class VendorResponse {
        private ArrayList<PaymentVendor> vendorList;

        /** The gateways (PaymentVendor items), or null when none came. */
        public List<Object> getVendorList() {
            return vendorList == null ? null : new ArrayList<>(vendorList);
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<VehicleChallanGroup> getVehiLicCnt() {
        return vehiLicCnt;
    }

    public VendorResponse getVendorResponse() {
        return vendorResponse;
    }
}

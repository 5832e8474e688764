package unnamed;

import java.io.Serializable;

/** A payment gateway the server offers: "SBIEPAY" or "BILLDESK", with the id sent to pay. */
public class PaymentVendor implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vendorName;
    private Long pkId;

    public String getVendorName() {
        return vendorName;
    }

    public Long getPkId() {
        return pkId;
    }
}

package unnamed;

import java.io.Serializable;

/**
 * One challan as the server sends it in a challan list; the screens copy it into a
 * {@link Challan}. Rows of several vehicles arrive grouped by vehicle.
 */
public class ChallanDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vehiclenumber;
    private String challanno;
    private String offencedate;
    private String offencetime;
    /** "Paid", "Unpaid", "Paid at court", "Sent to court", "Clamping not release" or Marathi. */
    private String paymentstatus;
    /** The amount as text, e.g. "500.0". */
    private String totalamount;
    private String licensenumber;
    private String offendername;
    /** Up to three evidence image ids, comma separated. */
    private String resourceids;
    /** 3 and 6 are towing challans, paid through one gateway only. */
    private Integer challantypes;
    private Long pkid;
    private String recieptno;
    private boolean isGrievience;
    private String grievienceId;
    private String grievienceStatus;
    private String grieviencerejectreason;
    private String locationCode;
    private String locationname;
    private String latitude;
    private String longitude;
    private Boolean isclamp;
    /** True while a payment of this challan is being processed. */
    private boolean isinprocess;
    /** Where a towed vehicle was taken from, and where it can be collected. */
    private String towedFrom;
    private String towedTo;

    public String getVehiclenumber() {
        return vehiclenumber;
    }

    public String getChallanno() {
        return challanno;
    }

    public String getOffencedate() {
        return offencedate;
    }

    public String getOffencetime() {
        return offencetime;
    }

    public String getPaymentstatus() {
        return paymentstatus;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getLicensenumber() {
        return licensenumber;
    }

    public String getOffendername() {
        return offendername;
    }

    public String getResourceids() {
        return resourceids;
    }

    public Integer getChallantypes() {
        return challantypes;
    }

    public Long getPkid() {
        return pkid;
    }

    public String getRecieptno() {
        return recieptno;
    }

    public boolean isGrievience() {
        return isGrievience;
    }

    public String getGrievienceId() {
        return grievienceId;
    }

    public String getGrievienceStatus() {
        return grievienceStatus;
    }

    public String getGrieviencerejectreason() {
        return grieviencerejectreason;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getLocationname() {
        return locationname;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Boolean getIsclamp() {
        return isclamp;
    }

    public boolean isIsinprocess() {
        return isinprocess;
    }

    public String getTowedFrom() {
        return towedFrom;
    }

    public String getTowedTo() {
        return towedTo;
    }
}

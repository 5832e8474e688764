package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Challan implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Returns the literal 1L rather than reading the field, so changing serialVersionUID does not
     * change this result.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    /**
     * Also returns the literal 1L. Keep it in step with serialVersionUID by hand.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    @SerializedName("vehicleNumber")
    private String vehicleNumber;

    /**
     * @return The vehicleNumber
     */
    public String getVehicleNumber() {
        return vehicleNumber;
    }

    /**
     * @param vehicleNumber The vehicleNumber
     */
    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    @SerializedName("date")
    private String date;

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    @SerializedName("time")
    private String time;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("offenderName")
    private String offenderName;


    /**
     * @return The offenderName
     */
    public String getOffenderName() {
        return offenderName;
    }

    /**
     * @param offenderName The offenderName
     */
    public void setOffenderName(String offenderName) {
        this.offenderName = offenderName;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }


    @SerializedName("licenseNumber")
    private String licenseNumber;
    @SerializedName("challanNo")
    private String challanNo;
    /**
     * Starts as an empty string rather than null, so it stays empty when Gson builds the object
     * and the key is missing. The same holds for locationname, recieptno, latitude and longitude.
     */
    @SerializedName("locationCode")
    private String locationCode = "";
    @SerializedName("locationname")
    private String locationname = "";
    /**
     * "recieptno" and "receiptNo" are distinct JSON keys held in separate fields. Merging them
     * would drop whichever key the payload does not use.
     */
    @SerializedName("recieptno")
    private String recieptno = "";
    @SerializedName("receiptNo")
    private String receiptNo;
    /**
     * Boxed Long, so a missing key leaves null. Unboxing it without a check throws
     * NullPointerException. The same applies to receiptId and paymentId.
     */
    @SerializedName("pkid")
    private Long pkid;
    @SerializedName("receiptId")
    private Long receiptId;
    @SerializedName("isclamp")
    private Boolean isclamp;
    /**
     * Primitive double, so a missing key leaves 0.0 and cannot be told apart from a real zero.
     * totalAmountString is a separate key and is never derived from this value.
     */
    @SerializedName("totalAmount")
    private double totalAmount;
    @SerializedName("courtHeader")
    private Integer courtHeader;
    @SerializedName("challanTypes")
    private Integer challanTypes;
    @SerializedName("paymentId")
    private Long paymentId;
    /**
     * Boxed Boolean has three states: true, false and null when the key is absent. isclamp and
     * isCompoundable behave the same way.
     */
    @SerializedName("payStatus")
    private Boolean payStatus;
    @SerializedName("isCompoundable")
    private Boolean isCompoundable;
    /**
     * Primitive boolean, so a missing key reads as false. The accessors are isGrievience() and
     * setGrievience(), not setIsGrievience().
     */
    @SerializedName("isGrievience")
    private boolean isGrievience;
    @SerializedName("grieviencerejectreason")
    private String grieviencerejectreason;
    @SerializedName("grievienceId")
    private String grievienceId;
    @SerializedName("grievienceStatus")
    private String grievienceStatus;
    /**
     * Primitive boolean, so it defaults to false when the key is absent.
     */
    @SerializedName("isinprocess")
    private boolean isinprocess;
    @SerializedName("towedTo")
    private String towedTo;

    public String getTowedTo() {
        return towedTo;
    }

    public void setTowedTo(String towedTo) {
        this.towedTo = towedTo;
    }

    public String getTowedFrom() {
        return towedFrom;
    }

    public void setTowedFrom(String towedFrom) {
        this.towedFrom = towedFrom;
    }

    @SerializedName("towedFrom")
    private String towedFrom;

    public String getTowedReason() {
        return towedReason;
    }

    public void setTowedReason(String towedReason) {
        this.towedReason = towedReason;
    }

    @SerializedName("towedReason")
    private String towedReason;

    /**
     * @return The isinprocess
     */
    public boolean isIsinprocess() {
        return isinprocess;
    }

    /**
     * @param isinprocess The isinprocess
     */
    public void setIsinprocess(boolean isinprocess) {
        this.isinprocess = isinprocess;
    }

    /**
     * @return The grievienceStatus
     */
    public String getGrievienceStatus() {
        return grievienceStatus;
    }

    /**
     * @param grievienceStatus The grievienceStatus
     */
    public void setGrievienceStatus(String grievienceStatus) {
        this.grievienceStatus = grievienceStatus;
    }

    /**
     * @return The grievienceId
     */
    public String getGrievienceId() {
        return grievienceId;
    }

    /**
     * @param grievienceId The grievienceId
     */
    public void setGrievienceId(String grievienceId) {
        this.grievienceId = grievienceId;
    }

    /**
     * @return The grieviencerejectreason
     */
    public String getGrieviencerejectreason() {
        return grieviencerejectreason;
    }

    /**
     * @param grieviencerejectreason The grieviencerejectreason
     */
    public void setGrieviencerejectreason(String grieviencerejectreason) {
        this.grieviencerejectreason = grieviencerejectreason;
    }

    /**
     * @return The isGrievience
     */
    public boolean isGrievience() {
        return isGrievience;
    }

    /**
     * @param isGrievience The isGrievience
     */
    public void setGrievience(boolean isGrievience) {
        this.isGrievience = isGrievience;
    }

    /**
     * @return The latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude The latitude
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @return The longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * @param longitude The longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @SerializedName("latitude")
    private String latitude = "";
    @SerializedName("longitude")
    private String longitude = "";

    /**
     * @return The challanTypes
     */
    public Integer getChallanTypes() {
        return challanTypes;
    }

    /**
     * @param challanTypes The challanTypes
     */
    public void setChallanTypes(Integer challanTypes) {
        this.challanTypes = challanTypes;
    }

    /**
     * @return The listOfOffenceSection
     */
    public List<String> getListOfOffenceSection() {
        // Returns the stored list itself, so changes made by the caller show up in this object.
        // Like the other list fields, it is null when the key is absent.
        return listOfOffenceSection;
    }

    /**
     * @param listOfOffenceSection The listOfOffenceSection
     */
    public void setListOfOffenceSection(List<String> listOfOffenceSection) {
        this.listOfOffenceSection = listOfOffenceSection;
    }

    /**
     * @return The listOfOffenceNames
     */
    public List<String> getListOfOffenceNames() {
        return listOfOffenceNames;
    }

    /**
     * @param listOfOffenceNames The listOfOffenceNames
     */
    public void setListOfOffenceNames(List<String> listOfOffenceNames) {
        this.listOfOffenceNames = listOfOffenceNames;
    }

    /**
     * @return The listOfOffenceAmounts
     */
    public List<Long> getListOfOffenceAmounts() {
        return listOfOffenceAmounts;
    }

    /**
     * @param listOfOffenceAmounts The listOfOffenceAmounts
     */
    public void setListOfOffenceAmounts(List<Long> listOfOffenceAmounts) {
        this.listOfOffenceAmounts = listOfOffenceAmounts;
    }


    /**
     * The String forms of the offence date and time travel under their own keys. They are
     * independent of the Date fields offenceDate and offenceTime.
     */
    @SerializedName("offencedateString")
    private String offencedateString;

    /**
     * @return The date
     */
    public String getOffencedateString() {
        return offencedateString;
    }

    /**
     * @param date The date
     */
    public void setOffencedateString(String date) {
        this.offencedateString = date;
    }

    /**
     * @return The time
     */
    public String getOffencetimeString() {
        return offencetimeString;
    }

    /**
     * @param time The time
     */
    public void setOffencetimeString(String time) {
        this.offencetimeString = time;
    }


    @SerializedName("offencetimeString")
    private String offencetimeString;


    /**
     * @return The resourceIds
     */
    public String getResourceIds() {
        return resourceIds;
    }

    /**
     * @param resourceIds The resourceIds
     */
    public void setResourceIds(String resourceIds) {
        this.resourceIds = resourceIds;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    @SerializedName("paymentStatus")
    private String paymentStatus;

    public String getTotalAmountString() {
        return totalAmountString;
    }

    public void setTotalAmountString(String totalAmountString) {
        this.totalAmountString = totalAmountString;
    }

    @SerializedName("totalAmountString")
    private String totalAmountString;

    @SerializedName("listOfOffenceNames")
    private List<String> listOfOffenceNames;

    @SerializedName("listOfOffenceSection")
    private List<String> listOfOffenceSection;

    @SerializedName("resourceIds")
    private String resourceIds;

    @SerializedName("listOfOffenceAmounts")
    private List<Long> listOfOffenceAmounts;

    /**
     * @return The offenceTime
     */
    public Date getOffenceTime() {
        return offenceTime;
    }

    /**
     * @param offenceTime The offenceTime
     */
    public void setOffenceTime(Date offenceTime) {
        this.offenceTime = offenceTime;
    }


    /**
     * Gson fills this Date with its own date handling. Nothing here keeps it consistent with
     * offencetimeString.
     */
    @SerializedName("offenceTime")
    private Date offenceTime;

    /**
     * @return The offenceDate
     */
    public Date getOffenceDate() {
        return offenceDate;
    }

    /**
     * @param offenceDate The offenceDate
     */
    public void setOffenceDate(Date offenceDate) {
        this.offenceDate = offenceDate;
    }

    @SerializedName("offenceDate")
    private Date offenceDate;

    /**
     * @return The isCompoundable
     */
    public Boolean getCompoundable() {
        // May return null. Unboxing it in a condition throws NullPointerException.
        return isCompoundable;
    }

    /**
     * @param isCompoundable The isCompoundable
     */
    public void setCompoundable(Boolean isCompoundable) {
        this.isCompoundable = isCompoundable;
    }

    /**
     * @return The payStatus
     */
    public Boolean getPayStatus() {
        return payStatus;
    }

    /**
     * @param payStatus The payStatus
     */
    public void setPayStatus(Boolean payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * @return The courtHeader
     */
    public Integer getCourtHeader() {
        return courtHeader;
    }

    /**
     * @param courtHeader The courtHeader
     */
    public void setCourtHeader(Integer courtHeader) {
        this.courtHeader = courtHeader;
    }

    /**
     * @return The paymentId
     */
    public Long getPaymentId() {
        return paymentId;
    }

    /**
     * @param paymentId The paymentId
     */
    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * @return The totalAmount
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * @param totalAmount The totalAmount
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @return The isClamped
     */
    public Boolean getIsclamp() {
        return isclamp;
    }

    /**
     * @param isclamp The isClamped
     */
    public void setIsclamp(Boolean isclamp) {
        this.isclamp = isclamp;
    }

    /**
     * @return The receiptId
     */
    public Long getReceiptId() {
        return receiptId;
    }

    /**
     * @param receiptId The receiptId
     */
    public void setReceiptId(Long receiptId) {
        this.receiptId = receiptId;
    }

    /**
     * @return The pkid
     */
    public Long getPkid() {
        return pkid;
    }

    /**
     * @param pkid The pkid
     */
    public void setPkid(Long pkid) {
        this.pkid = pkid;
    }

    /**
     * @return The mobileNo
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * @param mobileNo The mobileNo
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * @return The locationCode
     */
    public String getLocationCode() {
        return locationCode;
    }

    /**
     * @param locationCode The locationCode
     */
    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    /**
     * @return The locationname
     */
    public String getLocationname() {
        return locationname;
    }

    /**
     * @param locationname The locationname
     */
    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    /**
     * @return The recieptno
     */
    public String getRecieptno() {
        return recieptno;
    }

    /**
     * @param recieptno The recieptno
     */
    public void setRecieptno(String recieptno) {
        this.recieptno = recieptno;
    }

    /**
     * @return The receiptNo
     */
    public String getReceiptNo() {
        return receiptNo;
    }

    /**
     * @param receiptNo The receiptNo
     */
    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }


    /**
     * @return The licenseNumber
     */
    public String getLicenseNumber() {
        return licenseNumber;
    }

    /**
     * @param licenseNumber The licenseNumber
     */
    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    /**
     * @return The challanNo
     */
    public String getChallanNo() {
        return challanNo;
    }

    /**
     * @param challanNo The challanNo
     */
    public void setChallanNo(String challanNo) {
        this.challanNo = challanNo;
    }


    public Boolean isChecked = false;

    /**
     * @return The isChecked
     */
    public Boolean getChecked() {
        return isChecked;
    }

    /**
     * @param isChecked The isChecked
     */
    public void setChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }


    /**
     * Orders challans by the timestamp built from getDate() and getTime(), newest first.
     */
    public static Comparator<Challan> sortByDate = new Comparator<Challan>() {

        @Override
        public int compare(Challan o1, Challan o2) {

            // Both dates start at the epoch, and each is parsed on its own, so a challan whose
            // date or time is missing or unparsable sorts as the oldest, whatever the other is.
            Date date1 = new Date(0), date2 = new Date(0);
            // SimpleDateFormat is not thread-safe, so each comparison builds its own instance.
            // Locale.US keeps English month abbreviations parsing on devices set to another
            // language. The time has no AM/PM marker, so its hours are 0-23.
            DateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.US);
            try {
                // Date and time are joined with one space to match "MMM dd, yyyy HH:mm". A null
                // field becomes the text "null", which fails to parse.
                date1 = format.parse(o1.getDate() + " " + o1.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                date2 = format.parse(o2.getDate() + " " + o2.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Arguments are reversed, so later timestamps come first.
            return date2.compareTo(date1);
        }


    };
}

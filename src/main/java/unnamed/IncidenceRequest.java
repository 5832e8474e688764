/*
 * A write-only Gson payload: the reporting screen fills it through the setters, and Gson then
 * writes it out under the serialized names. Unset numbers go out as 0. Unset strings and the image
 * array are left out unless the Gson instance serializes nulls.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A civilian violation or incident report, sent as the JSON of form value
 * {@code AddCitizenIncidenceStr}: the chosen type, what was seen, where, and up to three
 * Base64 JPEG photos.
 */
public class IncidenceRequest {
    @SerializedName("description")
    private String description;

    @SerializedName("vehicleNo")
    private String vehicleNo;

    /**
     * Plain doubles, so a report sent without a location fix carries 0.0, 0.0 rather than an empty
     * value.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /** The type's code (violations 17-27, incidents 3-16). */
    @SerializedName("incidenceId")
    private long incidenceId;

    /** The type's name as the user saw it. */
    @SerializedName("incidenceType")
    private String incidenceType;

    @SerializedName("incidenceAddress")
    private String incidenceAddress;

    @SerializedName("userId")
    private String userId;

    /**
     * Each element is one Base64 JPEG. The array is stored as passed, so later changes to it show
     * up in the JSON.
     */
    @SerializedName("images")
    private String[] images;

    /**
     * The token travels inside the JSON body together with the report.
     */
    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("lang")
    private String lang;

    @SerializedName("districtId")
    private long districtId;

    @SerializedName("districtCode")
    private String districtCode;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setIncidenceId(long incidenceId) {
        this.incidenceId = incidenceId;
    }

    public void setIncidenceType(String incidenceType) {
        this.incidenceType = incidenceType;
    }

    public void setIncidenceAddress(String incidenceAddress) {
        this.incidenceAddress = incidenceAddress;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
}

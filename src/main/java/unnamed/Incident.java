package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's reports in the history list (the screens call it both a violation
 * history item and an incident): its type, status, who reported it, where, and its photos.
 */
public class Incident {
    @SerializedName("incidentName")
    private String incidentName;

    /** The status text to show, in the asked language. */
    @SerializedName("incidence_Status")
    private String incidence_Status;

    /** The status key the colour follows: OPEN, UNDERREVIEW or CLOSE. */
    @SerializedName("incidence_status_name")
    private String incidence_status_name;

    @SerializedName("citizenUserName")
    private String citizenUserName;

    @SerializedName("locationAddress")
    private String locationAddress;

    @SerializedName("description")
    private String description;

    /** The police office the report was passed to. */
    @SerializedName("forwarded")
    private String forwarded;

    @SerializedName("reportDate")
    private String reportDate;

    /** The photos' resource ids, comma separated. */
    @SerializedName("resourceIds")
    private String resourceIds;

    /** The photos' URLs, comma separated, in the order of {@link #resourceIds}. */
    @SerializedName("resourceIdsImage")
    private String resourceIdsImage;

    @SerializedName("division")
    private String division;

    public String getIncidentName() {
        return incidentName;
    }

    public String getIncidence_Status() {
        return incidence_Status;
    }

    public String getIncidence_status_name() {
        return incidence_status_name;
    }

    public String getCitizenUserName() {
        return citizenUserName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getDescription() {
        return description;
    }

    public String getForwarded() {
        return forwarded;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getResourceIds() {
        return resourceIds;
    }

    public String getResourceIdsImage() {
        return resourceIdsImage;
    }

    public String getDivision() {
        return division;
    }
}

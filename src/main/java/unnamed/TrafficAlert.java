package unnamed;

import com.google.gson.annotations.SerializedName;

/** One traffic alert near the user: title, description and the dates it is valid between. */
public class TrafficAlert {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("validFrom")
    private String validFrom;

    @SerializedName("validTo")
    private String validTo;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }
}

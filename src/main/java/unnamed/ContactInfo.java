package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One district's traffic police contact. The phone and e-mail fields may hold several values
 * separated by commas.
 */
public class ContactInfo {

    @SerializedName("district_name")
    private String district_name;

    @SerializedName("contact_no")
    private String contact_no;

    @SerializedName("email_id")
    private String email_id;

    public String getDistrict_name() {
        return district_name;
    }

    public String getContact_no() {
        return contact_no;
    }

    public String getEmail_id() {
        return email_id;
    }
}

/*
 * Gson fills both fields from the named JSON keys, and a key the reply lacks leaves its field
 * null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's contact list reply. */
public class ContactUsResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("contactUsList")
    private List<ContactInfo> contactUsList;

    public String getMessage() {
        return message;
    }

    public List<ContactInfo> getContactUsList() {
        return contactUsList;
    }
}

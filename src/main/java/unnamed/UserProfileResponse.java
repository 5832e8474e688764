package unnamed;

import com.google.gson.annotations.SerializedName;

/** The user's profile as the server has it: name and picture URL. */
public class UserProfileResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private boolean status;

    @SerializedName("userName")
    private String userName;

    @SerializedName("image")
    private String image;

    public String getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }
}

package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A profile update, posted as JSON: either a new name (image fields empty) or a new picture
 * (name empty, type "jpg", the picture in Base64).
 */
public class UserDetails {
    @SerializedName("mobileNo")
    private final String mobileNo;

    @SerializedName("userName")
    private final String userName;

    @SerializedName("imageType")
    private final String imageType;

    @SerializedName("image")
    private final String image;

    @SerializedName("lang")
    private final String lang;

    @SerializedName("accessToken")
    private final String accessToken;

    public UserDetails(String mobileNo, String userName, String imageType, String image, String lang, String accessToken) {
        this.mobileNo = mobileNo;
        this.userName = userName;
        this.imageType = imageType;
        this.image = image;
        this.lang = lang;
        this.accessToken = accessToken;
    }
}

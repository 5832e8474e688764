package unnamed;

import com.google.gson.annotations.SerializedName;

/** A stored photo, fetched by its resource id: the JPEG as Base64 text. */
public class ImageResponse {
    @SerializedName("base64IncodedImage")
    private String base64IncodedImage;

    public String getBase64IncodedImage() {
        return base64IncodedImage;
    }
}

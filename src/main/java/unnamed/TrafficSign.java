package unnamed;

import java.io.Serializable;

/**
 * One traffic sign: its picture, its name (a string resource) and its grid thumbnail.
 * Serializable because the sign list goes to the slideshow in a Bundle.
 */
public class TrafficSign implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int image;
    private final int name;
    private final int thumbnail;

    public TrafficSign(int image, int name, int thumbnail) {
        this.image = image;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    /** The picture shown full size in the slideshow. */
    public int getImage() {
        return image;
    }

    /** The string resource of the sign's name. */
    public int getName() {
        return name;
    }

    /** The picture shown in the grid. */
    public int getThumbnail() {
        return thumbnail;
    }
}

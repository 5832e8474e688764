package unnamed;

/** One tile of the home grid: its title and its picture, which also tells the tiles apart. */
public class HomeItemModel {
    private final String title;
    private final int iconResId;

    public HomeItemModel(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}

package app.categorycards;

/**
 * Plain data for one card. type chooses the card: "ad", "color", or anything else for a regular
 * video card.
 */
public final class CategoryItem {

    public String type;
    public String title;
    public String subtitle;
    public String thumbnailUrl;
    public String preview;
    public String duration;
    public String coverUrl;
    public String author;
    public String fileName;
    public String extra;

    /**
     * The argument order differs from the field order, so match arguments by parameter name.
     */
    public CategoryItem(String type, String fileName, String subtitle, String preview, String title, String coverUrl, String author, String duration, String thumbnailUrl, String extra) {
        this.type = type;
        this.fileName = fileName;
        this.subtitle = subtitle;
        this.title = title;
        this.coverUrl = coverUrl;
        this.author = author;
        this.duration = duration;
        this.preview = preview;
        this.thumbnailUrl = thumbnailUrl;
        this.extra = extra;
    }

    public CategoryItem() {
    }
}

package app.categorycards;

public final class ItemInfo {
    public final String link;
    public final String name;
    public final String duration;
    public final String author;
    public final String size;

    /**
     * The constructor takes name before link, unlike the field order.
     */
    public ItemInfo(String name, String link, String duration, String author, String size) {
        this.link = link;
        this.name = name;
        this.duration = duration;
        this.author = author;
        this.size = size;
    }
}

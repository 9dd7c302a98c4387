package app.categorycards;

public final class ItemInfo {
    public final String title;
    public final String id;
    public final String category;
    public final String preview;
    public final String description;

    /**
     * The constructor takes id before title, unlike the field order.
     */
    public ItemInfo(String id, String title, String category, String preview, String description) {
        this.title = title;
        this.id = id;
        this.category = category;
        this.preview = preview;
        this.description = description;
    }
}

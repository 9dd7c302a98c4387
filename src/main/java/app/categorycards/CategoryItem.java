/*
 * Holds one category entry as public strings: the adapter uses type for the view type and URL
 * folder, fileName for the URL, and title for the label.
 */
package app.categorycards;

public final class CategoryItem {

    public String type;
    public String title;
    public String subtitle;
    public String sizeVideo;
    public String downloadCount;
    public String style;
    public String likePhoto;
    public String music;
    public String fileName;
    public String sizeImage;

    /**
     * Arguments come in a different order from the fields, with fileName second and title fifth,
     * so positional calls must follow this list.
     */
    public CategoryItem(String type, String fileName, String subtitle, String downloadCount, String title, String likePhoto, String music, String style, String sizeVideo, String sizeImage) {
        this.type = type;
        this.fileName = fileName;
        this.subtitle = subtitle;
        this.title = title;
        this.likePhoto = likePhoto;
        this.music = music;
        this.style = style;
        this.downloadCount = downloadCount;
        this.sizeVideo = sizeVideo;
        this.sizeImage = sizeImage;
    }

    /**
     * Leaves every field null, and a null type makes the adapter's equals checks throw.
     */
    public CategoryItem() {
    }
}

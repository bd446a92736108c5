package com.jalvotia.entertainment.kids_tools;

/**
 * One picture of the painting list: its id picks the assets image_painting/p_paint_<id>.png and
 * image_coloring/p_color_<id>.png; title and message are the animal's Persian and English names.
 */
public class PictureItem {
    /**
     * The picture number as text, "1" to "87" in ActivityPaintRecycler.
     */
    private String picId;
    private String title;
    private String message;

    /**
     * Title and message are kept exactly as given.
     */
    public PictureItem(String picId, String title, String message) {
        this.picId = picId;
        this.title = title;
        this.message = message;
    }

    public String getPicId() {
        return picId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}

package com.jalvotia.entertainment.kids_tools;

/**
 * One tile of the tools menu: its id picks the icon item_<id> and what ToolListAdapter opens.
 */
public class ToolItem {
    /**
     * The tile number as text, "1" to "17" in ActivityAnimalTools.
     */
    private String id;
    private String title;

    public ToolItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

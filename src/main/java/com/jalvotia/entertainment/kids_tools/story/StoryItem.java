/*
 * Plain holder for one list row: id, title, drawable name, favorite flag and kind.
 */
package com.jalvotia.entertainment.kids_tools.story;

public class StoryItem {

    public int id;
    public String title;
    public String imageName;
    public int favValue;
    public String type;
}

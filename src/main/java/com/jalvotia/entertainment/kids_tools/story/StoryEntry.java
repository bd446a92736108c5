/*
 * Plain holder for one poem, story or resources row read from StoryDatabase.
 */
package com.jalvotia.entertainment.kids_tools.story;

public class StoryEntry {

    public int id;
    public String title;
    public int favValue;
    public String body;

}

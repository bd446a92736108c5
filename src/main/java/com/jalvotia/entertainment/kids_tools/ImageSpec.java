/*
 * Plain holder of an image's name together with its width and height.
 */
package com.jalvotia.entertainment.kids_tools;

public class ImageSpec {
    public String name;
    public int width;
    public int height;
}

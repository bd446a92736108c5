/*
 * Turns a URL holding two numbers separated by &image= into a PNG URL built from those numbers,
 * and returns the input unchanged when that fails.
 */
package com.jalvotia.entertainment.kids_tools.image_coloring;

public class ImageUrlBuilder {
    public static String buildImageUrl(String url) {
        try {
            int[] ids = splitImageIds(url);
            return String.format("http://203.0.113.10/%d/f_%d.png", ids[0], ids[1]);
        } catch (Exception e) {
            e.toString();
            return url;
        }
    }

    private static int parseNumber(String text) throws Exception {
        if (text != null) {
            text = text.replaceAll("[^0-9]", "");
        } else {
            text = "";
        }
        return Integer.valueOf(text);
    }

    /**
     * For p12&image=q34 the ids are 12 and 34; with no separator the second index throws, and a
     * part with no digits fails to parse, so buildImageUrl falls back to the input.
     */
    private static int[] splitImageIds(String url) throws Exception {
        int[] ids = new int[2];
        ids[0] = parseNumber(url.split("&image=")[0]);
        ids[1] = parseNumber(url.split("&image=")[1]);
        return ids;
    }
}

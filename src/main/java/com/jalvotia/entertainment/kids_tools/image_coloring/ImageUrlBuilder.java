package com.jalvotia.entertainment.kids_tools.image_coloring;

public class ImageUrlBuilder {
    /**
     * Needs a string with "&image=" between two numbers; if anything goes wrong, the input comes
     * back unchanged.
     */
    public static String buildImageUrl(String str) {
        try {
            int[] urls = splitImageIds(str);
            return String.format("http://203.0.113.10/%d/f_%d.png", new Object[]{Integer.valueOf(urls[0]), Integer.valueOf(urls[1])});
        } catch (Exception e) {
            e.toString();
            return str;
        }
    }

    private static int parseNumber(String str) throws Exception {
        if (str != null) {
            // Keeps only the digits, for example "a12b" gives 12; no digits or null gives "", and
            // parsing that throws.
            str = str.replaceAll("[^0-9]", "");
        } else {
            str = "";
        }
        return Integer.valueOf(str).intValue();
    }

    private static int[] splitImageIds(String str) throws Exception {
        int[] ids = new int[2];
        ids[0] = parseNumber(str.split(new String("&image="))[0]);
        // Without "&image=" there is no second part, so the index throws and the caller falls
        // back.
        ids[1] = parseNumber(str.split(new String("&image="))[1]);
        return ids;
    }
}

package com.jalvotia.entertainment.kids_tools.image_coloring;

import android.widget.ImageView;

public class ColoringImageLoader {

    /**
     * Loads the url into the view with the shared display options and reports the load stages to
     * listener.
     */
    public static void displayImage(final ImageView imageView, String imageUrl, d.c.a.b.o.a listener) {
        ImageLoaderConfig.getImageLoader().c(imageUrl, imageView, ImageLoaderConfig.createDisplayOptions(), listener);
    }

}

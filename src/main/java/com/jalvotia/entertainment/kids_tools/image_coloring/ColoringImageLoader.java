/*
 * Shows the image at a URL in an ImageView through the shared loader and its display options,
 * reporting progress to the given listener.
 */
package com.jalvotia.entertainment.kids_tools.image_coloring;

import android.widget.ImageView;

public class ColoringImageLoader {

    public static void displayImage(final ImageView imageView, String imageUrl, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        ImageLoaderConfig.getImageLoader().displayImage(imageUrl, imageView, ImageLoaderConfig.createDisplayOptions(), listener);
    }

}

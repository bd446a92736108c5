/*
 * Holds the single shared ImageLoader and builds the display options used with it.
 */
package com.jalvotia.entertainment.kids_tools.image_coloring;

import android.graphics.Bitmap;

import com.jalvotia.entertainment.kids_tools.R;

public class ImageLoaderConfig {

    /**
     * A blank image stands in while loading, for an empty URI and on failure; images are cached on
     * disk but not in memory, EXIF orientation is applied, and ImageScaleType.NONE keeps the
     * bitmap at its source size in full ARGB_8888 colour.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions createDisplayOptions() {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.mipmap.blank);
        builder.showImageForEmptyUri(R.mipmap.blank);
        builder.showImageOnFail(R.mipmap.blank);
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE);
        return builder.build();
    }

    public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
}

package com.jalvotia.entertainment.kids_tools.image_coloring;

import android.graphics.Bitmap;

import com.jalvotia.entertainment.kids_tools.R;

public class ImageLoaderConfig {

    /**
     * Every stage shows the blank mipmap, and bitmaps decode as ARGB_8888 so each pixel can be
     * read and filled.
     */
    public static d.c.a.b.c_2 createDisplayOptions() {
        d.c.a.b.c_2.b_2 builder = new d.c.a.b.c_2.b_2();
        builder.C(R.mipmap.blank);
        builder.A(R.mipmap.blank);
        builder.B(R.mipmap.blank);
        builder.v(false);
        builder.w(true);
        builder.y(true);
        builder.t(Bitmap.Config.ARGB_8888);
        builder.z(d.c.a.b.j.d_2.NONE);
        return builder.u();
    }

    public static d.c.a.b.d_2 getImageLoader() {
        return imageLoader;
    }

    /**
     * One loader instance is shared by every caller.
     */
    public static d.c.a.b.d_2 imageLoader = d.c.a.b.d_2.f();
}

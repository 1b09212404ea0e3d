// Stand-in for the Umeng share SDK: an image to share, kept by its address; nothing is fetched.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}

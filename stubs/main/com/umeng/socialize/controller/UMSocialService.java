// Stand-in for the Umeng share SDK: keeps what is to be shared; shares nothing.
package com.umeng.socialize.controller;

import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    public String shareContent;
    public UMImage shareMedia;

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(UMImage media) {
        shareMedia = media;
    }
}

package com.vellarex.tqkt.model.event;

import android.graphics.Bitmap;

/** A WeChat share: type 1 web page, 2 image, 3 text, 4 music, 5 video; scene 0 chat, 1 timeline. */
public class ShareEvent {
    public int type;
    public int scene;
    public String title;
    public String description;
    public String url;
    public String imageUrl;
    public Bitmap bitmap;

    @Override
    public String toString() {
        return "ShareEvent{type=" + type + ", scene=" + scene + ", title='" + title + "', description='" + description
                + "', url='" + url + "', imageUrl='" + imageUrl + "'}";
    }
}

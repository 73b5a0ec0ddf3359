/*
 * Each public method wraps its content in the matching WeChat media object and then goes through
 * two helpers. message() adds the title, the description and an optional scaled thumbnail. send()
 * sets the scene and a transaction label, then hands the request to the app's WeChat api, and
 * every share method returns that sendReq result.
 */
package com.vellarex.tqkt.common;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.vellarex.tqkt.app.App;

/**
 * Shares to WeChat: scene 0 a chat, 1 the timeline. The bitmap, when there is one, is the
 * thumbnail (the image itself for an image share).
 */
public final class WxShareHelper {
    /**
     * Thumbnails are scaled to exactly this width and height in pixels, so a 300x200 bitmap
     * becomes 150x150 and its aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;

    public static boolean shareWebPage(int scene, String title, String description, String url, Bitmap bitmap) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        return send(scene, "webpage", message(page, title, description, bitmap));
    }

    public static boolean shareImage(int scene, Bitmap bitmap) {
        return send(scene, "img", message(new WXImageObject(bitmap), null, null, bitmap));
    }

    public static boolean shareText(int scene, String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        // A text share also carries its text as the message description and never gets a
        // thumbnail.
        return send(scene, "text", message(textObject, null, text, null));
    }

    public static boolean shareMusic(int scene, String url, String title, String description, Bitmap bitmap) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;
        return send(scene, "music", message(music, title, description, bitmap));
    }

    public static boolean shareVideo(int scene, String url, String title, String description, Bitmap bitmap) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        return send(scene, "video", message(video, title, description, bitmap));
    }

    private static WXMediaMessage message(WXMediaMessage.IMediaObject object, String title, String description, Bitmap bitmap) {
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = description;
        // A null bitmap leaves the message without a thumbnail; the true flag asks for filtered,
        // smoother scaling.
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        return message;
    }

    private static boolean send(int scene, String type, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Labels the request with its kind and send time; for example, type "img" sent at 1000 ms
        // gives "img1000".
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Only scene 1 selects the timeline; 0 and any other value send to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return App.getWxApi().sendReq(req);
    }
}

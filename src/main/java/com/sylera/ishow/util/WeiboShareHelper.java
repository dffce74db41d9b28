/*
 * Holds the title, url, summary and an optional bitmap for a Weibo share, built from the SDK's
 * text and image objects. initApi must run before share, because share sends through weiboApi,
 * which stays null until then.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sylera.ishow.R;

@SuppressWarnings("deprecation")
public class WeiboShareHelper {

    private String summary;

    private String title;

    private String url;

    private com.sina.weibo.sdk.api.a.i_2 weiboApi;
    
    private Context context;
    
    private android.graphics.Bitmap bitmap = null;

   

	public WeiboShareHelper(Context context, String title, String url, String summary) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.summary = summary;
    }

    private ImageObject createImageObject() {
        ImageObject localImageObject = new ImageObject();
        // With no bitmap set, the bundled drawable is decoded once and kept in the field for later
        // shares.
        if (bitmap == null)
        	bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_solnotor);
        localImageObject.a(bitmap);
        return localImageObject;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The API object is built from the context and the app key string; b() is called on it only
     * when checkApi is true.
     */
    public void initApi(boolean checkApi) {
        weiboApi = com.sina.weibo.sdk.api.a.q
                .a(context,
                        "YOUR_WEIBO_APP_KEY");
        if (checkApi)
            weiboApi.b();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }

    public com.sina.weibo.sdk.api.a.i_2 getWeiboApi() {
        return weiboApi;
    }

    public void share() {
        com.sina.weibo.sdk.api.h_2 message = new com.sina.weibo.sdk.api.h_2();
        TextObject localTextObject = new TextObject();
        // Text is the title and url joined by a space; e.g. title "Live" and url "u" give "Live
        // u".
        localTextObject.g = (title + " " + url);
        message.a = localTextObject;
        message.b = createImageObject();
        com.sina.weibo.sdk.api.a.k_2 request = new com.sina.weibo.sdk.api.a.k_2();
        // The current time in milliseconds, as a string, serves as this request's value for a.
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = message;
        weiboApi.a(request);
    }
}

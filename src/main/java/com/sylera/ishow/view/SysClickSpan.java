/*
 * Makes a span of text clickable and, on click, opens a screen chosen by the link's type string,
 * with the span drawn underlined in a theme color. The link given at construction decides both the
 * target activity and the extras it carries.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.TextLink;
import com.sylera.ishow.ui.AdsWebViewActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.PayWebViewActivity;

public class SysClickSpan extends ClickableSpan {
    private TextLink  mTextLink;
    private Context   mContext;

    public SysClickSpan(Context context, TextLink textLink) {
        this.mContext = context;
        this.mTextLink = textLink;
    }

    @Override
    public void onClick(View widget) {

        // The type is compared by calling equals on the returned value, so a link with no type
        // throws here. Types other than the four listed fall through and do nothing.
        if (mTextLink.getType().equals("webview")) {
            Intent intent = new Intent(mContext, AdsWebViewActivity.class);
            intent.putExtra("titleName", mTextLink.getTiltle());
            intent.putExtra("url", mTextLink.getUrl());
            mContext.startActivity(intent);
        } else if (mTextLink.getType().equals("shop")) {
            // shop links do nothing
        } else if (mTextLink.getType().equals("room")) {

            Intent intent = new Intent(mContext, LiveRoomActivity.class);
            // For room links the url field carries the anchor id, not a web address.
            intent.putExtra("anchorid", mTextLink.getUrl());
            intent.putExtra("gotype", 1);
            mContext.startActivity(intent);

        } else if (mTextLink.getType().equals("pay")) {
            Intent intent = new Intent(mContext, PayWebViewActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(mContext.getResources().getColor(R.color.type_item_bg_over));

        ds.setUnderlineText(true);
    }
}

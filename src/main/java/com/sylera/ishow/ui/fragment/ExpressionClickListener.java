/*
 * Routes taps on the expression icon to ChatToolsCallback.showGiftPanel.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class ExpressionClickListener
    implements android.view.View.OnClickListener
{

    final ChatToolsFragment owner;

    ExpressionClickListener(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public void onClick(View view)
    {
        owner.chatCallback.showGiftPanel();
    }
}

/*
 * Shows the user-select popup above the select-chat layout, using the layout's screen position.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;

class SelectChatClickListener
    implements android.view.View.OnClickListener
{

    final ChatToolsFragment owner;

    SelectChatClickListener(ChatToolsFragment chattoolsfragment)
    {
        owner = chattoolsfragment;
    }

    @Override
    public void onClick(View view)
    {
        int location[] = new int[2];
        owner.selectChatLayout.getLocationOnScreen(location);
        int i = owner.expressionPopup.getListHeight();
        // y is the layout top minus the popup list height minus the layout height, plus 15. For
        // example, top 1000, list 300 and height 80 give 635. Gravity 0 applies no gravity.
        owner.expressionPopup.showAtLocation(owner.selectChatLayout, 0, location[0], location[1] - i - owner.selectChatLayout.getHeight() + 15);
    }
}

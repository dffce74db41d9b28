/*
 * Opens the live room for a tapped row of RankFragment2's ranking list: the Anchor at the tapped
 * position is read from the list's adapter and sent to LiveRoomActivity as the "anchor" extra.
 */
package com.sylera.ishow.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.ui.LiveRoomActivity;

class AnchorItemClickListener implements AdapterView.OnItemClickListener {
    final RankFragment2 owner;

    AnchorItemClickListener(RankFragment2 rankfragment2) {
        super();
        owner = rankfragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        Intent intent = new Intent(owner.activity, LiveRoomActivity.class);
        // ListView.getAdapter returns a header-wrapping adapter when header views exist, so the
        // raw click position i can be passed to getItem unchanged.
        Anchor anchor = (Anchor) ((ListView) owner.anchorList.getRefreshableView())
                .getAdapter().getItem(i);
        intent.putExtra("anchor", anchor);
        // Started from the owner's activity rather than the fragment, so the result for request
        // code 3 goes to that activity's onActivityResult.
        owner.activity.startActivityForResult(intent, 3);
    }
}

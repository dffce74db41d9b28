/*
 * Opens the live room for a tapped gift-record row, passing the record's anchor to
 * LiveRoomActivity under the extra key "anchor".
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylera.ishow.bean.SendRecord;

/**
 * 列表条目点击监听，跳转到对应主播直播间
 */
class SendRecordItemClickListener implements AdapterView.OnItemClickListener
{
    final SendRecordActivity activity;
    
    /*package*/ SendRecordItemClickListener(SendRecordActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The row is looked up on the inner ListView's adapter, which counts any header rows the
        // same way the click position does, so position needs no offset.
        SendRecord record = (SendRecord) ((ListView) activity.pullListView.getRefreshableView()).getAdapter()
                .getItem(position);
        
        final Intent intent = new Intent(activity, LiveRoomActivity.class);
        intent.putExtra("anchor", record.getAnchor());
        activity.startActivity(intent);
    }
}

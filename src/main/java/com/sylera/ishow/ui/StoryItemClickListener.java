/*
 * Opens a tapped story in AdsWebViewActivity with its title and URL, and does nothing until both
 * the adapter and its data source exist.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StoryItemClickListener implements AdapterView.OnItemClickListener
{
    final StoryActivity activity;
    
    /*package*/ StoryItemClickListener(StoryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        if (activity.adapter == null || activity.adapter.getDataSource() == null) {
            return;
        } else {
            final Intent intent = new Intent(activity, AdsWebViewActivity.class);
            intent.putExtra("titleName",
                    activity.adapter.getItem(position - 1).getmTxtTitle());
            intent.putExtra(
                    "url",
                    activity.adapter.getItem(position - 1)
                            .getmTxtUrl());
            intent.putExtra("room_user_id", "");
            activity.startActivity(intent);
        }
    }
}

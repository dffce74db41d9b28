/*
 * Caches a rank row's icon and label views, plus the adapter that created it.
 */
package com.sylera.ishow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankAdapter$ViewHolder
{

    public ImageView type_iv;
    public TextView type_tv;
    final RankAdapter rankAdapter;

    RankAdapter$ViewHolder(RankAdapter adapter)
    {
        rankAdapter = adapter;
    }
}

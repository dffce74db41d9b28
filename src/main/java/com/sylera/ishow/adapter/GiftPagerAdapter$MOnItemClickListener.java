/*
 * Grid item click listener bound at construction to one GiftPagerAdapter, which it keeps in a
 * final field for its whole lifetime.
 */
package com.sylera.ishow.adapter;

import android.view.View;
import android.widget.AdapterView;

class GiftPagerAdapter$MOnItemClickListener
    implements AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }

    GiftPagerAdapter$MOnItemClickListener(GiftPagerAdapter giftpageradapter)
    {
        pagerAdapter = giftpageradapter;
    }

    final GiftPagerAdapter pagerAdapter;
}

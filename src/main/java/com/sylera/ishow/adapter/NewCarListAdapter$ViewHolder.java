/*
 * Holds one car row's views so a recycled row skips repeated findViewById lookups.
 */
package com.sylera.ishow.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NewCarListAdapter$ViewHolder
{

    Button buyBtn;
    Button giftBtn;
    ImageView carImgIv;
    TextView carNameTv;
    TextView carPriceTv;
}

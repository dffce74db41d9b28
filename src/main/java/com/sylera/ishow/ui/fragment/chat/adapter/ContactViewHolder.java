/*
 * Caches one contact row's avatar, name and header views in its tag.
 */
package com.sylera.ishow.ui.fragment.chat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	ImageView avatarIv;
	TextView nameTv;
	TextView headerTv;
}

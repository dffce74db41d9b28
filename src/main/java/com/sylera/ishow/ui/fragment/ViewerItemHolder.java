/*
 * Holds the views of one action row, so getView can fill a reused row without calling findViewById
 * again.
 */
package com.sylera.ishow.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewerItemHolder {
	View horizontalBorder;
	View verticalBorder;
	TextView nameView;
	ImageView picView;
}

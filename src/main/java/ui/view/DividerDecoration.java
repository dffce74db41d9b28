/*
 * A vertical-list divider: passes VERTICAL to the support library's DividerItemDecoration, which
 * draws its default divider between items.
 */
package ui.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's divider between the lines of a vertical chat list.
 */
public class DividerDecoration extends DividerItemDecoration {

	public DividerDecoration(Context context) {
		super(context, VERTICAL);
	}
}

/*
 * Fills a grid with emoji cells, one for each entry of the map given at construction, where each
 * value is an Integer resource id. The type fixed in the constructor decides whether cells are
 * plain ImageViews (type 0) or GifImageViews that get a GifDrawable built from that resource.
 * Because the type never changes, a recycled cell is always of the class this adapter creates.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sylera.ishow.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EmojiGridAdapter extends BaseAdapter {
	private List<Map.Entry<String, Object>> mTempFacelst;
	private Context mContext;
	private float high;
	private int type = 0;

	public EmojiGridAdapter(Context context,
			HashMap<String, Object> tempMap, int _type) {
		Set<Map.Entry<String, Object>> set = tempMap.entrySet();
		// Entries are copied into a list so that positions stay fixed for the adapter's life.
		// Their order is the HashMap's iteration order, not the order in which keys were put.
		mTempFacelst = new ArrayList<Map.Entry<String, Object>>(set);
		type = _type;
		mContext = context;
		// The height is a dimension resource in pixels, cut to an int when the layout params are
		// built.
		high = mContext.getResources().getDimension(R.dimen.disc_25dp);
	}

	public int getCount() {
		return mTempFacelst == null ? 0 : mTempFacelst.size();
	}

	public Map.Entry<String, Object> getItem(int position) {
		return mTempFacelst.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// create or reuse the view of an emoji cell: ImageView for type 0, GifImageView otherwise
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) { // if it's not recycled, initialize it
			if (type == 0) {
				convertView = new ImageView(mContext);
			} else {
				convertView = new GifImageView(mContext);
			}
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) high));
		}
		if (convertView instanceof GifImageView) {
			GifDrawable gif;
			try {
				// The cast throws ClassCastException if an entry's value is not an Integer. A
				// missing resource or a read failure only prints a stack trace and leaves the cell
				// without a new GIF.
				gif = new GifDrawable(mContext.getResources(), ((Integer) getItem(position)
						.getValue()).intValue());
				((GifImageView) convertView).setImageDrawable(gif);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (convertView instanceof ImageView) {
			((ImageView) convertView).setImageResource((Integer) getItem(position)
					.getValue());
		}
		return convertView;
	}
}

/*
 * Binds each UserOptType item to an icon and a text label in an item_user_opt row, reusing
 * recycled rows. Items come from the inherited getItem, and the row's views are looked up through
 * ViewCache.
 */
package adapter;

import base.CacheManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;

import chat.ViewCache;

import model.UserOptType;

public class UserOptAdapter extends CacheManager<UserOptType> {

	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public UserOptAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// The row is inflated without a parent, so its root layout params from the XML are not
			// applied.
			view = mLayoutInflater.inflate(R.layout.item_user_opt, null);
		} else {
			view = convertView;
		}
		ImageView iv = (ImageView) ViewCache.findCachedView(view, R.id.icon_useropt);
		TextView tv = (TextView) ViewCache.findCachedView(view, R.id.tv_useropt);
		UserOptType userOptType = getItem(position);
		iv.setImageResource(userOptType.getDrawble());
		tv.setText(userOptType.getTex());
		return view;
	}

	@Override
	protected void onReachBottom(View convertView2) {

	}

}

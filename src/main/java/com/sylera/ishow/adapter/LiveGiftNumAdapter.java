/*
 * Lists gifts from the GiftManager singleton, one TextView row per gift, showing the name and an
 * optional 42×42 left icon. The icon is a bundled resource when the gift's pic key is in
 * GiftManager's icon map. Otherwise the pic key is formatted into a URL template and looked up
 * only in AQuery's cache. Each bind first clears any icon, so a recycled row never keeps the
 * previous gift's icon.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Constants;
import com.sylera.ishow.util.GiftManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class LiveGiftNumAdapter extends BaseAdapter {

	private ArrayList<JSONObject> jsonArray;
	private AQuery aQuery;
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Maps pic key to a drawable resource id. It is taken from GiftManager once, at construction.
	 */
	private HashMap<String, Integer> numHash;

	public LiveGiftNumAdapter(AQuery _aQuery,
			LayoutInflater _layoutInflater) {
		GiftManager manager = GiftManager.getInstance(_aQuery);
		aQuery = _aQuery;
		layoutInflater = _layoutInflater;
		jsonArray = manager.getGifts();
		context = _aQuery.getContext();
		numHash = manager.getGiftIcons();
	}

	@Override
	public int getCount() {
		return jsonArray.size();
	}

	@Override
	public JSONObject getItem(int position) {
		return jsonArray.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null)
			view = layoutInflater.inflate(R.layout.item_show_gift_sp, null);

		JSONObject gift = getItem(pos);
		// Relies on item_show_gift_sp having a TextView as its root view.
		TextView num = (TextView) view;
		num.setCompoundDrawables(null, null, null, null);
		num.setText(gift.optString(Constants.GIFT_NAME));

		String pic_key = gift.optString(Constants.GIFT_PIC_KEY);
		if (numHash.containsKey(pic_key)) {
			Drawable drawable = context.getResources().getDrawable(
					numHash.get(pic_key));
			// Bounds are required for setCompoundDrawables to draw. 42×42 here matches the
			// category list adapter.
			drawable.setBounds(0, 0, 42, 42);
			num.setCompoundDrawables(drawable, null, null, null);
		} else {
			// The pic key replaces %s in the template, using the default locale. The result is
			// used only as a cache key; getCachedImage does not download.
			pic_key = String.format(Locale.getDefault(),
					"http://x3.img.example/style/show/v1/img/gf_ios/dyn_ios%s.png", pic_key);
			Bitmap bmp = aQuery.getCachedImage(pic_key);
			if (bmp != null) {
				Drawable drawable = new BitmapDrawable(bmp);
				drawable.setBounds(0, 0, 42, 42);
				num.setCompoundDrawables(drawable, null, null, null);
			} else {
				// When the image is not cached, the row stays without an icon until a later bind
				// finds it cached.
				num.setCompoundDrawables(null, null, null, null);
			}
		}
		return view;
	}

}

/*
 * Lists gift categories from the GiftManager singleton, one TextView row per category. Each row
 * shows the name with a 42×42 icon on the left. The icon comes from a bundled resource when
 * GiftManager maps the category id to one. Otherwise it is taken only from AQuery's image cache,
 * with no network fetch here.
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

import org.json.JSONObject;

public class LiveGiftAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<JSONObject> jsonArray;
	private AQuery aQuery;
	private LayoutInflater layoutInflater;
	/**
	 * Maps category id to a drawable resource id. It is taken from GiftManager once, at
	 * construction.
	 */
	private HashMap<String, Integer> typeHash;

	public LiveGiftAdapter(AQuery _aQuery, LayoutInflater _layoutInflater) {
		GiftManager manager = GiftManager.getInstance(_aQuery);
		aQuery = _aQuery;
		layoutInflater = _layoutInflater;
		// The category list is read once at construction, so later changes inside GiftManager
		// appear only if the list object itself is mutated.
		jsonArray = manager.getGiftTypes();
		context = _aQuery.getContext();
		typeHash = manager.getCategoryIcons();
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
		// The inflated item_show_gift_sp root is cast directly to TextView, so that layout's root
		// must be a TextView.
		TextView type = (TextView) view;
		type.setText(gift.optString(Constants.GIFT_NAME));

		String gift_id = gift.optString(Constants.GIFT_ID);
		if (typeHash.containsKey(gift_id)) {
			Drawable drawable = context.getResources().getDrawable(
					typeHash.get(gift_id));
			// setCompoundDrawables draws nothing without bounds, so each icon is given explicit
			// 42×42 pixel bounds.
			drawable.setBounds(0, 0, 42, 42);
			type.setCompoundDrawables(drawable, null, null, null);
		} else {
			// The URL comes from GiftManager.getGiftImageUrl with the id and 1. getCachedImage
			// returns null when nothing is cached, and then no drawable is set in this branch.
			String giftImageUrl = GiftManager.getInstance(aQuery)
					.getGiftImageUrl(gift_id, 1);
			Bitmap bmp = aQuery.getCachedImage(giftImageUrl);
			if (bmp != null) {
				Drawable drawable = new BitmapDrawable(bmp);
				drawable.setBounds(0, 0, 42, 42);
				type.setCompoundDrawables(drawable, null, null, null);
			}
		}
		return view;
	}

}

/*
 * Fills a grid with emoticons. Each name in the given list is looked up in a map from
 * EmoticonHelper, which is the animated or the basic set depending on type. The value found is
 * used as a drawable resource id. A positive type shows it as a GifDrawable in a GifImageView;
 * otherwise it goes into a plain ImageView. Item views are cached per position in rowViewHm rather
 * than recycled through convertView.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.EmoticonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatFaceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> mFaceName;
	private HashMap<String, Object> faceHash;
	private Context context;
	private int type;
	/**
	 * Inflated item views keyed by position. The grid's convertView is never used, so each
	 * position keeps its own view for the adapter's lifetime.
	 */
	private HashMap<Integer, View> rowViewHm;

	public ChatFaceAdapter(Context c) {
		context = c;
		mInflater = LayoutInflater.from(c);
		faceHash = EmoticonHelper.getBasicEmoticons();
	}

	public ChatFaceAdapter(Context c, List<String> data, int type) {
		context = c;
		this.type = type;
		rowViewHm = new HashMap<Integer, View>();
		mInflater = LayoutInflater.from(c);
		// A positive type selects the animated emoticon map; zero or a negative type selects the
		// basic one.
		faceHash = type > 0 ? EmoticonHelper.getVemojEmoticons()
				: EmoticonHelper.getBasicEmoticons();
		// The list must be an ArrayList, because this cast throws ClassCastException for any other
		// List type.
		mFaceName = (ArrayList<String>) data;

	}

	@Override
	public int getCount() {
		return mFaceName.size();
	}

	@Override
	public Object getItem(int position) {
		String name = mFaceName.get(position);
		// The value stored for the name serves as a drawable resource id. A name missing from the
		// map yields null, and unboxing that in getView throws.
		return faceHash.get(name);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = rowViewHm.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.item_face_grid, null);
			rowViewHm.put(position, view);
		}

		// Once any call has bound a view, position 0 is returned from the cache without rebinding,
		// while every other position is rebound on each call.
		if(position ==0 && position0){
		}else{
			position0 = true;
		GifImageView allGifImg = (GifImageView) view.findViewById(R.id.grid_face_gif_img);
			ImageView gridImg = (ImageView) view.findViewById(R.id.grid_face_img);
			gridImg.setVisibility(View.GONE);


			// Both image views start hidden, and only the one that matches type is made visible.
			allGifImg.setVisibility(View.GONE);
			if (type > 0) {
				allGifImg.setVisibility(View.VISIBLE);
				int id = (int) getItem(position);
				GifDrawable gifDrawable = null;
				// If the GIF cannot be loaded, the drawable stays null and the view is left empty.
				try {
					gifDrawable = new GifDrawable(context.getResources(), id);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				allGifImg.setImageDrawable(gifDrawable);
			} else {
				gridImg.setVisibility(View.VISIBLE);
				gridImg.setImageResource((Integer) getItem(position));
			}
		}
		return view;
	}

	private boolean position0;
}

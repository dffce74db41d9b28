/*
 * A pager that splits the basic emoticon map from EmoticonHelper into pages of PER_PAGE keys, each
 * shown as a 7-column grid. Each page's grid is filled from its own smaller map, and
 * EmojiPageAdaper serves the grids to the pager. All grids use the inner click listener, which
 * forwards the tapped entry to whichever IaddEmojiListener is set at that moment, or drops it when
 * none is.
 */
package ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sylera.ishow.util.EmoticonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.EmojiGridAdapter;
import adapter.EmojiPageAdaper;

/**
 * Emoticon panel of the chat input: pages of the basic emoticons, 21 to a page; a tap hands the
 * emoticon's key and picture to the IaddEmojiListener.
 */
public class EmojiView extends ViewPager {

	/**
	 * Three rows of 7 columns make 21; the page count is derived from this value.
	 */
	private static final int PER_PAGE = 21;

	public interface IaddEmojiListener {
		void addEmoji(String emojiStr, Object drawable);
	}

	private IaddEmojiListener listener;

	public EmojiView(Context context) {
		this(context, null);
	}

	public EmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		HashMap<String, Object> emoticons = EmoticonHelper.getBasicEmoticons();
		List<View> pages = new ArrayList<View>();
		// Ceiling division: for example, 50 emoticons give (50 + 20) / 21 = 3 pages, the last
		// holding 8; an empty map gives 0 pages.
		int pageCount = (emoticons.size() + PER_PAGE - 1) / PER_PAGE;
		for (int page = 0; page < pageCount; page++) {
			HashMap<String, Object> pageMap = new HashMap<String, Object>();
			// The keys for a page come from pagedEmoticonKeys, not from iterating the map, so that
			// call decides which keys land on which page and in what order.
			for (String key : EmoticonHelper.pagedEmoticonKeys(page, PER_PAGE, 0)) {
				pageMap.put(key, emoticons.get(key));
			}
			GridView grid = new GridView(context);
			grid.setNumColumns(7);
			grid.setAdapter(new EmojiGridAdapter(context, pageMap, 0));
			grid.setOnItemClickListener(new EmojiClickListener());
			pages.add(grid);
		}
		setAdapter(new EmojiPageAdaper(pages));
	}

	public void setIaddEmojiListener(IaddEmojiListener listener) {
		this.listener = listener;
	}

	private class EmojiClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (listener != null) {
				// The cast relies on the grid adapter returning map entries from
				// getItemAtPosition; any other item type throws ClassCastException here.
				@SuppressWarnings("unchecked")
				Map.Entry<String, Object> emoji = (Map.Entry<String, Object>) parent
						.getItemAtPosition(position);
				listener.addEmoji(emoji.getKey(), emoji.getValue());
			}
		}
	}
}

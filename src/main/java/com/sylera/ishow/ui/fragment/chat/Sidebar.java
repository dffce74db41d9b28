/*
 * Draws the letters A to Z and "#" stacked down the view and, while touched, shows the letter
 * under the finger in a floating header and scrolls the attached ListView to that letter's
 * section. The letter slot height is computed in onDraw, and touch handling depends on it. The
 * ListView passed to setListView must use a ContactAdapter, because its sections are matched
 * against the touched letter.
 */
package com.sylera.ishow.ui.fragment.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.sylera.ishow.R;
import com.sylera.ishow.ui.fragment.chat.adapter.ContactAdapter;

/**
 * 侧边栏, 触摸屏幕右侧字母表快速索引联系人列表
 * 
 */
public class Sidebar extends View {
	private TextView headerView;
	private Paint paint;
	/**
	 * Always the 27 letters set in initView; both drawing and touch mapping divide the height by
	 * this count.
	 */
	private String[] sections;
	private ListView listView;
	/**
	 * Set only in onDraw, from the view height divided by the 27 sections.
	 */
	private float itemHeight;
	private Context context;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Maps a touch y to a section by whole slots, clamped to 0..26: with itemHeight 20, y=85 gives
	 * 4 ("E"), and a drag above the view or below it sticks to "A" or "#".
	 */
	private int getSectionIndex(float y) {
		int index = (int) (y / itemHeight);
		if (index < 0) {
			index = 0;
		}
		if (index > sections.length - 1) {
			index = sections.length - 1;
		}
		return index;
	}

	private void initView() {
		final String[] data = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
				"V", "W", "X", "Y", "Z", "#" };
		sections = data;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(DensityUtil.sp2px(context, 10));
		paint.setFakeBoldText(true);
	}

	private void setHeaderTextAndscroll(MotionEvent motionEvent) {
		if (listView != null) {
			// The header shows the touched letter even when the list has no section for it.
			String str = sections[getSectionIndex(motionEvent.getY())];
			headerView.setText(str);
			ContactAdapter adapter = (ContactAdapter) listView.getAdapter();
			// The cast requires the ListView's adapter to be a ContactAdapter and its sections to
			// be a String array.
			String[] sectionsInAdapter = (String[]) adapter.getSections();
			try {
				// Scans the adapter's sections from last to first and jumps to the first match;
				// when the letter is absent the list does not move.
				for (int j = sectionsInAdapter.length - 1; j > -1; j--) {
					String title = sectionsInAdapter[j];
					if (title.equals(str)) {
						listView.setSelection(adapter.getPositionForSection(j));
						break;
					}
				}
			} catch (Exception e) {
				// Any failure while matching or jumping is only logged, so the gesture continues.
				Log.e("setHeaderTextAndscroll", e.getMessage());
			}
		}
	}

	public void setListView(ListView mListView) {
		listView = mListView;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// getWidth and getHeight are ints, so both values are integer quotients: a height of 540
		// gives slots of 20, and any remainder below 27 pixels stays unused at the bottom.
		float middleX = getWidth() / 2;
		itemHeight = getHeight() / sections.length;

		for (int index = sections.length - 1; index > -1; index--) {
			// Each letter's baseline sits on the bottom edge of its slot, so index 0 is drawn at y
			// = itemHeight.
			canvas.drawText(sections[index], middleX, itemHeight * (index + 1),
					paint);
		}
		
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Looked up once, on the first press, from the parent view by R.id.floating_header.
			if (headerView == null) {
				headerView = (TextView) ((View) getParent())
						.findViewById(R.id.floating_header);
			}
			setHeaderTextAndscroll(event);
			headerView.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.sidebar_background_pressed);
			// Returning true for the press claims the gesture so that the move and up events come
			// here too.
			return true;
		case MotionEvent.ACTION_UP:
			// Release and cancel both hide the header and clear the pressed background, so an
			// interrupted drag leaves no header behind.
			headerView.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		case MotionEvent.ACTION_MOVE:
			setHeaderTextAndscroll(event);
			return true;
		case MotionEvent.ACTION_CANCEL:
			headerView.setVisibility(View.INVISIBLE);
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

}

/*
 * Builds the emoticon panel in code and adds it to expressionPage, which must be a ViewGroup: a
 * 150dp ViewPager of seven-column grids above a row of two equal buttons. Each grid cell inserts
 * its emoticon key, spanned with its picture, into the chat box found in inputFragment's view at
 * the moment of the tap. The buttons only call the listener, which decides when the panel and the
 * keyboard show and hide.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ChatFaceAdapter;
import com.sylera.ishow.adapter.ExpressionPagerAdapter;
import com.sylera.ishow.util.DensityUtils;
import com.sylera.ishow.util.EmoticonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the expression page with pages of the basic emoticons (7 x 3 to a page) and a bar with a
 * keyboard and a send button. A tapped emoticon goes into the input fragment's chat box
 * (et_chat_info) at the cursor, as its key drawn as the picture; the bar's buttons go to the
 * listener.
 */
public class ExpressionKeyboard {

	private static final int PER_PAGE = 21;

	public interface ExpressionKeyboardListener {
		void showSoftInExpressionKeyboard();

		void showFaceInExpressionKeyboard();

		void sendMsgInExpressionKeyboard();

		void hideFaceInExpressionKeyboard();
	}

	private final Context context;
	private final Fragment inputFragment;

	public ExpressionKeyboard(Context context, View expressionPage, Fragment inputFragment,
			final ExpressionKeyboardListener listener) {
		this.context = context;
		this.inputFragment = inputFragment;
		ArrayList<View> pages = new ArrayList<View>();
		int count = EmoticonHelper.getBasicEmoticons().size();
		// Enough pages for every basic emoticon: 50 emoticons give pages 0, 1 and 2, since 0, 21
		// and 42 are below 50.
		for (int page = 0; page * PER_PAGE < count; page++) {
			// keys is final so that each page's click listener reads its own page's list.
			final List<String> keys = EmoticonHelper.pagedEmoticonKeys(page, PER_PAGE, 0);
			GridView grid = new GridView(context);
			grid.setNumColumns(7);
			grid.setAdapter(new ChatFaceAdapter(context, keys, 0));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The adapter's item is the drawable id, while keys supplies the text put into
					// the box.
					insert(keys.get(position), (Integer) parent.getItemAtPosition(position));
				}
			});
			pages.add(grid);
		}
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new ExpressionPagerAdapter(pages));
		Button keyboard = new Button(context);
		keyboard.setText("键盘");
		keyboard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The face panel is hidden first, then the soft keyboard is shown.
				listener.hideFaceInExpressionKeyboard();
				listener.showSoftInExpressionKeyboard();
			}
		});
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.sendMsgInExpressionKeyboard();
			}
		});
		LinearLayout bar = new LinearLayout(context);
		bar.addView(keyboard, new LinearLayout.LayoutParams(0, -2, 1));
		bar.addView(send, new LinearLayout.LayoutParams(0, -2, 1));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(pager, -1, DensityUtils.dip2px(context, 150));
		content.addView(bar, -1, -2);
		((ViewGroup) expressionPage).addView(content, -1, -2);
	}

	private void insert(String key, int drawableId) {
		View root = inputFragment.getView();
		// The box is looked up on each tap, so if the fragment has no view yet, or no such box,
		// the tap does nothing.
		EditText input = root == null ? null : (EditText) root.findViewById(R.id.et_chat_info);
		if (input == null) {
			return;
		}
		Drawable drawable = context.getResources().getDrawable(drawableId);
		// The picture is 1.2 times the text size, so 40px text gives a 48px square.
		int size = (int) (input.getTextSize() * 1.2f);
		drawable.setBounds(0, 0, size, size);
		SpannableString emoticon = new SpannableString(key);
		// The span covers the key's text, so the box's text still holds the key while the box
		// shows the picture.
		emoticon.setSpan(new ImageSpan(drawable), 0, key.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// getSelectionStart is -1 when the box has no cursor, and then the emoticon goes at the
		// start.
		input.getText().insert(Math.max(input.getSelectionStart(), 0), emoticon);
	}
}

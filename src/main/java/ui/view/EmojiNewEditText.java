/*
 * An edit text that hands every change to SpannableUtils.replaceEmojis, along with the changed
 * text and the range that changed. The watcher is attached in the constructor, so it sees typed,
 * pasted and programmatically set text alike.
 */
package ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import chat.SpannableUtils;

/**
 * Chat input that shows the emoticon keys typed or inserted into it as their pictures.
 */
public class EmojiNewEditText extends EditText {

	public EmojiNewEditText(Context context) {
		this(context, null);
	}

	public EmojiNewEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Called after the text has changed, with count new characters at start replacing
				// before old ones.
				SpannableUtils.replaceEmojis(EmojiNewEditText.this, s, start, before, count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}

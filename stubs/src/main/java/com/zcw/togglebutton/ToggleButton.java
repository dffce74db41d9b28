package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the zcw ToggleButton widget (served by no registry): a switch that reads 开 on green
 * or 关 on grey. A tap flips it and tells the listener; a() turns it on and b() off without
 * telling; c() and isChecked() say whether it is on.
 */
public class ToggleButton extends TextView implements View.OnClickListener {
	private boolean on;
	private e_2 listener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setOnClickListener(this);
		show();
	}

	public void setOnToggleChanged(e_2 listener) {
		this.listener = listener;
	}

	public void a() {
		on = true;
		show();
	}

	public void b() {
		on = false;
		show();
	}

	public boolean c() {
		return on;
	}

	public boolean isChecked() {
		return on;
	}

	@Override
	public void onClick(View v) {
		on = !on;
		show();
		if (listener != null) {
			listener.a(on);
		}
	}

	private void show() {
		setText(on ? "开" : "关");
		setBackgroundColor(on ? 0xFF2E7D32 : 0xFF757575);
	}
}

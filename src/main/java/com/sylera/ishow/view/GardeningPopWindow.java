/*
 * Shows a focusable, wrap-content popup with three progress bars and matching count labels for a
 * Garden's sun, sun-card and live-time values. refresh picks one target level for all three bars
 * and writes each count as "value/max".
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Garden;

public class GardeningPopWindow extends PopupWindow {
	private Context mContext;
	private View mView;
	private ProgressBar mSunPrgbar;
	private ProgressBar mSunCardPrgbar;
	private ProgressBar mLiveTimePrgbar;
	private TextView mSunPrgTv;
	private TextView mCardPrgTv;
	private TextView mLivePrgTv;
	private Garden garden;

	@SuppressWarnings("deprecation")
	public GardeningPopWindow(Context context) {
		super(context);
		mContext = context;
		mView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_room_sun, null);
		// Alpha 200 out of 255 leaves the layout's background about 78 % opaque; the root of
		// layout_room_sun must have a background.
		mView.getBackground().setAlpha(200);
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		initView();
	}

	private void initView() {
		mSunPrgbar = (ProgressBar) mView.findViewById(R.id.sun_prgbar);
		mSunCardPrgbar = (ProgressBar) mView.findViewById(R.id.sun_card_prgbar);
		mLiveTimePrgbar = (ProgressBar)mView.findViewById(R.id.live_time_prgbar);
		mSunPrgTv = (TextView) mView.findViewById(R.id.sun_progress);
		mCardPrgTv = (TextView) mView.findViewById(R.id.card_progress);
		mLivePrgTv = (TextView) mView.findViewById(R.id.live_progress);
	}

	public void refresh(Garden g) {
		// The second targets apply only when all three counts exceed their first targets;
		// otherwise all three bars use the first targets. Example: sun 120 against a first target
		// of 100, but cards 20 against 20. The sun bar keeps max 100 and its label reads 120/100.
		if(g.getSunNum()>g.getFirstSunNum()&&g.getSunCardNum()>g.getFirstCardNum()&&g.getLiveTimeNum()>g.getFirstTimeNum()){
			mSunPrgbar.setMax(g.getSecondSunNum());
			mSunCardPrgbar.setMax(g.getSecondCardNum());
			mLiveTimePrgbar.setMax(g.getSecondTimeNum());
		}else{
			mSunPrgbar.setMax(g.getFirstSunNum());
			mSunCardPrgbar.setMax(g.getFirstCardNum());
			mLiveTimePrgbar.setMax(g.getFirstTimeNum());
		}
		mSunPrgbar.setProgress(g.getSunNum());
		mSunCardPrgbar.setProgress(g.getSunCardNum());
		mLiveTimePrgbar.setProgress(g.getLiveTimeNum());
		// Each label reads its max back from its bar, so it matches whichever target set was
		// chosen.
		mSunPrgTv.setText(g.getSunNum() + "/" + mSunPrgbar.getMax());
		mCardPrgTv.setText(g.getSunCardNum() + "/" + mSunCardPrgbar.getMax());
		mLivePrgTv.setText(g.getLiveTimeNum()+"/"+mLiveTimePrgbar.getMax());
	}
}

/*
 * Shows the finished recording's duration and offers two buttons after a recording ends. The
 * duration in milliseconds is passed through the fragment arguments by newInstance and shown in
 * onActivityCreated. The layout is inflated in onCreateView first, so the text view already exists
 * by then. Tapping the live-again button posts event 1019 and then event 1003 with false, in that
 * order. Tapping the other button finishes the host activity. The root view consumes touches so
 * they do not fall through.
 */
package ui.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;

import chat.EventBusHelper;
import chat.TimeFormatter;

import model.EventEntry;

import ui.view.RippleView;

public class RecordOverFragment extends Fragment implements View.OnTouchListener,
		RippleView.OnRippleCompleteListener {

	private View rootView;
	private TextView timeView;

	public static RecordOverFragment newInstance(long ms) {
		RecordOverFragment fragment = new RecordOverFragment();
		Bundle args = new Bundle();
		// The key "Live.type" must match the one onActivityCreated reads; keeping the value in the
		// arguments lets it survive recreation of the fragment.
		args.putLong("Live.type", ms);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews() {
		timeView = (TextView) rootView.findViewById(R.id.tv_video_time);
		RippleView rvLiveAgain = (RippleView) rootView.findViewById(R.id.rv_live_again);
		rvLiveAgain.setOnRippleCompleteListener(this);
		RippleView rvVideoOver = (RippleView) rootView.findViewById(R.id.rv_video_over);
		rvVideoOver.setOnRippleCompleteListener(this);
		rootView.setOnTouchListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing key gives 0, so the view then shows a zero duration.
		long time= getArguments().getLong("Live.type");
		timeView.setText(TimeFormatter.formatDuration(time));
	}

	@Override
	public void onComplete(RippleView view) {
		// Both buttons share this listener, so the view id decides the action; any other id does
		// nothing.
		switch (view.getId()) {
			case R.id.rv_live_again:
				EventBusHelper.postEntry(EventEntry.obtainEvent(1019));
				EventBusHelper.postEntry(EventEntry.obtainEvent(1003, false));
				break;
			case R.id.rv_video_over:
				getActivity().finish();
				break;
		}
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_videorecord_over, null);
		initViews();
		return rootView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the root, so taps on empty areas do not
		// pass to views behind this overlay.
		return true;
	}
}

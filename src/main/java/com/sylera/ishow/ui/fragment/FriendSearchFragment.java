/*
 * Friend search screen: it slides the search bar in, embeds an AddFriendsFragment created with
 * argument 1 to hold the results, and opens the keyboard. Typing is handled by
 * FriendSearchTextWatcher, which reads the package-private searchEditText, cancelButton and
 * resultsFragment fields, and focus is tracked by FriendSearchFocusListener. The clear button
 * empties the box and resets the results. The cancel text hides the keyboard and removes this
 * fragment.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.ScreenUtils;

public class FriendSearchFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout searchLayout;

	public void startSearchAnimation() {
		Animation a = AnimationUtils.loadAnimation(activity, R.anim.top_in);
		searchLayout.startAnimation(a);
	}

	/**
	 * Package-private so that FriendSearchTextWatcher, in the same package, can read it.
	 */
	EditText searchEditText;
	private TextView cancelTv;
	ImageButton cancelButton;
	AddFriendsFragment resultsFragment;

	@Override
	public void initViews() {
		searchLayout = (RelativeLayout) contentView.findViewById(R.id.search_rl);
		searchEditText = (EditText) contentView.findViewById(R.id.search_et);
		searchEditText.setOnFocusChangeListener(new FriendSearchFocusListener(this));
		searchEditText.addTextChangedListener(new FriendSearchTextWatcher(this));
		cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
		cancelTv.setOnClickListener(this);
		cancelButton = (ImageButton) contentView.findViewById(R.id.cancel_ib);
		cancelButton.setOnClickListener(this);
		// Runs after the views are bound, because the animation is started on searchLayout.
		startSearchAnimation();
		resultsFragment = AddFriendsFragment.newInstance(1);
		replaceFragment(R.id.searchlist_container, resultsFragment);
		ScreenUtils.showSoftInput(activity, searchEditText);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_search_frends, null);
		return contentView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_ib:
			// Setting empty text also fires the watcher, which calls reset on its own, so reset
			// runs twice on this path.
			searchEditText.setText("");
			searchEditText.requestFocus();
			if (resultsFragment != null) {
				resultsFragment.reset();
			}
			break;
		case R.id.cancel_tv:
			ScreenUtils.hideSoftInput(activity, searchEditText);
			removeFragment(FriendSearchFragment.this);
			break;
		}
	}

}

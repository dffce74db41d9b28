/*
 * Form for sending lucky money into a room: a count field and a value field, each kept within the
 * ranges in LuckyMoneyConfig. Each field is clamped when it loses focus and again just before
 * sending. roomId and config arrive through the constructor and survive recreation through the
 * saved state. SendLuckyMoneyListener sends the request, and on success SendLuckyMoneyCallback
 * calls closeFragment and pops the back stack.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.ui.BaseFragmentActivity;
import com.sylera.ishow.request.LuckyMoneyApi;
import com.sylera.ishow.bean.LuckyMoneyConfig;
import com.sylera.ishow.util.StringUtils;

public class LuckyMoneyFragment extends BaseFragment {

	private LuckyMoneyConfig config;
	/**
	 * Count field. It is read by AccountFocusListener and SendLuckyMoneyListener, and its hint
	 * shows the maximum count.
	 */
	EditText accountInput;
	EditText valueInput;
	/**
	 * Created by SendLuckyMoneyListener on the first send and reused for later sends.
	 */
	LuckyMoneyApi luckyMoneyService;
	String roomId;
	private Button sendButton;

	/**
	 * Only this constructor sets roomId and config. After recreation through the no-argument
	 * constructor, onCreateView restores both from the saved state.
	 */
	public LuckyMoneyFragment(String roomId, LuckyMoneyConfig config) {
		super();
		this.config = config;
		this.roomId = roomId;
	}

	public LuckyMoneyFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("roomId", roomId);
		outState.putSerializable("config", config);
	}

	@Override
	public void initHandler() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The restore must come before the hints are set, because setting them reads config.
		if (savedInstanceState != null) {
			roomId = savedInstanceState.getString("roomId");
			config = (LuckyMoneyConfig) savedInstanceState.getSerializable("config");
		}
		// 34 is SOFT_INPUT_ADJUST_PAN | SOFT_INPUT_STATE_HIDDEN. LuckyMoneyBackClickListener sets a
		// different mode on the way out.
		getActivity().getWindow().setSoftInputMode(34);
		// The layout is inflated with no parent; initViews later looks up the title and back
		// button in it.
		rootView = inflater.inflate(R.layout.fragment_lucky_money, null);
		rootView.setOnClickListener(new LuckyMoneyClickListener(this));
		accountInput = (EditText) rootView.findViewById(R.id.luck_account);
		accountInput.setHint("最多" + config.getNum_max());
		accountInput
				.setOnFocusChangeListener(new AccountFocusListener(this));
		valueInput = (EditText) rootView.findViewById(R.id.luck_value);
		valueInput.setHint("最少" + config.getDou_min());
		valueInput.setOnFocusChangeListener(new ValueFocusListener(this));
		sendButton = (Button) rootView.findViewById(R.id.send_lucky_money);
		sendButton.setOnClickListener(new SendLuckyMoneyListener(this));
		return rootView;
	}

	/**
	 * Keeps the count within num_min..num_max. With a range of 1..10, "0" becomes "1", "25"
	 * becomes "10", "5" is left unchanged and an empty field becomes "1". Text that is not an
	 * integer makes Integer.valueOf throw NumberFormatException.
	 */
	void clampCount(EditText input) {
		String text = input.getText().toString();
		if (!StringUtils.isEmpty(text)) {
			Integer value = Integer.valueOf(text);
			if (value < config.getNum_min()) {
				input.setText(String.valueOf(config.getNum_min()));
			} else if (value > config.getNum_max()) {
				input.setText(String.valueOf(config.getNum_max()));
			}
		}else {
			input.setText(String.valueOf(config.getNum_min()));
		}
	}

	/**
	 * Works like clampCount but against dou_min..dou_max, and an empty field is likewise filled
	 * with the minimum instead of being left blank.
	 */
	void clampValue(EditText input) {
		String text = input.getText().toString();
		if (!StringUtils.isEmpty(text)) {
			Integer value = Integer.valueOf(text);
			if (value < config.getDou_min()) {
				input.setText(String.valueOf(config.getDou_min()));
			} else if (value > config.getDou_max()) {
				input.setText(String.valueOf(config.getDou_max()));
			}
		}else {
			input.setText(String.valueOf(config.getDou_min()));
		}
	}

	/** Shows the room video again, which adding this form hid. */
	void closeFragment() {
		((BaseFragmentActivity) getActivity()).setLiveRoomChatShown(true);
	}

	@Override
	public void initViews() {
		((TextView) rootView.findViewById(R.id.title_tv)).setText("幸运红包");
		// The back button gets its own listener, which changes the soft-input mode on the way out.
		rootView.findViewById(R.id.left).setOnClickListener(new LuckyMoneyBackClickListener(this));
	}

}

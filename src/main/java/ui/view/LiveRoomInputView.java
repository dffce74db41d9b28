/*
 * A chat input bar for a live room that inflates its own layout and wires its listeners in
 * onFinishInflate, so every view field stays null until XML inflation finishes. Three pieces of
 * state move together: the emoji panel, the recipient selector row with its blank overlay, and the
 * send button swapped in for the gift button. A global layout listener spots the soft keyboard
 * from the shrinking visible window frame and flips that state; the emoji button, the overlay, the
 * back key and sendMsg reset it by hand. Messages go out through ChatSocketClient, with the
 * recipient taken from the popup's selected user and the private flag from the checkbox.
 */
package ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g.a.liveroom.UserSelectListener;
import com.g.a.liveroom.UserSelectPopup;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.StringUtils;
import com.sylera.ishow.util.ToastUtils;

import chat.ChatSocketClient;
import chat.EventBusHelper;
import chat.KeyboardUtils;
import chat.SpannableUtils;

import model.EventEntry;
import model.UserOptInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomInputView extends FrameLayout {
	public EmojiView mEmojiView;
	/** Set while the emoji panel is to stay open on back. */
	public static boolean SHOW_EMOJI;
	EmojiNewEditText mInputEditText;
	private ImageView mEmojiBtn;
	private Button mSendBtn;
	private ImageView mShowGift;
	private boolean mIsPopup = false;
	View mBlankView;
	TextView mCurrentChatName;
	CheckBox mPrivateCheck;
	UserSelectPopup mUserPopWindow;
	RelativeLayout mSelectUserContainer;
	RelativeLayout mSelectRoot;
	LinearLayout mLiveInputContainer;
	private LinearLayout mChatRoot;
	/**
	 * mScreenHeight holds the visible frame bottom from the first layout, taken as the
	 * keyboard-free height; mNowh is how far the current frame falls short of it, and mOldh is the
	 * previous layout's value, -1 until the first layout.
	 */
	int mScreenHeight = 0;
	int mOldh = -1;
	int mNowh = -1;

	public LiveRoomInputView(Context context) {
		this(context, null);
	}

	public LiveRoomInputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveRoomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Lets this container take focus itself, which the layout listener does when the keyboard
		// closes, moving focus off the edit text.
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
		init();
	}

	/**
	 * Paired with showSendBtn: exactly one of the send and gift buttons is visible at a time.
	 */
	final void hideSendBtn() {
		mSendBtn.setVisibility(View.GONE);
		mShowGift.setVisibility(View.VISIBLE);
	}

	private void iniEvent() {
		mEmojiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A toggle. When the panel is open, everything closes; otherwise the keyboard is
				// hidden first and the panel, selector row and send button appear 140 ms later.
				// The listener's keyboard-closed branch resets the row, overlay and send button
				// but not the panel, so the order of these two matters.
				if (isBottomContianerIsVisable()) {
					mBlankView.setVisibility(View.INVISIBLE);
					mEmojiView.setVisibility(View.GONE);
					mSelectRoot.setVisibility(View.INVISIBLE);
					hideSendBtn();
				} else {
					KeyboardUtils.hideKeyboard(mInputEditText);
					mInputEditText.postDelayed(new Runnable() {
						@Override
						public void run() {
							mBlankView.setVisibility(View.VISIBLE);
							mEmojiView.setVisibility(View.VISIBLE);
							mSelectRoot.setVisibility(View.VISIBLE);
							showSendBtn();
						}
					}, 140);

				}

			}
		});
		// Returns false so the edit text still handles the touch itself (cursor, keyboard); on
		// release the panel closes so the keyboard can take its place.
		mInputEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mInputEditText.requestFocus();
				mInputEditText.requestFocusFromTouch();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isBottomContianerIsVisable()) {
						mEmojiView.setVisibility(GONE);
					}
				}
				return false;
			}
		});
		// Touches that none of its children handle stop here and never reach views beneath.
		mSelectRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		findViewById(R.id.live_chat_input).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		// Each picked emoji is inserted as its text at the cursor; the drawable argument is not
		// used here.
		mEmojiView.setIaddEmojiListener(new EmojiView.IaddEmojiListener() {
			@Override
			public void addEmoji(String emojiStr, Object drawable) {
				int index = mInputEditText.getSelectionStart();
				Editable edit = mInputEditText.getText(); // 返回的文本，可编辑的
				edit.insert(index, emojiStr);
			}
		});
		// The getContext() cast needs the view to live in an Activity, as does the layout
		// listener.
		mBlankView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtils.hideKeyboard(((Activity) getContext()).getCurrentFocus());
				if (isBottomContianerIsVisable()) {
					mEmojiView.setVisibility(View.GONE);
					hideSendBtn();
					mSelectRoot.setVisibility(View.INVISIBLE);
					mBlankView.setVisibility(View.INVISIBLE);
				}
			}
		});
		mSendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(mInputEditText.getEditableText().toString())) {
					ToastUtils.showToast(getContext(), "聊天内容不能为空");
				} else {
					// Spans from 0 to the text's length go through removeEmojiSpans before the
					// plain string is taken for sending.
					Spannable sp = mInputEditText.getEditableText();
					SpannableUtils.removeEmojiSpans(sp, 0, sp.length());
					sendMsg(sp.toString(), mUserPopWindow.getSelectedUser(), mPrivateCheck.isChecked(), false);
				}

			}
		});
		mCurrentChatName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup's left edge matches the container's, and it sits above it: with the
				// container top at 1500, a height of 100 and a list height of 400, y = 1500 - 400
				// - 100 + 15 = 1015.
				int location[] = new int[2];
				mSelectUserContainer.getLocationOnScreen(location);
				int popHeight = mUserPopWindow.getListHeight();
				mUserPopWindow.showAtLocation(mSelectUserContainer, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - mSelectUserContainer.getHeight() + 15);
			}
		});
		mShowGift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBusHelper.postEntry(EventEntry.obtainEvent(1014, null));
			}
		});
	}

	private void init() {
		// Registered on construction; onAttachedToWindow registers again only if a detach has
		// removed the subscription.
		EventBusHelper.register(this);
		this.getViewTreeObserver().addOnGlobalLayoutListener(new 
				ViewTreeObserver.OnGlobalLayoutListener() {   
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取当前界面可视部分
				// The frame bottom is captured once, and every later frame is measured against it.
				// Example: a stored 1920 and a frame bottom of 1100 give mNowh = 820, so the
				// keyboard-open branch runs.
				if (mScreenHeight == 0) {
					//获取屏幕的高度
					mScreenHeight = r.bottom;
				}
				mNowh = mScreenHeight - r.bottom;
				// mOldh 为 -1 时是初始值，不判定键盘
				if(mOldh != -1){
					//高度发生了变化
					if (mNowh != mOldh) {
						if (mNowh > 0) { //小区域大于0时，为显示键盘状态，隐藏emoji表情
							if (isBottomContianerIsVisable()) {
								mEmojiView.setVisibility(View.GONE);
							}
							// While the keyboard is open, the selector row and the overlay are
							// shown together with the send button.
							if(mSelectRoot.getVisibility() == View.INVISIBLE){
								mSelectRoot.setVisibility(View.VISIBLE);
							}
							if(mBlankView.getVisibility() == View.INVISIBLE){
								mBlankView.setVisibility(View.VISIBLE);
							}
							showSendBtn();
						} else {
							// Keyboard closed: the gift button returns, the row and overlay hide,
							// any open user popup is dismissed, and focus moves from the edit text
							// to this container.
							hideSendBtn();
							if (mSelectRoot.getVisibility() == View.VISIBLE) {
								mSelectRoot.setVisibility(View.INVISIBLE);
							}
							if (mBlankView.getVisibility() == View.VISIBLE) {
								mBlankView.setVisibility(View.INVISIBLE);
							}
							if(mUserPopWindow != null && mUserPopWindow.isShowing()){
								mUserPopWindow.dismiss();
							}
							requestFocus();
							requestFocusFromTouch();
						}
					}	
				}
				// Updated on every layout, so only a change between consecutive layouts triggers
				// either branch.
				mOldh = mNowh;
			}
		});
	}

	public boolean isInputShowing() {
		return mLiveInputContainer.getVisibility() == View.VISIBLE;
	}

	public String getInputText() {
		return mInputEditText.getText().toString();
	}

	/**
	 * True only when the panel is VISIBLE; INVISIBLE counts as hidden.
	 */
	public final boolean isBottomContianerIsVisable() {
		return mEmojiView.getVisibility() == View.VISIBLE;
	}

	/**
	 * An empty message is dropped without notice, and a private message to a user with an empty id
	 * is refused with a toast. user must be non-null. chatType is -1 for private and 1 for public.
	 * After sending, the text is cleared, event 1007 is posted and the keyboard is hidden; the
	 * panel state is reset here only if the panel was open, otherwise the layout listener resets
	 * it when the keyboard closes.
	 */
	final void sendMsg(String msg, User user, boolean isPrivate, boolean isDanmu) {
		if (!StringUtils.isEmpty(msg)) {
			if (StringUtils.isEmpty(user.getUserId()) && isPrivate) {
				ToastUtils.showToast(getContext(), "不能对所有人私聊");
			} else {
				int chatType = isPrivate ? -1 : 1;
				ChatSocketClient.getInstance().sendMessage(getContext(), msg, user, chatType, isDanmu);
				mInputEditText.setText("");
				EventBusHelper.postEntry(EventEntry.obtainEvent(1007, null));
				KeyboardUtils.hideKeyboard(mInputEditText);
				if (isBottomContianerIsVisable()) {
					mEmojiView.setVisibility(View.GONE);
					hideSendBtn();
					mSelectRoot.setVisibility(View.INVISIBLE);
					mBlankView.setVisibility(View.INVISIBLE);
				}

			}
		}
	}

	final void showSendBtn() {
		mShowGift.setVisibility(View.GONE);
		mSendBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBusHelper.register(this);
		}
	}

	/**
	 * Unregisters before detaching so the bus stops delivering to a view that is off screen.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDetachedFromWindow();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnEvent(EventEntry entry) {

	}

	public void addUser(User user) {
		mUserPopWindow.addUser(user);
	}

	/**
	 * Slides the bar down by its own height over 300 ms; fillAfter holds it there until
	 * onAnimationEnd clears the animation and sets GONE. Does nothing when already GONE, but a
	 * second call during the slide restarts it.
	 */
	public void hideInputContainer() {
		if (mLiveInputContainer.getVisibility() != View.GONE) {
			TranslateAnimation ani = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f);
			ani.setDuration(300);
			ani.setFillAfter(true);
			ani.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mLiveInputContainer.clearAnimation();
					mLiveInputContainer.setVisibility(GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			mLiveInputContainer.startAnimation(ani);
		}
	}

	/**
	 * Runs only for XML inflation; a view built in code never reaches it and keeps all its view
	 * fields null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflate(getContext(), R.layout.view_live_room_input, this);
		mChatRoot = (LinearLayout) findViewById(R.id.rl_chat_input);
		mSelectRoot = (RelativeLayout) findViewById(R.id.ll_top);
		mBlankView = this.findViewById(R.id.input_blank);
		mEmojiView = (EmojiView) this.findViewById(R.id.bottom_container);
		mEmojiBtn = (ImageView) this.findViewById(R.id.iv_expression);
		mInputEditText = (EmojiNewEditText) this.findViewById(R.id.et_chat_info);
		mSendBtn = (Button) this.findViewById(R.id.input_send_btn);
		mShowGift = (ImageView) this.findViewById(R.id.input_gift);
		mUserPopWindow = new UserSelectPopup(getContext());
		// The popup is seeded with the app's own logged-in user before any other entries.
		mUserPopWindow.addUser(new User(WoleApplication.getInstance().getUserBean().getUserid(), WoleApplication.getInstance().getUserBean().getNickname()));
		mUserPopWindow.setListener(new UserSelectListener() {
			@Override
			public void onPopItemClick(User user) {
				// mCurrentChatName is assigned below; this listener reads it only on an item
				// click, after this method has returned.
				mUserPopWindow.setSelectedUser(user);
				mCurrentChatName.setText(user.getNickName());
			}
		});
		mCurrentChatName = (TextView) this.findViewById(R.id.tv_current_chat_name);
		mSelectUserContainer = (RelativeLayout) this.findViewById(R.id.rl_select_chat);
		mPrivateCheck = (CheckBox) this.findViewById(R.id.live_check_box);
		mLiveInputContainer = (LinearLayout) this.findViewById(R.id.live_chat_input);
		// Must come last because it dereferences every view found above.
		iniEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isIntercept = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mUserPopWindow.isShowing()) {
				mUserPopWindow.dismiss();
				isIntercept = true;
			}
			if (mSelectRoot.getVisibility() == View.VISIBLE) {
				mSelectRoot.setVisibility(View.INVISIBLE);
			}
			if (isBottomContianerIsVisable()) {
				mInputEditText.postDelayed(new Runnable() {
					@Override
					public void run() {
						mEmojiView.setVisibility(View.GONE);
						hideSendBtn();
					}
				}, 0);
				isIntercept = true;
			}
		}
		return isIntercept;
	}

	/**
	 * Adds the user to the popup, shows the nickname and selects the user, so the next send goes
	 * to them.
	 */
	public void setCurrentUser(User user) {
		mUserPopWindow.addUser(user);
		mCurrentChatName.setText(user.getNickName());
		mUserPopWindow.setSelectedUser(user);
	}

	public void setPrivateChat(boolean isPrivate) {
		mPrivateCheck.setChecked(isPrivate);
	}

	/**
	 * Made VISIBLE first so the slide up from one height below is drawn; runs 300 ms.
	 */
	public void showInputContainer() {
		if (mLiveInputContainer.getVisibility() != View.VISIBLE) {
			mLiveInputContainer.setVisibility(View.VISIBLE);
			TranslateAnimation ani = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0F);
			ani.setDuration(300);
			ani.setFillAfter(true);
			ani.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mLiveInputContainer.clearAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			mLiveInputContainer.startAnimation(ani);
		}
	}

	/**
	 * Posts event 1013 with 1, selects the user, then after 300 ms ticks the private box, focuses
	 * the edit text and opens the keyboard, whose appearance makes the layout listener show the
	 * row and send button.
	 */
	public void talkToSmeoneInPrivate(UserOptInfo user) {
		EventBusHelper.postEntry(EventEntry.obtainEvent(1013, 1));
		User u = new User();
		u.setUserId(user.getId());
		u.setNickName(user.getNickname());
		setCurrentUser(u);
		mInputEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPrivateCheck.setChecked(true);
				mInputEditText.requestFocus();
				mInputEditText.requestFocusFromTouch();
				KeyboardUtils.showKeyboard(mInputEditText, getContext());
			}
		}, 300);
	}

	/**
	 * Same as the private path but posts 1013 with 0 and unticks the box.
	 */
	public void talkToSomeoneInPublic(UserOptInfo user) {
		EventBusHelper.postEntry(EventEntry.obtainEvent(1013, 0));
		User u = new User();
		u.setUserId(user.getId());
		u.setNickName(user.getNickname());
		setCurrentUser(u);
		mInputEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPrivateCheck.setChecked(false);
				mInputEditText.requestFocus();
				mInputEditText.requestFocusFromTouch();
				KeyboardUtils.showKeyboard(mInputEditText, getContext());
			}
		}, 300);
	}
}

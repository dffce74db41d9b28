/*
 * Comment input bar for a mood post, made of an edit box, a send button and an expression keyboard
 * panel. setupReply targets a mood and, when given a non-null comment, switches to reply mode with
 * a matching hint; reset clears the targets and the mode. Sending goes through ShowApi.snsComment
 * with this fragment as the completion listener, and loadComplete notifies the CommentSentListener
 * and shows the result. When the fragment is attached to SendMoodActivity, the input and send
 * button are hidden.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.MsgComment;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.SnsMood;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.SendMoodActivity;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.view.ExpressionKeyboard;
import com.sylera.ishow.view.ExpressionKeyboard.ExpressionKeyboardListener;

public class SnsCommentFragment extends BaseFragment implements
		OnClickListener,LoadCompleteListener,ExpressionKeyboardListener {

	private Button sendButton;
	private EditText inputEdit;
	private ImageView expressionButton;

	private SnsMood mood;
	private MsgComment comment;
	// 回复标识
	private boolean replying;
	/**
	 * Set in onAttach, which runs before initView reads it.
	 */
	private boolean fromSendMood;
	private Activity activity;
	private CommentSentListener listener;

	/**
	 * Package-visible so CommentBoxClickListener can hide it.
	 */
	View expressionPage;

	public EditText getInputEdit() {
		return inputEdit;
	}

	/**
	 * Must be set before any comment completes, because loadComplete calls the listener without a
	 * null check.
	 */
	public void setListener(CommentSentListener l) {
		this.listener = l;
	}

	/**
	 * 隐藏表情页面
	 * */
	public void hideExpression() {
		expressionPage.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) hostActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus can return null when nothing has focus; the catch logs that case instead
		// of letting it crash.
		if (imm.isActive()) {
			try {
				imm.hideSoftInputFromWindow(hostActivity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示软键盘
	 * */
	public void showSoftInput() {
		InputMethodManager imm = (InputMethodManager) hostActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// toggleSoftInput flips the keyboard state, so this call shows the keyboard only when
			// it is currently hidden.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void setComment(MsgComment comment) {
		this.comment = comment;
	}

	public void setMood(SnsMood mood) {
		this.mood = mood;
	}

	/**
	 * 设置回复的条件
	 * 
	 * @param mood
	 *            状态
	 * @param comment
	 *            评论实体,为null时表明直接对状态评论为null
	 * */
	public void setupReply(SnsMood mood, MsgComment comment) {
		getInputEdit().setFocusable(true);
		getInputEdit().setFocusableInTouchMode(true);
		getInputEdit().requestFocus();
		setMood(mood);
		setComment(comment);
		// A null comment leaves replying and the hint as they were, so call reset first to drop an
		// earlier reply target.
		if (comment != null) {
			setReplying(true);
			setHint("回复 " + comment.getCmt_user_nickname() + ":");
		}
		showSoftInput();
	}

	/**
	 * 设置回复状态
	 * */
	public void setReplying(boolean replying) {
		this.replying = replying;
	}

	/**
	 * 重置状态
	 * */
	public void reset() {
		hideExpression();
		setMood(null);
		setComment(null);
		setHint("在此输入评论内容");
		setReplying(false);
	}

	@Override
	public void initView() {
		inputEdit = (EditText) rootView.findViewById(R.id.et_chat_info);
		sendButton = (Button) rootView.findViewById(R.id.button_send_chat);
		expressionButton = (ImageView) rootView
				.findViewById(R.id.iv_expression);

		inputEdit.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		expressionButton.setOnClickListener(this);

		initExpressionKeyboard();

		// This replaces the fragment's own listener that was set above, so taps on the box go only
		// to CommentBoxClickListener.
		inputEdit.setOnClickListener(new CommentBoxClickListener(this));

		if (fromSendMood) {
			inputEdit.setVisibility(View.INVISIBLE);
			sendButton.setVisibility(View.INVISIBLE);
		}
	}

	public void setHint(String s) {
		inputEdit.setHint(s);
	}

	@Override
	public void onLazyLoad() {
	}

	/**
	 * 发送评论
	 * 
	 * @param s
	 *            评论的内容
	 * */
	private void sendComment(String s) {
		// A parent of "0" marks a top-level comment. In reply mode, comment must be non-null, and
		// mood must be set in every case.
		String parent = "0";
		if (replying) {
			parent = comment.getCmt_id();
			s = "回复@" + comment.getCmt_user_nickname() + "：" + s;
		}
		if (!app.isLoggedIn()) {
			ToastUtils.showToast(activity, "未登录");
		} else if (s.length() > 140) {
			ToastUtils.showToast(activity, "文字不能超过140个");
		} else {
			ShowApi.snsComment(api, 22, mood.getMsgid(), mood.getUser_id(),
					parent, s, this);
			// The box is cleared only when a request is actually sent, so rejected text stays for
			// editing.
			inputEdit.setText("");
		}
	}

	/**
	 * 初始化表情键盘
	 */
	private void initExpressionKeyboard() {
		expressionPage = rootView.findViewById(R.id.in_expression_page);
		// activity is set in onAttach, so the fragment must be attached before initView runs. This
		// fragment serves as both listeners of the keyboard.
		new ExpressionKeyboard(activity, expressionPage, this, this);
	}

	@Override
	public void hideFaceInExpressionKeyboard() {
		expressionPage.setVisibility(View.GONE);
	}

	@Override
	public void loadComplete(Result type) {
		// onSendFinished runs for both outcomes, before the toast.
		listener.onSendFinished();
		if (type == null) {
			ToastUtils.showNetworkError(hostActivity);
		} else {
			ToastUtils.showToast(hostActivity, type.getMsg());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		if (activity instanceof SendMoodActivity) {
			fromSendMood = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_send_chat: {
			// Whitespace-only input is rejected. Otherwise the trimmed text is handed to
			// sendComment, which clears the box only when it sends.
			if (inputEdit.getText().toString().trim().length() < 1) {
				ToastUtils.showToast(hostActivity, "请输入内容");
			} else {
				sendComment(inputEdit.getText().toString().trim());
				hideExpression();
			}
			break;
		}
		case R.id.iv_expression: {
			// The button toggles between panel and keyboard: if the panel is hidden, the keyboard
			// is dropped and the panel shown; otherwise the keyboard is brought up and the panel
			// hidden.
			if (expressionPage.getVisibility() == View.GONE) {
				hideExpression();
				expressionPage.setVisibility(View.VISIBLE);
			}
			else {
				showSoftInput();
				expressionPage.setVisibility(View.GONE);
			}
			break;
		}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sns_comment, null);
		return rootView;
	}

	/**
	 * The keyboard's send and soft-input callbacks do nothing here; only showing and hiding the
	 * face panel are acted on.
	 */
	@Override
	public void sendMsgInExpressionKeyboard() {

	}

	@Override
	public void showFaceInExpressionKeyboard() {
		expressionPage.setVisibility(View.VISIBLE);
	}

	@Override
	public void showSoftInExpressionKeyboard() {
		

	}

}

/*
 * Collects feedback text and an optional QQ number and, on a submit tap, sends them with a fixed
 * type of 1 through FeedbackRequest. The reply goes to a single FeedbackCallback held for the
 * activity's life.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.FeedbackRequest;
import com.sylera.ishow.util.ToastUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTv;// 标题
	private EditText qqEt, feedbackEt;// QQ号,反馈内容
	private TextView submitTv;// 提交
	/**
	 * Shared by every submission and cleared in onDestroy.
	 */
	private RequestCallback submitCallback = new FeedbackCallback(this);
	private final int feedbackType = 1;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_feedback);
		mBaseView = getWindow().getDecorView();
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("意见反馈");
		qqEt = (EditText) findViewById(R.id.qq_et);
		feedbackEt = (EditText) findViewById(R.id.feedback_et);
		submitTv = (TextView) findViewById(R.id.submit_tv);
		submitTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Lets the base class handle the click first.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_tv:// 提交反馈信息
			String feedbackStr = feedbackEt.getText().toString().trim();
			// Because of trim, text of only spaces counts as empty and only shows the toast. The
			// QQ field may be empty.
			if (!feedbackStr.equals("")) {
				String qqStr = qqEt.getText().toString().trim();
				FeedbackRequest feedbackModel = new FeedbackRequest();
				feedbackModel.submitOpinion(feedbackType, submitCallback,
						feedbackStr, qqStr);
			} else {
				ToastUtils.showToast(this, "反馈内容不能为空");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		submitCallback = null;
	}
}

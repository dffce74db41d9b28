/*
 * Lets the user report another user: the reasons come from a string array resource, one list row
 * each. A tap on a row, handled by ReportItemClickListener, sets the selection. Posting sends the
 * reported user's id, the 1-based reason number and the free text. The reply is parsed and its
 * message shown; only code 1 closes the screen.
 */
package com.sylera.ishow.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.ReportAdapter;
import com.sylera.ishow.bean.Report;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.ImReportRequest;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportActivity extends BaseActivity implements RequestCallback {

	/**
	 * Zero-based position in the list, sent to the server plus one.
	 */
	int selectedIndex;
	Report selectedReport;
	ReportAdapter adapter;

	private ListView listView;
	private EditText reportEt;
	private Button postBtn;
	private ImReportRequest reportRequest;
	private String userId;

	/**
	 * Builds one Report per array entry in resource order, so a row's position matches its index
	 * in the array.
	 */
	private List<Report> buildReportList() {
		List<Report> list = new ArrayList<Report>();
		String[] report = getResources().getStringArray(R.array.report);
		for (String reportText : report) {
			list.add(new Report(reportText));
		}
		return list;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_report);
		setmBaseView(getWindow().getDecorView());
		setTitle("举报");
		// Id of the user being reported, taken from the "userId" extra; it is null if the extra is
		// missing.
		userId = getIntent().getStringExtra("userId");
		reportRequest = new ImReportRequest();
		adapter = new ReportAdapter(mActivity);
		adapter.appendToList(buildReportList());
		listView = (ListView) findViewById(R.id.report_listview);
		listView.setAdapter(adapter);
		reportEt = (EditText) findViewById(R.id.et_report);
		postBtn = (Button) findViewById(R.id.bt_post);
		postBtn.setOnClickListener(this);
		listView.setOnItemClickListener(new ReportItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_post:
			// Posting is refused until a reason has been chosen.
			if (selectedReport == null) {
				ToastUtils.showToast(mActivity, "请选择举报类型!");
				return;
			} else {
				// For example, the third row has selectedIndex 2 and is sent as 3.
				reportRequest.report(userId, selectedIndex + 1, reportEt
						.getText().toString(), this);
			}
			break;
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int taskId, JSONObject data) {
		Result result = reportRequest.parseResult(data);
		// Both branches show the server message, but only code 1 ends the screen.
		if (result.getCode() == 1) {
			ToastUtils.showToast(mActivity, result.getMsg());
			finish();
		} else {
			ToastUtils.showToast(mActivity, result.getMsg());
		}
	}

	@Override
	public void onError(int taskId, Exception e) {

	}

}

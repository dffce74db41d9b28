/*
 * Guess-word page for one anchor in a live room. initViews wires the start button, the back button
 * and the pull-to-refresh list, then loads page 1 of records, which pass through
 * SongListResponseHandler and SongRecordResultParser into the adapter. The start button checks
 * login and shows a rules dialog whose fees depend on the anchor's grade; confirming sends a
 * request handled by StartGuessResponseHandler. page and refreshing are shared with the refresh
 * listener and the callbacks, which read and change them directly.
 */
package com.sylera.ishow.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.GuessSongRecordAdapter;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.callback.ApiClient;
import com.sylera.ishow.request.VodRequest;
import com.sylera.ishow.ui.LiveRoomActivity;

import org.json.JSONObject;

/**
 * 点歌
 */
public class GuessSongFragment extends BaseFragment  {

	PullToRefreshListView listView;
	Button startButton;
	String anchorId;
	/**
	 * True for a reload from page 1, which replaces the list, and false for load-more, which
	 * appends; it starts true so the first load counts as a reload.
	 */
	boolean refreshing=true;
	int page = 1;
	GuessSongRecordAdapter recordAdapter;

	Anchor anchor;
	public GuessSongFragment() {

	}

	/**
	 * anchorId and anchor are set only here; with the no-argument constructor both stay null.
	 */
	public GuessSongFragment(String anchorId,Anchor anchor) {
		super();
		this.anchorId = anchorId;
		this.anchor=anchor;
	}

	// 供同包的回调类调用私有方法
	static void accessShowMessage(GuessSongFragment fragment, String msg) {
		fragment.showMessage(msg);
	}

	static void accessSendRequest(GuessSongFragment fragment, JSONObject json) {
		fragment.sendRequest(json);
	}

	VodRequest songApi;
	private void showMessage(String msg){
		new AlertDialog.Builder(getActivity())
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("知道了", new RulesOkListener(this))
				.setNegativeButton("取消", new CancelDismissListener(this)).show();
	}

	private void sendRequest( JSONObject json){
		ApiClient.execute(new SongRecordResultParser(this),json);
	}
	//开始猜词
	final void onStartGuessClicked() {
		// With no logged-in user, the host, which must be a LiveRoomActivity, is asked to show
		// login instead of the rules.
		if(WoleApplication.getInstance().getUserBean()==null){
			LiveRoomActivity activity=(LiveRoomActivity)getActivity();
			activity. showLogin();
		}else{
			showRulesDialog();
		}
	}


	private void showRulesDialog(){
		// Grade 5 or below uses the small fee table (100/40/10/5), and above 5 the large one
		// (500/200/20/25); e.g. grade 6 makes the first rule show 500.
		int grade=Integer.valueOf(anchor.getGrade()).intValue();
		String needScore;
		String winScore;
		String maxScore;
		String maxSun;
		if(grade<=5){
			needScore="100";
			winScore="40";
			maxScore="10";
			maxSun="5";
		}else{
			needScore="500";
			winScore="200";
			maxScore="20";
			maxSun="25";
		}
		//1.点词一次100豆,主播同意后收取.\r\n2.猜词主播得40豆,答对者平分剩余豆，最多10豆，剩余退回点词人.\r\n3.每增加1名答对者，点词人获得1个阳光，最多可得5个阳光
		String msg=String.format("1.点词一次%s豆,主播同意后收取.\r\n2.猜词主播得%s豆,答对者平分剩余豆，最多%s豆，剩余退回点词人.\r\n3.每增加1名答对者，点词人获得1个阳光，最多可得%s个阳光", needScore,winScore,maxScore,maxSun);
		new AlertDialog.Builder(getActivity())
				.setTitle("说明")
				.setMessage(msg)
				.setPositiveButton("知道了", new ConfirmStartGuessListener(this))
				.setNegativeButton("取消", new RulesCancelListener(this)).show();
	}

	//点约
	final void requestStartGuess() {
		if(songApi==null){
			songApi=  new VodRequest();
		}
		// StartGuessResponseHandler handles the reply: it shows any error and pops this page.
		songApi.userVodDraw(new StartGuessResponseHandler(this), anchorId);
	}

	private void loadFirstPage() {
		loadSongRecords();
	}

	//请求点歌list
	final void loadSongRecords() {
		if (songApi == null) {
			songApi = new VodRequest();
		}
		// page is sent as a string; the refresh listener sets it and refreshing before each call,
		// and SongListResponseHandler rolls it back on failure.
		songApi.getDrawList(new SongListResponseHandler(this),String.valueOf(page) , anchorId);
	}

	@Override
	public void initViews() {
		TextView titleView= ((TextView)rootView.findViewById(R.id.title_tv));
		titleView.setText("猜词");
		startButton =(Button)rootView.findViewById(R.id.start_guess);
		startButton.setOnClickListener(new StartGuessClickListener(this));
		rootView.findViewById(R.id.left).setOnClickListener(new BackClickListener(this));

		listView = (PullToRefreshListView) rootView.findViewById(R.id.guess_song_lv);
		listView.setOnRefreshListener(new GuessSongRefreshListener(this));
        // There is no adapter yet; SongRecordResultParser creates and sets one when the first
        // successful reply arrives.
        listView.setAdapter(null);
		// Runs with page 1 and refreshing true from the field defaults.
		loadFirstPage();
	}

	@Override
	public void releaseViews() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in rootView for initViews.
		rootView = inflater.inflate(R.layout.fragment_guess_song, container, false);
		return rootView;
	}

}

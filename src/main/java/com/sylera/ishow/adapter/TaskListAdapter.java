/*
 * Drives an expandable task list in which each TaskItem is a titled group and its Task children
 * become rows with a reward icon, a points label and an action button styled from the task's
 * numeric status. Tapping the button asks for login, claims a reward, or starts the task's own
 * flow: a random anchor room, the app market, phone binding, the cash page, the share popup, or a
 * MainActivity page. Network replies come back through loadComplete, which tells them apart by
 * request code. The isShowUserInfo flag and the share bitmap are written before, and read after,
 * these asynchronous steps.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.g.a.liveroom.ShareAppHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.Constants;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.bean.ShareDataBean;
import com.sylera.ishow.bean.Task;
import com.sylera.ishow.bean.TaskItem;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.BindPhoneActivity;
import com.sylera.ishow.ui.LiveRoomActivity;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.ui.PayWebViewActivity;
import com.sylera.ishow.util.DensityUtils;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.QzoneShare;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ShareHelper;
import com.sylera.ishow.util.SocialManager;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.util.WeChatShare;
import com.sylera.ishow.util.WeiboShareHelper;
import com.sylera.ishow.view.SharePopupWindow;

import java.util.HashMap;
import java.util.List;

public class TaskListAdapter extends BaseExpandableListAdapter implements
		LoadCompleteListener<Result> {
	/**
	 * Message what-code posted to the caller's Handler, carrying the server's data object, after a
	 * reward claim or a task-finish call succeeds.
	 */
	public static final int REFRESH_TASKLIST = 37;
	/**
	 * Request codes echoed back by Result.getRequestCode so loadComplete can tell a reward claim
	 * (36) from a task-finish call (38); random-anchor requests use 3841 inline.
	 */
	private static final int REQUEST_GETAWARD = 36;
	public static final int REQUEST_TASKDONE = 38;
	private static ImageLoader mImageLoader = ImageLoader
			.getInstance();

	/**
	 * Set when a random-anchor request is sent and read in loadComplete when the anchor arrives,
	 * so a second tap before the first reply overwrites the value that reply will use.
	 */
	boolean isShowUserInfo;
	private SocialManager mShareToOther;
	private SharePopupWindow sharePopupWindow;
	/**
	 * Filled asynchronously by getAnchorShareImg; it stays null until the download finishes, or
	 * after a failure, and shareApp hands whatever it holds to the Weibo helper when the popup is
	 * first built.
	 */
	Bitmap mShareImageData = null;

	Activity context; // 上下文
	private LayoutInflater inflater; // 将xml转换为View
	private List<TaskItem> taskDataList;

	AQuery aQuery;
	private Handler handler;

	public TaskListAdapter(List<TaskItem> taskDataList, Activity context,
			Handler handler) {
		super();
		this.context = context;
		this.taskDataList = taskDataList;
		inflater = LayoutInflater.from(context);
		aQuery = new AQuery(context);
		this.handler = handler;
		// The share data map must contain a "weibo" entry, because its task image URL is read
		// here; a missing entry makes get return null and the call throw NullPointerException.
		getAnchorShareImg(((ShareDataBean) ShareHelper.getShareData().get("weibo"))
				.getImg_task());
	}

	/**
	 * Loads the bitmap without a target view, so only the listener matters: success stores the
	 * bitmap for sharing and failure clears it.
	 */
	private void getAnchorShareImg(String url) {
		DisplayImageOptions options = WoleApplication.getInstance()
				.getAnchorImageOptions();
		mImageLoader.loadImage(url, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						mShareImageData = null;
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						mShareImageData = loadedImage;
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	final boolean jump2Market() {
		boolean result = false;
		try {
			Uri uri = Uri.parse("market://details?id="
					+ context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException e) {

		}

		return result;
	}

	final void jumpToBindPhone(Activity activity) {
		Intent pIntent = new Intent(activity, BindPhoneActivity.class);
		// The caller's onActivityResult sees this result under request code 1.
		activity.startActivityForResult(pIntent, 1);
	}

	/**
	 * The anchor travels as an intent extra, and the live room's result returns under request code
	 * 2.
	 */
	private void jumpToLive(boolean isShowUserInfo, Anchor anchor) {
		Intent intent = new Intent(context, LiveRoomActivity.class);
		intent.putExtra("anchor", anchor);
		intent.putExtra("isShowUserInfo", isShowUserInfo);
		context.startActivityForResult(intent, 2);
	}

	/**
	 * Waits 2000 ms before reporting the market task as finished; the REQUEST_TASKDONE reply then
	 * refreshes the list through loadComplete.
	 */
	final void setJumpMarketDone(final int taskId) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ShowApi.finishTask(aQuery, REQUEST_TASKDONE,
						String.valueOf(taskId), TaskListAdapter.this);

			}
		}, 2000);
	}

	/**
	 * The popup is built on the first call only and reused afterwards. The Weibo bitmap, the
	 * message texts and mShareToOther are therefore captured at that first call, so
	 * setShareToOther must run before it. The map needs "qq", "weibo" and "weixin" entries.
	 */
	final void shareApp() {
		ScreenUtils.onEvent(context, ClickEvent.任务分享);
		if (sharePopupWindow == null) {
			HashMap<String, ShareDataBean> dataMap = ShareHelper.getShareData();
			ShareDataBean qzonedata = dataMap.get("qq");
			ShareDataBean wbdata = dataMap.get("weibo");
			ShareDataBean wxdata = dataMap.get("weixin");
			sharePopupWindow = new SharePopupWindow(context, ShareAppHelper.getInstalledShareApps(context), false);
			WeChatShare wxApi = new WeChatShare(context, wxdata.getMsg_task(),
					wxdata.getMsg_task(), Constants.WX_SHARE_URL);
			wxApi.initApi(true);

			WeiboShareHelper wbApi = new WeiboShareHelper(context, wbdata.getMsg_task(),
					Constants.COMMON_SHARE_URL, wbdata.getMsg_task());
			wbApi.setBitmap(mShareImageData);
			wbApi.initApi(false);

			QzoneShare qzoneApi = new QzoneShare(context,
					Constants.COMMON_SHARE_URL, qzonedata.getMsg_task());
			// The QZone helper reports back through loadComplete, the same path the ShowApi calls
			// use.
			qzoneApi.setOnLoadCompleteListener(this);
			qzoneApi.setImageUrl(qzonedata.getImg_task());

			sharePopupWindow.setShareToOther(mShareToOther);
			sharePopupWindow.setShareApi(wbApi, wxApi, qzoneApi);
		}

		// Anchors the popup to listview_task, which must exist in the hosting activity's layout.
		sharePopupWindow.showAtLocation(
				(View) context.findViewById(R.id.listview_task),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public Task getChild(int groupPosition, int childPosition) {
		return (Task) taskDataList.get(groupPosition).getTaskList()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_task, null);
			holder.iconIv = (ImageView) convertView
					.findViewById(R.id.task_gift_icon);
			holder.pointsTv = (TextView) convertView
					.findViewById(R.id.task_points_tv);
			holder.taskTitleTv = (TextView) convertView
					.findViewById(R.id.task_content_tv);
			holder.taskActionBtn = (Button) convertView
					.findViewById(R.id.task_action_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Task task = (Task) taskDataList.get(groupPosition).getTaskList()
				.get(childPosition);

		// -1 and 0 share the pink icon, pink colours and an enabled button, differing only in the
		// label; 1 greys the row and disables the button. Any other value matches no block, so a
		// recycled row keeps the previous row's styling and label. A non-numeric status throws
		// NumberFormatException.
		int state = Integer.parseInt(task.getStatus());
		if (state == -1) {
			holder.iconIv.setBackgroundResource(R.drawable.rewards_icon_red);
			holder.pointsTv.setTextColor(context.getResources().getColor(
					R.color.common_pink));
			holder.taskActionBtn.setTextColor(context.getResources().getColor(
					R.color.common_pink));
			holder.taskActionBtn.setEnabled(true);
			holder.taskActionBtn.setText("去完成");
		}
		if (state == 0) {
			holder.iconIv.setBackgroundResource(R.drawable.rewards_icon_red);
			holder.pointsTv.setTextColor(context.getResources().getColor(
					R.color.common_pink));
			holder.taskActionBtn.setTextColor(context.getResources().getColor(
					R.color.common_pink));
			holder.taskActionBtn.setEnabled(true);
			holder.taskActionBtn.setText("领取");
		}
		if (state == 1) {
			holder.iconIv.setBackgroundResource(R.drawable.rewards_icon_grey);
			holder.pointsTv.setTextColor(context.getResources().getColor(
					R.color.common_666));
			holder.taskActionBtn.setTextColor(context.getResources().getColor(
					R.color.common_666));
			holder.taskActionBtn.setEnabled(false);
			holder.taskActionBtn.setText("已完成");
		}

		holder.pointsTv.setText(task.getScore() + "积分");
		holder.taskTitleTv.setText(task.getName());

		// A fresh listener is set on every bind so the button always acts on this row's task, not
		// the task the recycled view showed before.
		holder.taskActionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null user bean means nobody is logged in, so only the login dialog is offered.
				if(WoleApplication.getInstance().getUserBean()==null){
					showLoginDialog();
				}else{
				// Status and id are re-read when the button is clicked, not taken from the value
				// used to style the row.
				int state = Integer.parseInt(task.getStatus());
				int taskId = Integer.parseInt(task.getTask_id());
				// MainActivity 的目标页，-1 表示不跳转
				int pageIndex = 1;
				if (state == -1) {
					// Tasks 2 and 3 request a random anchor with isShowUserInfo true, 11 and 13
					// with it false. Task 1 keeps the default page 1, and 4 and 10 open page 3.
					// Tasks 5, 6, 12 and 14 start their own screens, and unknown ids do nothing.
					switch (taskId) {
					case 1:
						break;
					case 2:
						isShowUserInfo = true;
						ShowApi.getRandomAnchor(aQuery, 3841,
								TaskListAdapter.this);
						pageIndex = -1;
						break;
					case 3:
						isShowUserInfo = true;
						ShowApi.getRandomAnchor(aQuery, 3841,
								TaskListAdapter.this);
						pageIndex = -1;
						break;
					case 4:
						pageIndex = 3;
						break;
					case 5:
						// 跳转应用市场
						if (jump2Market()) {
							// 任务完成
							setJumpMarketDone(taskId);
						}
						pageIndex = -1;
						break;
					case 6:
						// 跳转绑定手机
						jumpToBindPhone((Activity) context);
						pageIndex = -1;
						break;
					case 10:
						pageIndex = 3;
						break;
					case 11:
						isShowUserInfo = false;
						ShowApi.getRandomAnchor(aQuery, 3841,
								TaskListAdapter.this);
						pageIndex = -1;
						break;
					case 12:
						gotoCash();
						pageIndex = -1;
						break;
					case 13:
						isShowUserInfo = false;
						ShowApi.getRandomAnchor(aQuery, 3841,
								TaskListAdapter.this);
						pageIndex = -1;
						break;
					case 14:
						// 任务分享
						shareApp();
						pageIndex = -1;
						break;

					default:
						pageIndex = -1;
						break;
					}

					if (pageIndex != -1) {
						// CLEAR_TOP brings an existing MainActivity forward by removing activities
						// above it; the target page travels in the "taskresult" extra.
						Intent intent = new Intent(context, MainActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("taskresult", pageIndex);
						context.startActivity(intent);
					}
				}

				// A claimable task sends the reward claim, whose reply shows a toast and refreshes
				// the list in loadComplete.
				if (state == 0) {
					ShowApi.receiveTaskAward(aQuery, REQUEST_GETAWARD,
							task.getTask_id(), TaskListAdapter.this);
				}
			}
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Guards both a null data list and a group with no task list, reporting zero rows instead
		// of throwing.
		if (taskDataList == null
				|| taskDataList.get(groupPosition).getTaskList() == null) {
			return 0;
		}
		return taskDataList.get(groupPosition).getTaskList().size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return taskDataList.get(groupPosition).getGroupTaskTitle();
	}

	@Override
	public int getGroupCount() {
		return taskDataList == null ? 0 : taskDataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group headers are plain TextViews built in code; a recycled header only gets its text
		// replaced.
		TextView textView = null;
		if (convertView == null) {
			textView = new TextView(context);
			// getDimension returns pixels while setTextSize expects sp, so the dimension is
			// converted back to sp first.
			textView.setTextSize(DensityUtils.pxToSp(
					context,
					context.getResources().getDimension(
							R.dimen.sp_size_0)));
			textView.getPaint().setFakeBoldText(true);
			int paddingTop = (int) context.getResources().getDimension(
					R.dimen.dip_spacing_margin);
			// The one margin value pads both the left and the top edge.
			textView.setPadding(paddingTop, paddingTop, 0, 0);
			textView.setTextColor(context.getResources().getColor(
					R.color.common_333));
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(taskDataList.get(groupPosition).getGroupTaskTitle());

		return textView;
	}

	/**
	 * Reads the logged-in user's hex id, so it must run only when getUserBean is non-null, as in
	 * the button handler's else branch; the result returns under request code 5.
	 */
	public void gotoCash() {
		Intent intent = new Intent(context, PayWebViewActivity.class);
		intent.putExtra("userHex", WoleApplication.getInstance()
				.getUserBean().getUser_hex());
		context.startActivityForResult(intent, 5);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows themselves are not selectable; all interaction goes through each row's action
		// button.
		return false;
	}

	@Override
	public void loadComplete(Result<Result> response) {
		if (response == null || response.getCode() == 404) {
			ToastUtils.showNetworkError(context);
			return;
		}
		int code = response.getCode();
		int process = response.getRequestCode();
		if (code == 1) {
			Object data = response.getObject();
			if (data == null) {
				return;
			}
			if (process == REQUEST_GETAWARD) {
				ToastUtils.showToast(context, "领取成功");
				handler.sendMessage(handler.obtainMessage(REFRESH_TASKLIST,
						data));
			}
			if (process == REQUEST_TASKDONE) {
				handler.sendMessage(handler.obtainMessage(REFRESH_TASKLIST,
						data));
			}
			if (process == 3841) {
				// Only replies to request code 3841 carry an Anchor, and they open the live room
				// using the isShowUserInfo value current at arrival.
				Anchor anchor = (Anchor) data;
				jumpToLive(isShowUserInfo, anchor);
			}
		} else {
			ToastUtils.showToast(context, response.getMsg());
		}

	}

	/**
	 * Called from outside once a share completes; 14 is the same task id whose button opens
	 * shareApp.
	 */
	public void setShareDone() {
		ShowApi.finishTask(aQuery, REQUEST_TASKDONE,
				String.valueOf(14), TaskListAdapter.this);
	}

	public void setShareToOther(SocialManager l) {
		mShareToOther = l;
	}

	/**
	 * Skips the dialog while the activity is finishing, since a dialog cannot be shown on a
	 * closing window; login returns under request code 11.
	 */
	public void showLoginDialog() {
		if (!context.isFinishing()) {
			new AlertDialog.Builder(context)
					.setTitle("提示")
					.setMessage("登录后才能操作")
					.setPositiveButton("登录", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							context.startActivityForResult(new Intent(context,
									LoginActivity.class), 11);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	/**
	 * Caches a row's four views in its tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView iconIv;
		TextView pointsTv;
		TextView taskTitleTv;
		Button taskActionBtn;
	}

}

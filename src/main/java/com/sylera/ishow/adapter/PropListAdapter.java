/*
 * Lists the user's props, each with a name, an expiry date, an icon and a button that switches the
 * prop's state. getExView binds rows from mList. Tapping a button calls ShowApi.setMyCar for that
 * prop's car id, with this adapter as the callback. loadComplete then turns the reply into either
 * a toast or new list data passed to refreshList.
 */
package com.sylera.ishow.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.PropInfo;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.util.ToastUtils;

import java.util.List;

public class PropListAdapter extends AdapterBase<PropInfo> implements
		LoadCompleteListener<Result> {

	private LayoutInflater inflater;
	private Activity context;
	private ImageLoader imageLoader;
	AQuery aQuery;
	/**
	 * Request code sent with every setMyCar call this adapter makes.
	 */
	private final int REQUEST_SETPROP = 35;

	public PropListAdapter(Activity context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		this.aQuery = new AQuery(context);
	}

	@Override
	protected void onReachBottom() {
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup paramGroup) {
		ViewHolder holder;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_myprop, null);
			holder.markUseTv = (TextView) convertView.findViewById(R.id.tv_prop_mark);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.myprop_icon_iv);
			holder.propNameTv = (TextView) convertView.findViewById(R.id.prop_name_tv);
			holder.propTimeLimitTv = (TextView) convertView.findViewById(R.id.prop_timelimit_tv);
			holder.propActionBtn = (Button) convertView.findViewById(R.id.prop_action_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Row data comes from mList in the base adapter, indexed by the list position.
		PropInfo info = mList.get(position);
		holder.propNameTv.setText(info.getName());
		// The expiry text is wrapped as "(至…)".
		holder.propTimeLimitTv.setText("(至"+info.getExpire()+")");
		// Status "0" labels the button "使用" and hides the mark; status "1" labels it "隐藏" and
		// shows the mark.
		if(info.getStatus().equals("0")){
			holder.propActionBtn.setText("使用");
			holder.markUseTv.setVisibility(View.GONE);
		}
		if(info.getStatus().equals("1")){
			holder.propActionBtn.setText("隐藏");
			holder.markUseTv.setVisibility(View.VISIBLE);
		}
		imageLoader.displayImage(info.getImg(), holder.iconIv);
		// A new listener is attached on each bind, so a recycled row's button acts on the position
		// it currently shows.
		holder.propActionBtn.setOnClickListener(new PropIsUseOnClickListener(position,holder));
		return convertView;
	}

	@Override
	public void loadComplete(Result<Result> result) {
		// A null result, a 404 code and a null payload each end with a toast and leave the list
		// unchanged.
		if (result == null) {
			ToastUtils.showToast(context, "请求错误");
			return;
		}
		int code = result.getCode();
		if (code == 404) {
			ToastUtils.showNetworkError(context);
			return;
		} else {
			Object obj = result.getObject();
			if (obj == null) {
				ToastUtils.showToast(context, "没有数据");
				return;
			} else {
				// The payload is cast to a prop list and handed to refreshList.
				List<PropInfo> data = (List<PropInfo>) obj;
				refreshList(data);
			}
		}
	}

	class PropIsUseOnClickListener implements View.OnClickListener {
		int position;
		ViewHolder holder;

		public PropIsUseOnClickListener(int position, ViewHolder holder) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Status and car id are read from mList at click time. Status "0" sends true and
			// status "1" sends false, and the reply arrives in loadComplete.
			String status = mList.get(position).getStatus();
			String carId = mList.get(position).getCarid();
			if (status.equals("0")) {
				ShowApi.setMyCar(aQuery, REQUEST_SETPROP, carId, true, PropListAdapter.this);
			}
			if (status.equals("1")) {
				ShowApi.setMyCar(aQuery, REQUEST_SETPROP, carId, false, PropListAdapter.this);
			}
		}
	}

	/**
	 * Child views of one prop row, cached on the row's tag.
	 */
	static class ViewHolder {
		TextView markUseTv;
		ImageView iconIv;
		TextView propNameTv;
		TextView propTimeLimitTv;
		Button propActionBtn;
	}

}

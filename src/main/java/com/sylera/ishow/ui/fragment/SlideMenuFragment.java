/*
 * Drives the side menu: onCreateView inflates the layout, and setupViews, which needs that root
 * view, fills an adapter with eight fixed entries and loads the user's avatar and name. The
 * fragment then handles head-image clicks, item clicks and swipes. Item clicks go to the host
 * activity through SlideMenuListener when the host implements it. Head-image clicks and swipes
 * cast the host to MainActivity to reach its sliding menu, so those paths assume that host.
 */
package com.sylera.ishow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.ui.LoginActivity;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.RoundImage;

public class SlideMenuFragment extends BaseFragment implements View.OnTouchListener, AdapterView.OnItemClickListener {
	private View rootView;
	private ListView menuList;
	/**
	 * Null when the host activity does not implement SlideMenuListener; item clicks are then
	 * ignored.
	 */
	private SlideMenuListener slideListener;
	SlideMenuAdapter menuAdapter;
	RoundImage headImage;
	private TextView nameText;
	/** 按下点的X坐标 */
	float downX = 0;
	/** 抬起点的X坐标 */
	float upX = 0;
    /** 按下点的Y坐标 */
    float downY = 0;
    /** 抬起点的Y坐标 */
    float upY = 0;



    /**
	 * 加载头像
	 */
	private void loadUserHeader() {
		// When logged in, the photo loads asynchronously at a 100 by 100 target and
		// AvatarLoadListener sets it later, while the nickname is set at once. Otherwise a default
		// drawable and a fixed label are shown.
		if (UserSession.isLogin()) {
			UserBean user = UserSession.getUser();
			ImageLoader.getInstance().loadImage(user.getPhoto(),new ImageSize(100, 100),new AvatarLoadListener(this));
			this.nameText.setText(user.getNickname());
		} else {
			Bitmap bitmap = BitmapUtil2.loadBitmap(activity, R.drawable.anchor_default);
			headImage.setImageBitmap(BitmapUtil2.transformBitmap(bitmap,
					2f));
			this.nameText.setText("\u767b\u5f55/\u6ce8\u518c");
		}
	}

	/**
	 * 初始化界面
	 */
	@Override
	public void setupViews() {
		headImage = (RoundImage) rootView
				.findViewById(R.id.slide_head_img);
		nameText = (TextView) rootView.findViewById(R.id.slide_name_tv);
		rootView.setOnTouchListener(this);
		menuList = (ListView) rootView.findViewById(R.id.slide_menu_list);
		// Items are added in a fixed order, so positions 0 to 7 passed to onMenuItemClick follow
		// this order.
		menuAdapter = new SlideMenuAdapter(this,getActivity());
		menuAdapter.add(new SlideMenuItem(this, "\u9996\u9875\u63a8\u8350",
				R.drawable.left_menu_home));
		menuAdapter.add(new SlideMenuItem(this, "\u661f\u7ea7",
				R.drawable.left_menu_star));
		menuAdapter.add(new SlideMenuItem(this, "\u540c\u57ce",
				R.drawable.left_menu_location_icon));
		menuAdapter.add(new SlideMenuItem(this, "\u627e\u4e3b\u64ad",
				R.drawable.left_menu_find_icon));
		menuAdapter.add(new SlideMenuItem(this, "\u6d3b\u52a8",
				R.drawable.left_menu_activity_icon));
		menuAdapter.add(new SlideMenuItem(this, "\u5546\u57ce",
				R.drawable.left_menu_shopping_icon));
		menuAdapter.add(new SlideMenuItem(this, "\u6392\u884c\u699c",
				R.drawable.left_menu_rank_icon));
		menuAdapter.add(new SlideMenuItem(this, "\u4eba\u5de5\u5ba2\u670d",
				R.drawable.left_menu_help));

		headImage.setOnClickListener(this);
		menuList.setOnItemClickListener(this);
		menuList.setAdapter(menuAdapter);
		// Runs last because it writes to headImage and nameText, which are looked up above.
		loadUserHeader();
	}

	@Override
	public void onViewDestroyed() {
	}

	/**
	 * 获取Menu的适配器
	 */
	public SlideMenuAdapter getMenuAdapter() {
		return this.menuAdapter;
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		loadUserHeader();
	}

	/**
	 * 绑定界面回调
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a SlideMenuListener is allowed; the failed cast leaves the
			// listener null.
			slideListener = (SlideMenuListener) activity;
		} catch (ClassCastException e) {
			slideListener = null;
		}
	}

	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slide_head_img:
			ScreenUtils.onEvent(activity, ClickEvent.菜单我的);
			((MainActivity) activity).getSlidingMenu().b();
			// The sliding menu call comes before either branch, so it runs whether or not the user
			// is logged in.
			if (UserSession.isLogin()) {
                // 跳转到个人中心界面
                ((MainActivity) activity).showMineFragment();
            } else {
                // 跳转到登录界面
                Intent intent = new Intent(activity, LoginActivity.class);
                // Started from the activity, not the fragment, so the result with request code 1
                // goes to the activity's onActivityResult.
                activity.startActivityForResult(intent, 1);
            }
			break;
		default:
			break;
		}
	}

	/**
	 * 创建界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_slide_menu, null);
		return rootView;
	}

	/**
	 * MenuItem点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (slideListener != null)
			slideListener.onMenuItemClick(parent, view, position, id);
	}

	/**
	 * 上下滑动或向左滑动超过50像素时关闭侧滑菜单
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.downX = event.getX();
			this.downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.upX = event.getX();
			this.upY = event.getY();
			// Checks an upward, then a downward, then a leftward move, each needing more than 50
			// pixels; for example down (300, 200) and up (310, 120) gives downY - upY = 80 and
			// takes the first branch, while a move of exactly 50 or any rightward move with little
			// vertical change does nothing.
			if(downY - upY > 50) {
				((MainActivity) activity).getSlidingMenu().b();
			} else if(upY - downY > 50) {
				((MainActivity) activity).getSlidingMenu().b();
			} else if (this.downX - this.upX > 50) {
				((MainActivity) activity).getSlidingMenu().b();
			}
		}
		// Returns false so the touch is not consumed and the view's own touch handling still runs.
		return false;
	}
}

/*
 * Shows a friend-adding screen for an anchor passed in the "common_key" extra. It displays the
 * anchor's photo, a secret-number field and a validate button. The request callbacks have empty
 * bodies.
 */
package com.sylera.ishow.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.UserRequest2;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.StringUtils;

import org.json.JSONObject;

/**
 * 密语验证
 */
public class SecretVerifyActivity extends BaseActivity implements
		RequestCallback {

	ImageView avatarImage;
	/**
	 * Holds the default anchor drawable, decoded and passed through scaleBitmap with factor 1.0.
	 */
	Bitmap avatarBitmap;

	private EditText secretNumEt;

	private Button validateBtn;

	private Anchor anchor;
	private UserRequest2 request;

	/**
	 * Decodes the default avatar first, then has ImageLoader fetch the anchor's photo URL with the
	 * application's anchor options. SecretImageLoadListener receives this activity for the load
	 * callbacks.
	 */
	private void loadAvatar() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		avatarBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.anchor_default);
		avatarBitmap = BitmapUtil2.scaleBitmap(avatarBitmap, 1.0F);

		imageLoader.displayImage(anchor.getPhoto(), avatarImage, mWoleApplication
				.getAnchorImageOptions(), new SecretImageLoadListener(this));

	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_screct_verify);
		setmBaseView(getWindow().getDecorView());
		setTitle("好友添加");
		// The extra must hold an Anchor, because loadAvatar reads its photo URL.
		anchor = (Anchor) getIntent().getSerializableExtra(
				"common_key");
		request = new UserRequest2();
		avatarImage = (ImageView) findViewById(R.id.iv_anchor);
		secretNumEt = (EditText) findViewById(R.id.et_screct_num);
		validateBtn = (Button) findViewById(R.id.bt_validte);
		validateBtn.setOnClickListener(this);
		// Runs last, since it needs both the anchor and the avatar image view set above.
		loadAvatar();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_validte:
			String secretNum = secretNumEt.getText().toString();
			StringUtils.isEmpty(secretNum);
			break;
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int taskId, JSONObject data) {
	}

	@Override
	public void onError(int taskId, Exception e) {

	}

}

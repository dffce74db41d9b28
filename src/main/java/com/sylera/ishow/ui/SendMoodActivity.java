/*
 * Composes and publishes a mood post of up to 140 characters with an optional picture. Without a
 * picture the text is published at once with request code 2. With one, an upload token is
 * requested with code 1. uploadMoodWithToken then sends the picture as a multipart form, and
 * callBack reads the returned cover URL and publishes with code 2. A code 2 answer passes the
 * Result back to the caller and closes. The picture comes from the gallery or the camera through
 * onActivityResult and is held in selectedBitmap, which decides which path is taken.
 */
package com.sylera.ishow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.MultipartForm;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.http.RequestDao;
import com.sylera.ishow.http.UICallBackDao;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.fragment.SnsCommentFragment;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.BitmapUtil2;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMoodActivity extends BaseFragmentActivity implements
		View.OnClickListener, LoadCompleteListener, UICallBackDao {

	private TextView sendTv;
	private TextView rightTv;
	EditText moodEt;

	private LinearLayout rightLayout;
	private TextView rightIconTv;
	private ImageView addImage;
	private ImageView deleteImage;
	/**
	 * Null means no picture; it decides between publishing text only and uploading first, and the
	 * add-image tap opens the chooser only while it is null.
	 */
	private Bitmap selectedBitmap;
	private String moodText;
	private SnsCommentFragment commentFragment;
	private View commentContainer;

	private View leftBtn;

	private String[] pickOptions = { "选择本地图片", "拍照" };
	/**
	 * These let onActivityResult tell a camera return from a gallery return.
	 */
	private final int cameraRequestCode = 1001, pickRequestCode = 1002;

	/** 拍照后保存图片的位置 */
	private Uri photoUri = Uri.parse("file:///sdcard/temp.jpg");

	protected boolean sending;

	final void hideEmojiKeyboard() {
		commentFragment.hideFaceInExpressionKeyboard();
	}

	/**
	 * Resolves the file path only to read its EXIF rotation, then decodes the stream turned by
	 * that many degrees. Any exception leaves selectedBitmap null and the preview unchanged.
	 */
	private void loadPickedImage(Intent data) {
		ContentResolver cr = this.getContentResolver();
		Uri originalUri = data.getData();
		selectedBitmap = null;
		try {
			String filePath = BitmapUtil2.getRealPathFromUri(this, originalUri);
			int degrees = BitmapUtil2.getExifRotation(this, filePath);
			InputStream inputStream = cr.openInputStream(originalUri);
			selectedBitmap = BitmapUtil2.decodeStream(this, inputStream,
					degrees);
			if (selectedBitmap != null) {
				addImage.setImageBitmap(selectedBitmap);
				deleteImage.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// an unreadable image simply leaves no picture selected
		}
	}

	private void showImageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("增加图片").setItems(pickOptions,
				new SendMoodChoiceListener(this)).setNegativeButton("取消",
				new SendMoodDismissListener(this)).show();
	}

	final void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, pickRequestCode);
	}

	final void takePhoto() {
		// The camera saves to the fixed sdcard URI, so it is only started when the SD card is
		// mounted.
		if (!MiscUtils.isSdCardMounted()) {
			ToastUtils.showToast(this, "SD卡不存在,请选择本地图片");
		} else {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intentFromCapture, cameraRequestCode);
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_send_mood);
		rightLayout = (LinearLayout) findViewById(R.id.right);
		rightTv = (TextView) findViewById(R.id.head2_right_tv);
		sendTv = (TextView) findViewById(R.id.head2_right_tv1);
		rightTv.setVisibility(View.GONE);
		sendTv.setVisibility(View.VISIBLE);
		deleteImage = (ImageView) findViewById(R.id.delete_iv);
		rightIconTv = (TextView) findViewById(R.id.head2_right_icon);
		((TextView) findViewById(R.id.title_tv)).setText("发布动态");
		leftBtn = findViewById(R.id.left);
		leftBtn.setOnClickListener(this);
		sendTv.setText("发送");
		sendTv.setBackgroundResource(R.drawable.bg_solid_pink);
		sendTv.setPadding(13, 8, 13, 8);
		sendTv.setTextColor(Color.WHITE);
		moodEt = (EditText) findViewById(R.id.mood_et);
		addImage = (ImageView) findViewById(R.id.add_img);
		leftBtn.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		addImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		rightLayout.setVisibility(View.VISIBLE);
		rightIconTv.setVisibility(View.GONE);

		commentContainer = findViewById(R.id.comment_ll_2);
		moodEt.addTextChangedListener(new MoodTextWatcher(this));
		moodEt.setOnClickListener(new SendMoodSubmitListener(this));
		findViewById(R.id.ll_add_img).setOnClickListener(
				new SendMoodSecondaryListener(this));
	}

	@Override
	public void initFragments() {
		// The comment fragment is added into comment_ll_2 and hidden in the same transaction, so
		// it starts invisible until registerNetReceiver shows it.
		commentFragment = new SnsCommentFragment();
		FragmentTransaction commentTransaction = getSupportFragmentManager()
				.beginTransaction();
		commentTransaction.add(R.id.comment_ll_2, commentFragment,
				"comment_ll_2");
		commentTransaction.hide(commentFragment);
		commentTransaction.commit();
	}

	/**
	 * Hides the comment fragment and then its expression panel; noop and registerNetReceiver both
	 * need initFragments to have set commentFragment.
	 */
	public void noop() {
		FragmentTransaction commentTransaction = getSupportFragmentManager()
				.beginTransaction();
		commentTransaction.hide(commentFragment);
		commentTransaction.commit();
		commentFragment.hideExpression();
	}

	public void registerNetReceiver() {
		FragmentTransaction commentTransaction = getSupportFragmentManager()
				.beginTransaction();
		commentTransaction.show(commentFragment);
		commentTransaction.commit();
	}

	/**
	 * Returns the mood input field itself.
	 */
	public EditText onSendFinished() {
		return moodEt;
	}

	private void uploadMoodWithToken(Result result) {
		// Code 1 means a token came back in the message. The picture is saved to a file named
		// "userhead_shot", attached as "Filedata" with the token as "xiusign", and posted to the
		// URL stored under "sns_img_upload", which defaults to empty. The server's answer arrives
		// in callBack.
		if (result.getCode() == 1) {
			RequestDao requestDao = new RequestDao(this, this);
			MultipartForm multipartForm = new MultipartForm();

			String filePath = MiscUtils.saveBitmap(selectedBitmap,
					"userhead_shot");
			multipartForm.addNormalField("callback", "phone");
			multipartForm.addNormalField("xiusign", result.getMsg());
			multipartForm.addFileField("Filedata", new File(filePath));
			String url = AppPreferences.getInstance().getString(
					"sns_img_upload", "");
			multipartForm.setAction(url);
			requestDao.requestMultipart(url, multipartForm, true, "请稍候...");
		} else {
			ToastUtils.showToast(activity, "获取token失败");
		}
	}

	private void finishWithResult(Result result) {
		hideSoftKeyboard();
		Intent intent = new Intent();
		// The caller receives the publish Result under "common_key" together with RESULT_OK.
		intent.putExtra("common_key", result);
		setResult(Activity.RESULT_OK, intent);
		hideSoftKeyboard();
		finish();
	}

	@Override
	public void giftPlayEnded() {

	}

	@Override
	public void loadComplete(Result result) {
		if (result == null) {
			ToastUtils.showNetworkError(this);
		} else {
			// Code 1 is the token answer from requestUploadToken; code 2 is the publish answer
			// from either path.
			switch (result.getRequestCode()) {
			// upload token received
			case 1:
				uploadMoodWithToken(result);
				break;
			// mood published
			case 2:
				finishWithResult(result);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than cancelled is handled, including custom result codes.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case cameraRequestCode:
				loadCapturedPhoto();
				break;
			case pickRequestCode:
				loadPickedImage(data);
				break;
			}
		}
	}

	private void loadCapturedPhoto() {
		ContentResolver cr = this.getContentResolver();
		int degrees = 0;
		Uri originalUri = photoUri;
		selectedBitmap = null;
		try {
			InputStream inputStream = cr.openInputStream(originalUri);
			selectedBitmap = BitmapUtil2.decodeStream(this, inputStream, 2);
			if (selectedBitmap != null) {
				// Degrees becomes 90 only when Build.MANUFACTURER equals "samsung", ignoring case;
				// otherwise it stays 0.
				String model = Build.MANUFACTURER, manufacturero = "samsung";
				if (manufacturero.equalsIgnoreCase(model)) {
					degrees = 90;
				}
				selectedBitmap = BitmapUtil2.rotateBitmap(degrees,
						selectedBitmap);
				addImage.setImageBitmap(selectedBitmap);
				deleteImage.setVisibility(View.VISIBLE);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void requestUploadToken() {
		ShowApi.getSnsUploadKey(query, 1, this);
	}

	private void removePhoto() {
		deleteImage.setVisibility(View.GONE);
		selectedBitmap = null;
		addImage.setImageResource(R.drawable.publish_image_frame);
		ToastUtils.showToast(this, "照片已删除");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			hideSoftKeyboard();
			finish();
			break;
		case R.id.add_img:
			if (selectedBitmap == null) {
				showImageDialog();
			}
			break;
		case R.id.delete_iv:
			removePhoto();
			break;
		case R.id.head2_right_tv1:
			// The text is trimmed, then rejected if empty or longer than 140 characters; for
			// example, 141 characters are refused and 140 are sent.
			moodText = moodEt.getText().toString().trim();
			if (moodText.equals("")) {
				ToastUtils.showToast(this, "消息不能为空");
				return;
			}
			if (moodText.length() > 140) {
				ToastUtils.showToast(this, "超出140个字符");
				return;
			}
			if (selectedBitmap == null) {
				// With no picture the post goes out directly with an empty cover.
				ShowApi.publishSns(query, 2,
						moodText, "", this);
			} else {
				requestUploadToken();
			}
			break;
		}
	}

	@Override
	public void callBack(Object result) {
		// Null or empty responses are ignored. Only errorcode 1 is acted on, taking the cover URL
		// from data.data.cover. The text is read again from the field and published with that
		// cover under code 2.
		if (result == null || result.equals("")) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(result.toString());
			int errorCode = obj.optInt("errorcode");
			if (errorCode == 1) {
				JSONObject data = obj.optJSONObject("data");
				JSONObject data2 = data.optJSONObject("data");
				String coverUrl = data2.optString("cover");
				moodText = moodEt.getText().toString().trim();

				ShowApi.publishSns(query, 2,
						moodText, coverUrl, this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

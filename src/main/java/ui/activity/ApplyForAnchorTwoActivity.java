/*
 * Second step of a guild anchor application, where the user fills four photo slots (live cover,
 * hand-held ID card, ID front, ID back) and submits their uploaded URLs. Tapping a slot sets
 * currentType, and every later step reads it to know which slot it serves. Gallery (105) and
 * camera (106) results go one of two ways: the live cover goes to ClipImageActivity through the
 * application's clip bitmap and comes back as 10001, while the other slots are uploaded directly
 * and callBack records the returned URL. Per-user preferences cache each slot's local path and URL
 * so initData can restore filled slots. submitInfo sends request 110, and on success onPostExecute
 * opens the step-three screen.
 */
package ui.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.api.request.AnchorApplyRequest;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.FileUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.http.RequestDao;
import com.sylera.ishow.http.UICallBackDao;
import com.sylera.ishow.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ImageUtils;
import prefs.PrefsUtils;

import org.apache.http.NameValuePair;
import org.apache.http.entity.FileEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.json.JSONObject;

/**
 * <ul>
 * <li>公会主播申请-（二）</li>
 * </ul>
 * 
 */
public class ApplyForAnchorTwoActivity extends BaseActivity implements UICallBackDao, RequestCallback {

	private TextView titleView;

	/** 左边图标 **/
	private ImageView backView, liveCoverView, delLiveCoverView, handIdcardView,
			delHandIdcardView, idcardFrontView, delIdcardFrontView,
			idcardReverseView, delIdcardReverseView;

	private Button commitButton;

	/**
	 * userHex goes into upload request URLs, and userId prefixes every preferences key, so cached
	 * photos are kept apart per user.
	 */
	private String userHex, userId;

	/**
	 * Path of the most recent gallery pick, filled by handlePickedUri from the media store's DATA
	 * column.
	 */
	private String filepath;

	/**
	 * Output file URI handed to the camera in capturePhoto; request 106 reads the photo back from
	 * this field rather than from the result Intent.
	 */
	private Uri photoUri;

	/**
	 * Bound in pixels, from R.dimen.pic_size, used for both width and height when scaling a local
	 * image for display.
	 */
	private int imageSize;

	/**
	 * Smallest accepted live-cover source size, checked in startClipping; it equals the 550 by 410
	 * thumbnail size ClipImageActivity sends.
	 */
	private int minWidth = 550, minHeight = 410;
	/**
	 * Each key has three roles: the upload type field, the key in uploadedUrls and the suffix of
	 * the preferences keys. currentType is only ever assigned one of these four fields, which is
	 * why the slot checks can compare references with ==.
	 */
	private String livePhoto1, idcardPic1, idcardPic2, idcardPic3, liveKey = "livephoto1",
			handKey = "idcard_pic3", frontKey = "idcard_pic1", reverseKey = "idcard_pic2",
			currentType = liveKey;
	/**
	 * A flag is set when its slot shows an image and cleared by its delete button;
	 * isAllPhotosReady requires all four.
	 */
	private boolean liveDone = false, frontDone = false, reverseDone = false, handDone = false;

	com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	/**
	 * Maps a file-scheme image URI to its media store content URI so handlePickedUri can query its
	 * DATA column; any other URI is returned unchanged.
	 */
	private Uri getRealStoreImagePath(Intent photoPickerIntent) {
		Uri originalUri = photoPickerIntent.getData();
		Uri realUri = originalUri;
		String scheme = originalUri.getScheme();
		String contentType = photoPickerIntent.getType();
		// 文件管理器的魔改
		if (scheme.equals("file") && contentType != null && contentType.contains("image/")) {
			String fileName = originalUri.getEncodedPath();
			if (fileName != null) {
				fileName = Uri.decode(fileName);
				ContentResolver cr = getContentResolver();
				StringBuffer buff = new StringBuffer();

				buff.append("(")
						.append(MediaStore.Images.ImageColumns.DATA)
						.append("=")
						.append("?")
						.append(")");
				// Looks up rows whose DATA column equals the decoded path, which is passed as a
				// selection argument.
				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.ImageColumns._ID },
						buff.toString(), new String[] { fileName }, null);
				// Stays 0 when the cursor is null or empty; with several matching rows, the last
				// row's _ID wins.
				int index = 0;
				if (cur != null)
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					// set _id value
					index = cur.getInt(index);
				}
				// Zero is treated as not found. For example, a match with _ID 42 yields the
				// external images content URI ending in /42.
				if (index == 0) {
					// keep the original uri
				} else {
					Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
					if (uri_temp != null) {
						realUri = uri_temp;
					}
				}
			}
		}
		return realUri;
	}

	/**
	 * Routes a local bitmap to the slot named by currentType and marks that slot done; the final
	 * else covers the ID back.
	 */
	private void showLocalImage(Bitmap bitmap) {

		if (currentType == liveKey) {
			liveDone = true;
			showPhotoSlot(liveCoverView, delLiveCoverView, bitmap);
		} else if (currentType == handKey) {
			handDone = true;
			showPhotoSlot(handIdcardView, delHandIdcardView, bitmap);
		} else if (currentType == frontKey) {
			frontDone = true;
			showPhotoSlot(idcardFrontView, delIdcardFrontView, bitmap);
		} else {
			reverseDone = true;
			showPhotoSlot(idcardReverseView, delIdcardReverseView, bitmap);
		}
	}

	/**
	 * Handles a camera result. The path is cached under the slot's preferences key first; then the
	 * live cover goes to clipping, while any other slot is uploaded and shown at once.
	 */
	private void handleCapturedPhoto(Uri imageUri) {
		String path = photoUri.getPath();

		// 保存本地URI
		PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + currentType, path);

		if (currentType.equals("livephoto1"))
			startClipping(path, imageUri);
		else {
			uploadImage(path);
			String pathString = path;
			cropAndShow(pathString);// for show

		}
	}

	/**
	 * Returns a slot to its empty state: add placeholder, clickable again, delete button hidden.
	 */
	private void resetPhotoSlot(ImageView imageView, ImageView delView) {
		imageView.setImageResource(R.drawable.add_photo);
		imageView.setEnabled(true);
		delView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Disabling the slot means a filled slot ignores taps until its delete button resets it.
	 */
	private void showPhotoSlot(ImageView imageView, ImageView delView, Bitmap bmp) {
		imageView.setImageBitmap(bmp);
		delView.setVisibility(View.VISIBLE);
		imageView.setEnabled(false);
	}

	/**
	 * Decodes only the bounds first, so the size check needs no full decode. A 600 by 400 image is
	 * rejected because 400 is below minHeight 410. An accepted image is loaded whole into the
	 * application's clip bitmap, which ClipImageActivity reads, and the crop result returns as
	 * request 10001.
	 */
	private void startClipping(String filepath2, Uri imageUri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath2, options);
		int w = options.outWidth;
		int h = options.outHeight;
		if (w >= minWidth && h >= minHeight) {
			Bitmap bmp = ImageUtils.loadBitmap(filepath2);
			mWoleApplication.setClipBitmap(bmp);
			Intent intent = new Intent(mActivity, ClipImageActivity.class);
			intent.putExtra("original_pic", filepath2);
			startActivityForResult(intent, 10001);
		} else {
			ToastUtils.show(ApplyForAnchorTwoActivity.this, "图片尺寸不符合要求");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result is ignored, so currentType and the slot keep their previous state.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 105 is the gallery pick, 106 the camera capture, and 10001 the crop screen
				// started by startClipping.
				case 105:
					if (data != null) {
						Uri realUri = getRealStoreImagePath(data);
						if (realUri != null) {
							handlePickedUri(realUri);
						}
					}
					break;
				case 106:
					if (photoUri != null) {
						handleCapturedPhoto(photoUri);
					}
					break;
				case 10001:
					if (resultCode == RESULT_OK) {
						// These extras are set by ClipImageActivity.callBack after a successful
						// upload. currentType is still the live key here, because only that slot
						// reaches clipping.
						String url = data.getStringExtra("url");
						String filepath = data.getStringExtra("filepath");
						String type = data.getStringExtra("type");
						PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + currentType, filepath);
						PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId
								+ currentType + "url", url);
						liveDone = true;

						// Keyed by the type the crop screen passed back from the server reply.
						uploadedUrls.put(type, url);

						Bitmap bitmap = BitmapFactory.decodeFile(filepath);
						Log.d("mmc", "------w:" + bitmap.getWidth() + "---h:" + bitmap.getHeight());
						showPhotoSlot(liveCoverView, delLiveCoverView, bitmap);

					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Resolves the picked URI to a file path through the DATA column, then splits like
	 * handleCapturedPhoto: the live cover goes to clipping, and other slots are uploaded, cached
	 * and shown.
	 */
	private void handlePickedUri(Uri realUri) {
		String[] prjcts = { MediaStore.Images.ImageColumns.DATA };
		Cursor cursor = getContentResolver().query(realUri, prjcts, null, null, null);
		if (cursor != null) {

			cursor.moveToFirst();
			// get path
			int column_index = cursor.getColumnIndex(prjcts[0]);
			filepath = cursor.getString(column_index);
			cursor.close();
		}

		if (currentType.equals("livephoto1"))
			startClipping(filepath, realUri);
		else {
			uploadImage(filepath);
			PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + currentType, filepath);
			String pathString = filepath;
			cropAndShow(pathString);// for show
		}
	}

	/**
	 * Needs bindViews to have run first, since restoring slots and attaching listeners both touch
	 * the views.
	 */
	private void initData() {
		// 拿到个人资料的user_hex
		UserBean userbean = mWoleApplication.getUserBean();
		userHex = userbean.getUser_hex();
		userId = userbean.getUserid();

		imageSize = getResources().getDimensionPixelSize(R.dimen.pic_size);

		Intent it = getIntent();
		idcardPic1 = it.getStringExtra(frontKey);
		idcardPic2 = it.getStringExtra(reverseKey);
		idcardPic3 = it.getStringExtra(handKey);
		livePhoto1 = it.getStringExtra(liveKey);
		// Preference keys are userId followed by the slot key. For example, user 123 and
		// idcard_pic1 give 123idcard_pic1 for the local path and 123idcard_pic1url for the
		// uploaded URL.
		String ph1 = PrefsUtils.getStringOrDefault(ApplyForAnchorTwoActivity.this, userId + liveKey, "");
		String ph3 = PrefsUtils.getStringOrDefault(ApplyForAnchorTwoActivity.this, userId + handKey, "");
		String ph5 = PrefsUtils.getStringOrDefault(ApplyForAnchorTwoActivity.this, userId + frontKey, "");
		String ph6 = PrefsUtils.getStringOrDefault(ApplyForAnchorTwoActivity.this, userId + reverseKey, "");

		new File(ph1);
		new File(ph3);
		new File(ph5);
		new File(ph6);

		// 判断服务器有没有相关图片存在，如果有，则显示服务器图片，如果没有则用默认的+号
		String card1url = PrefsUtils.getString(ApplyForAnchorTwoActivity.this, userId + liveKey
				+ "url");
		String card3url = PrefsUtils.getString(ApplyForAnchorTwoActivity.this, userId + handKey
				+ "url");
		String card5url = PrefsUtils.getString(ApplyForAnchorTwoActivity.this, userId + frontKey
				+ "url");
		String card6url = PrefsUtils.getString(ApplyForAnchorTwoActivity.this, userId + reverseKey
				+ "url");
		// For each slot, a cached upload URL wins over the Intent extra. currentType must be set
		// before setPhotoUrl, which picks the slot from it. Afterwards currentType holds the last
		// restored slot's key, or the live key if none was restored.
		if (!TextUtils.isEmpty(card1url)) {
			uploadedUrls.put(liveKey, card1url);
			currentType = liveKey;
			setPhotoUrl(card1url);
		} else {
			if (!TextUtils.isEmpty(livePhoto1)) {
				uploadedUrls.put(liveKey, livePhoto1);
				currentType = liveKey;
				setPhotoUrl(livePhoto1);
			}
		}
		if (!TextUtils.isEmpty(card3url)) {
			uploadedUrls.put(handKey, card3url);
			currentType = handKey;
			setPhotoUrl(card3url);
		} else {
			if (!TextUtils.isEmpty(idcardPic3)) {
				uploadedUrls.put(handKey, idcardPic3);
				currentType = handKey;
				setPhotoUrl(idcardPic3);
			}
		}

		if (!TextUtils.isEmpty(card5url)) {
			uploadedUrls.put(frontKey, card5url);
			currentType = frontKey;
			setPhotoUrl(card5url);
		} else {
			if (!TextUtils.isEmpty(idcardPic1)) {
				uploadedUrls.put(frontKey, idcardPic1);
				currentType = frontKey;
				setPhotoUrl(idcardPic1);
			}
		}

		if (!TextUtils.isEmpty(card6url)) {
			uploadedUrls.put(reverseKey, card6url);
			currentType = reverseKey;
			setPhotoUrl(card6url);
		} else {
			if (!TextUtils.isEmpty(idcardPic2)) {
				uploadedUrls.put(reverseKey, idcardPic2);
				currentType = reverseKey;
				setPhotoUrl(idcardPic2);
			}
		}

		titleView.setText("公会主播申请");
		// The activity handles every one of these clicks in onClick.
		backView.setOnClickListener(this);
		liveCoverView.setOnClickListener(this);
		delLiveCoverView.setOnClickListener(this);
		handIdcardView.setOnClickListener(this);
		delHandIdcardView.setOnClickListener(this);
		idcardFrontView.setOnClickListener(this);
		delIdcardFrontView.setOnClickListener(this);
		idcardReverseView.setOnClickListener(this);
		delIdcardReverseView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title_tv);
		backView = (ImageView) findViewById(R.id.left);
		liveCoverView = (ImageView) findViewById(R.id.iv_live_cover);
		delLiveCoverView = (ImageView) findViewById(R.id.iv_del_live_cover);
		handIdcardView = (ImageView) findViewById(R.id.iv_hand_idcard);
		delHandIdcardView = (ImageView) findViewById(R.id.iv_del_hand_idcard);
		idcardFrontView = (ImageView) findViewById(R.id.iv_idcard_front);
		delIdcardFrontView = (ImageView) findViewById(R.id.iv_del_idcard_front);
		idcardReverseView = (ImageView) findViewById(R.id.iv_idcard_reverse);
		delIdcardReverseView = (ImageView) findViewById(R.id.iv_del_idcard_reverse);
		commitButton = (Button) findViewById(R.id.btn_commit_info);
	}

	/**
	 * Sends request 110 only when all four flags are set. Slot keys map to fixed positions: front
	 * to img1, reverse to img2, hand-held to img3, live cover to img4. A slot absent from
	 * uploadedUrls is sent as null.
	 */
	private void submitInfo() {
		if (isAllPhotosReady()) {
			String img1 = null, img2 = null, img3 = null, img4 = null;
			for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (key.equals(liveKey)) {
					img4 = value;
				} else if (key.equals(handKey)) {
					img3 = value;
				} else if (key.equals(frontKey)) {
					img1 = value;
				} else if (key.equals(reverseKey)) {
					img2 = value;
				}
			}

			new AnchorApplyRequest().submit(110, img1, img2, img3, img4, this);
		}
	}

	/**
	 * Offers a gallery pick or a camera capture; the choice goes to DialogClickListener, which is
	 * handed this activity.
	 */
	private void showPhotoSourceDialog() {
		final String[] items = new String[] { "选择本地图片", "拍照" };
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.mine_set_head_icon)
				.setItems(items, new DialogClickListener(this))
				.setNegativeButton(R.string.mine_cacnle, new CancelClickListener(this))
				.show();
	}

	/**
	 * The result returns through onActivityResult as request 105.
	 */
	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, 105);
	}

	/**
	 * Shows a remote image through the shared image loader and locks the slot the same way
	 * showPhotoSlot does.
	 */
	public void showPhotoSlotUrl(ImageView imageView, ImageView delImageView, String imageUrl) {
		imageLoader.displayImage(imageUrl, imageView);
		imageView.setEnabled(false);
		delImageView.setVisibility(View.VISIBLE);

	}

	/**
	 * Caches the URL under the current slot before display, so initData restores the slot next
	 * time; like showLocalImage, it relies on currentType naming the slot.
	 */
	public void setPhotoUrl(String url) {

		PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + currentType + "url", url);

		if (currentType == liveKey) {
			liveDone = true;
			showPhotoSlotUrl(liveCoverView, delLiveCoverView, url);
		} else if (currentType == handKey) {
			handDone = true;
			showPhotoSlotUrl(handIdcardView, delHandIdcardView, url);
		} else if (currentType == frontKey) {
			frontDone = true;
			showPhotoSlotUrl(idcardFrontView, delIdcardFrontView, url);
		} else {
			reverseDone = true;
			showPhotoSlotUrl(idcardReverseView, delIdcardReverseView, url);
		}
	}

	/** 拍摄头像 **/
	public void capturePhoto() {
		if (!FileUtils.hasSdCard()) {
			ToastUtils.showRes(mActivity, R.string.mine_had_no_sd);
		} else {
			// The temp file's URI is kept in photoUri because the camera writes there and request
			// 106 reads it back.
			File tempFile = ImageUtils.createCaptureFile();
			photoUri = Uri.fromFile(tempFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 106);
		}
	}

	/***
	 * 缩放图片并显示
	 */
	public void cropAndShow(String pathString) {
		// The bitmap is scaled to fit an imageSize square and shown in the current slot, which
		// marks the slot done before any upload reply arrives.
		showLocalImage(ImageUtils.loadScaledBitmap(pathString, imageSize, imageSize));
	}

	/**
	 * Re-saves the image under a name built from the slot key, then posts that file with the slot
	 * type both as a form value and in the query string; the reply goes to callBack.
	 */
	public void uploadImage(String pathString) {

		String type = currentType;
		String path = FileUtils.saveBitmap(ImageUtils.loadBitmap(pathString), currentType + "_compress");
		FileEntity fEntity = new FileEntity(new File(path), "img");

		String client_info = ClientInfoUtil.getClientInfo(WoleApplication.getInstance());

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));

		String requestUrlTmpl = "http://www.liveshow.example/api/setBg.php"
				+ "?t=ghphoto&user_hex=%s&client_info=%s&type=%s";
		String requestUrl = String.format(requestUrlTmpl, userHex, client_info, type);

		RequestDao dao = new RequestDao(getApplicationContext(), this);
		dao.requestPostData(requestUrl, fEntity, params, false, "");
	}

	/**
	 * Slot key to uploaded image URL, filled from restored preferences, upload replies and the
	 * crop screen's result; submitInfo reads it.
	 */
	HashMap<String, String> uploadedUrls = new HashMap<String, String>();

	@Override
	public void callBack(Object response) {

		// An errorcode of 1 means success here. The URL is stored under the type field of the
		// reply, not currentType, in both the map and the preferences.
		JSONObject json = (JSONObject) response;
		int error = json.optInt("errorcode");
		String message = json.optString("msg");
		if (error == 1) {
			JSONObject data = json.optJSONObject("data");
			String type = data.optString("type");
			String url = data.optString("img");
			uploadedUrls.put(type, url);
			PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + type + "url", url);
		} else {
			ToastUtils.show(ApplyForAnchorTwoActivity.this, message);
		}
	}

	/**
	 * On failure it also shows a toast asking the user to complete all the material before
	 * submitting.
	 */
	public boolean isAllPhotosReady() {
		boolean hasAllPhotos = liveDone && frontDone && reverseDone && handDone;
		if (hasAllPhotos)
			return true;
		ToastUtils.show(this, "对不起，请完整填写所有资料，再提交审核");
		return false;
	}

	@Override
	public void onError(int type, Exception e) {

	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onPostExecute(int type, JSONObject res) {

		// 110 matches the request sent by submitInfo; on success, the guild name from data.name is
		// passed to the step-three screen.
		if (type == 110) {
			int error = res.optInt("errorcode");
			String message = res.optString("msg");
			if (error == 1) {
				JSONObject dataObject = res.optJSONObject("data");
				dataObject.optString("uid");
				String guild = dataObject.optString("name");

				Intent intent = new Intent(ApplyForAnchorTwoActivity.this, ApplyForAnchorThreeActivity.class);

				intent.putExtra("guild_name", guild);
				startActivity(intent);

			} else {
				ToastUtils.show(ApplyForAnchorTwoActivity.this, message);
			}
		}

	}

	@Override
	public void initViews() {
		// bindViews must run before initData, which uses the views.
		setContentView(R.layout.activity_apply_anchor_step_two);
		bindViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.left:
				finish();
				break;
			// Setting currentType before the dialog opens is what tells every later result handler
			// which slot is being filled.
			case R.id.iv_live_cover:
				currentType = liveKey;
				showPhotoSourceDialog();
				break;
			// Deleting clears both cached preferences entries and the flag; the cleared flag keeps
			// submitInfo from sending until the slot is filled again.
			case R.id.iv_del_live_cover:
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + liveKey, "");
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + liveKey + "url", "");
				liveDone = false;
				resetPhotoSlot(liveCoverView, delLiveCoverView);
				break;
			case R.id.iv_hand_idcard:
				currentType = handKey;
				showPhotoSourceDialog();
				break;
			case R.id.iv_del_hand_idcard:
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + handKey, "");
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + handKey + "url", "");
				handDone = false;
				resetPhotoSlot(handIdcardView, delHandIdcardView);
				break;
			case R.id.iv_idcard_front:
				currentType = frontKey;
				showPhotoSourceDialog();
				break;
			case R.id.iv_del_idcard_front:
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + frontKey, "");
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + frontKey + "url", "");
				frontDone = false;
				resetPhotoSlot(idcardFrontView, delIdcardFrontView);
				break;
			case R.id.iv_idcard_reverse:
				currentType = reverseKey;
				showPhotoSourceDialog();
				break;
			case R.id.iv_del_idcard_reverse:
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + reverseKey, "");
				PrefsUtils.putString(ApplyForAnchorTwoActivity.this, userId + reverseKey + "url", "");
				reverseDone = false;
				resetPhotoSlot(idcardReverseView, delIdcardReverseView);
				break;
			case R.id.btn_commit_info:
				submitInfo();
				break;
			default:
				break;
		}
	}

}

/*
 * Crop screen for the live cover photo. It shows the bitmap the caller stored as the application's
 * clip bitmap. On OK, it uses the image view's matrix to convert the centered crop window into a
 * rectangle in bitmap pixels. The cropped bitmap is saved locally for display, while the whole
 * clip bitmap is uploaded with that rectangle for the server to crop. callBack returns url, type
 * and filepath to the caller and finishes. Screen size, crop size, crop origin and the drag and
 * scale flags are static, so other classes in the package can see them.
 */
package ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.util.ClientInfoUtil;
import com.sylera.ishow.util.FileUtils;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.http.RequestDao;
import com.sylera.ishow.http.UICallBackDao;
import com.sylera.ishow.ui.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.FileEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ClipImageActivity extends BaseFragmentActivity implements View.OnClickListener,
		UICallBackDao {

	Bitmap sourceBitmap;

	ImageView clipImageView;

	private Button okButton;

	private Button cancelButton;

	static int screenWidth, screenHeight;

	private Context context;

	private LinearLayout cropLayout;

	private boolean firstLoad = true;

	private Bitmap clippedBitmap;

	static int cropWidth, cropHeight;

	static float cropX, cropY;

	private View cropView;

	static Handler mHandler;

	private String originalPath;
	private String filePath;

	/**
	 * 上传截的图片到服务器
	 * 
	 */
	private void uploadClippedImage(Bitmap bmp) {

		// 先保存到本地SDCARD
		filePath = FileUtils.saveBitmap(bmp, "livephoto_shot");

		// The upload sends the full clip bitmap, not bmp; x, y, w and h tell the server which
		// rectangle to cut, in the bitmap pixels computed in onClick.
		String compressPath = FileUtils.saveBitmap(app.getClipBitmap(), "ori_compross_pic");

		Log.d("mmc", "-----size:-" + app.getClipBitmap().getByteCount() / 1024);

		UserBean userBean = app.getUserBean();
		FileEntity fEntity = new FileEntity(new File(compressPath), "img");

		String userHex = userBean.getUser_hex();
		String client_info = ClientInfoUtil.getClientInfo(WoleApplication.getInstance());
		int x = (int) cropX;
		int y = (int) cropY;
		// Same size as in onClick; for example, cropWidth 550 at scale 2 gives 275.
		int w = (int) (cropWidth / scale);
		int h = (int) (cropHeight / scale);
		String type = "livephoto1";
		// The thumbnail size equals the 550 by 410 minimum that the caller's startClipping
		// enforces.
		int thumb_w = 550;
		int thumb_h = 410;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("x", x + ""));
		params.add(new BasicNameValuePair("y", y + ""));
		params.add(new BasicNameValuePair("w", w + ""));
		params.add(new BasicNameValuePair("h", h + ""));
		params.add(new BasicNameValuePair("thumb_w", thumb_w + ""));
		params.add(new BasicNameValuePair("thumb_h", thumb_h + ""));

		String requestUrlTmpl = "http://www.liveshow.example/api/setBg.php"
				+ "?t=ghGmPhoto&user_hex=%s&client_info=%s&type=%s&x=%s&y=%s&w=%s&h=%s&thumb_w=%s&thumb_h=%s";
		String requestUrl = String
				.format(requestUrlTmpl, userHex, client_info, type, x, y, w, h, thumb_w, thumb_h);
		RequestDao Dao = new RequestDao(this, this);
		Dao.requestPostData(requestUrl, fEntity, params, false, "");

	}

	/**
	 * Static, so they can be read outside this instance; while either flag is set, onClick keeps
	 * the matrix field instead of taking the view's matrix.
	 */
	public static boolean dragging = false;
	public static boolean scaling = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok:
				Bitmap bitmap = sourceBitmap;
				clipImageView.setDrawingCacheEnabled(false);
				// 读取矩阵的值
				float[] value1 = new float[9];
				// Takes the view's image matrix only when no drag or scale is in progress.
				if (!dragging && !scaling)
					matrix = clipImageView.getImageMatrix();

				matrix.getValues(value1);

				// While scale still holds its default of 1, it takes the matrix's x scale,
				// value1[0].
				if (scale == 1) {
					scale = value1[0];
				}

				// The crop window is centered on screen, so its left edge is (screenWidth -
				// cropWidth) / 2 in screen pixels. Dividing by scale and removing the translation
				// value1[2] converts it to bitmap pixels. For example, with screen 1080, crop 550,
				// scale 2 and translation -100: 530 / 2 / 2 + 50 = 182.5, truncated to 182.
				cropX = screenWidth - cropWidth;
				cropX = cropX / 2 / scale;
				float valueX = -value1[2] / scale;
				cropX += valueX;
				cropY = screenHeight - cropHeight;
				cropY = cropY / 2 / scale;
				float valueY = -value1[5] / scale;
				cropY += valueY;

				int w = (int) (cropWidth / scale);
				int h = (int) (cropHeight / scale);

				// createBitmap throws IllegalArgumentException when the rectangle leaves the
				// bitmap, for example when cropX plus the width passes its right edge; the user is
				// then asked to choose the region again and the screen stays open.
				try {
					clippedBitmap = Bitmap.createBitmap(bitmap, (int) cropX, (int) cropY,
							(int) (cropWidth / scale), (int) (cropHeight / scale), matrix, true); // 创建剪切后的图像
					uploadClippedImage(clippedBitmap);
				} catch (IllegalArgumentException e) {
					Toast.makeText(context, "请正确选择图片区域", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.cancel:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Distance between the first two pointers; offsets of 3 and 4 give 5. The event must hold at
	 * least two pointers.
	 */
	static float spacing(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	Matrix matrix = new Matrix();

	/**
	 * Returns the center point of the screen
	 */
	static PointF midPoint(MotionEvent event) {
		// Ignores the event and returns the screen center using integer division, so a width of
		// 1081 gives 540.
		return new PointF(screenWidth / 2, screenHeight / 2);
	}

	private void initHandler() {
		mHandler = new ClipHandler(this);
	}

	private void bindViews() {
		clipImageView = (ImageView) findViewById(R.id.clip_image);
		showOriginalImage(); // 显示原始图像
		clipImageView.setOnTouchListener(new ClipTouchListener(this));

		cropLayout = (LinearLayout) findViewById(R.id.cropLayout);
		cropView = new CropOverlayView(this, this);
		cropLayout.addView(cropView);

		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
	}


	/**
	 * 显示原始图像
	 * 
	 */
	private void showOriginalImage() {
		// firstLoad makes only the first call read the clip bitmap.
		if (firstLoad) {
			sourceBitmap = app.getClipBitmap();
			clipImageView.setImageBitmap(sourceBitmap);
			firstLoad = false;
		}
	}

	float scale = 1;

	boolean loaded = false;

	@Override
	public void initContentView() {

		// originalPath is read before bindViews, which loads the clip bitmap and attaches the crop
		// overlay.
		setContentView(R.layout.activity_clip_image);
		context = this;
		originalPath = getIntent().getStringExtra("original_pic");

		bindViews();

		initHandler();

	}

	@Override
	public void initFragments() {

	}

	@Override
	public void callBack(Object response) {
		JSONObject json = (JSONObject) response;
		int error = json.optInt("errorcode");
		String message = json.optString("msg");
		// errorcode 1 is success, and these extras are what the caller reads for request 10001. On
		// failure no result is set, so the caller receives RESULT_CANCELED; the screen closes
		// either way.
		if (error == 1) {
			JSONObject data = json.optJSONObject("data");
			String type = data.optString("type");
			String url = data.optString("img");

			Intent intent = new Intent();
			intent.putExtra("url", url);
			Log.d("mmc", "------" + url);
			intent.putExtra("type", type);
			intent.putExtra("filepath", filePath);
			setResult(RESULT_OK, intent);

		} else {
			ToastUtils.show(ClipImageActivity.this, message);
		}

		finish();
	}

	@Override
	public void giftPlayEnded() {};
}

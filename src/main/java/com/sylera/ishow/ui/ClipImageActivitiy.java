/*
 * Crops a square avatar picture and uploads it. The source bitmap comes from the application
 * object and is shown in an ImageView, with a ClipImageTouchListener and a ClipImageOverlayView
 * attached. The static fields and imageMatrix are shared state that the OK handler reads to turn
 * the on-screen crop square into bitmap coordinates. The cut bitmap is saved to a file and posted
 * to the uface_upload URL from preferences, and callBack handles the JSON reply.
 */
package com.sylera.ishow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.http.RequestDao;
import com.sylera.ishow.http.UICallBackDao;
import com.sylera.ishow.util.AppPreferences;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ToastUtils;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.entity.FileEntity;
import org.json.JSONObject;

public class ClipImageActivitiy extends BaseFragmentActivity implements
		View.OnClickListener, UICallBackDao {
	/**
	 * This class writes cropX and cropY, and only reads cropSize, viewWidth and viewHeight.
	 */
	static float cropX;
	static float cropY;
	static int cropSize;
	static int viewWidth;
	static int viewHeight;

	ImageView clipImageView;
	private LinearLayout cropLayout;
	private View cropView;
	private Button okButton;
	private Button cancelButton;
	private Context context;
	private UserBean currentUser;
	private Bitmap croppedBitmap;
	private boolean imageLoadPending = true;
	Bitmap sourceBitmap;
	boolean uploading = false;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_clip_image);
		context = this;
		initCropViews();
		createHandler();
	}

	private void uploadHead(Bitmap shotImage) {
		String fileName = "userhead_shot";
		String filePath = MiscUtils.saveBitmap(shotImage, fileName);
		currentUser = app.getUserBean();
		FileEntity entity = new FileEntity(new File(filePath), "Image");
		String param = "up_photo|" + currentUser.getUser_hex();
		try {
			// The one-argument URLEncoder.encode uses the platform default charset.
			param = URLEncoder.encode(param);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		String heads = AppPreferences.getInstance().getString("uface_upload",
				"");
		String url = heads + String.format("?action=up_photo&from=solnotorAPP&member_login=%s", param);
		new RequestDao(context, this).requestPostData(url, entity, null, true,
				"请稍候");
	}

	@Override
	public void initFragments() {
	}

	static Handler handler;

	private void createHandler() {
		handler = new ClipImageHandler(this);
	}

	@Override
	public void callBack(Object obj) {
		if (obj != null) {
			int code = ((JSONObject) obj).optInt("code");
			if (code == 1) {
				// Code 1 means success; a grade_out below 4 gets the notice that the picture shows
				// only after review.
				if(app.getUserBean().getGrade_out()<4){
					ToastUtils.showToast(context, "头像上传成功，需审核后显示");
				}else{
					ToastUtils.showToast(context, "头像上传成功");
				}
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtils.showToast(context, "头像上传失败");
			}
		}
	}

	Matrix imageMatrix = new Matrix();
	float scale = 1f;

	static float pointerSpacing(MotionEvent motionEvent) {
		float x = motionEvent.getX(1) - motionEvent.getX(0);
		float y = motionEvent.getY(1) - motionEvent.getY(0);
		// Returns the distance between the first two pointers, so the event must hold at least
		// two. Pointers 3 apart in x and 4 apart in y give 5.
		return FloatMath.sqrt(x * x + y * y);
	}

	static PointF centerPoint(MotionEvent motionEvent) {
		// Always returns the view centre, whatever the touch positions.
		return new PointF(viewWidth / 2, viewHeight / 2);
	}

	private void initCropViews() {
		clipImageView = (ImageView) findViewById(R.id.clip_image);
		loadSourceBitmap();
		clipImageView.setOnTouchListener(new ClipImageTouchListener(this));
		cropLayout = (LinearLayout) findViewById(R.id.cropLayout);
		cropView = new ClipImageOverlayView(this,this);
		cropLayout.addView(cropView);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
	}

	private void loadSourceBitmap() {
		// The guard loads and sets the bitmap only once.
		if (imageLoadPending) {
			sourceBitmap = app.getClipBitmap();
			clipImageView.setImageBitmap(sourceBitmap);
			imageLoadPending = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			Bitmap image = sourceBitmap;
			clipImageView.setDrawingCacheEnabled(false);
			float[] values = new float[9];
			imageMatrix.getValues(values);
			if (scale == 1f) {
				// scale is taken from the matrix's x scale only while it still holds 1f.
				scale = values[0];
			}
			// The crop square is centred in the view. Subtracting the matrix translation and
			// dividing by scale maps its corner into the bitmap. With viewWidth 720, cropSize 600,
			// x translation -40 and scale 2, cropX is 30 + 20 = 50 and the side is 300 source
			// pixels.
			cropX = (viewWidth - cropSize) / 2.0F / scale - values[2] / scale;
			cropY = (viewHeight - cropSize) / 2.0F / scale - values[5] / scale;
			try {
				croppedBitmap = Bitmap.createBitmap(image, (int) cropX,
						(int) cropY, (int) (cropSize / scale),
						(int) (cropSize / scale), imageMatrix, true);
				uploadHead(croppedBitmap);
			} catch (IllegalArgumentException e) {
				Toast.makeText(context, "请正确选择图片区域",
						Toast.LENGTH_LONG).show();
				return;
			}
			break;

		case R.id.cancel:
			finish();
			break;
		}
	}

	@Override
	public void giftPlayEnded() {

	}
}

// Stand-in for the camera preview device view: once on screen it opens the camera it is asked for,
// gives it a plain 480 × 360 preview at the highest frame rate the camera offers, reports it ready and
// hands on whatever frames the camera delivers; it lets the camera go when it leaves the screen.
package ui.view;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView {

	public enum LayoutMode {
		FitToParent, NoBlank
	}

	public interface CameraPreviewCallback {
		void onPreviewFrame(byte[] yuv, Camera camera);

		void onPreviewReady(Camera camera);
	}

	public int degree;

	final boolean isFront;
	final LayoutMode layoutMode;
	final CameraPreviewCallback callback;
	Camera camera;

	public CameraPreview(Activity activity, boolean isFront, LayoutMode layoutMode, CameraPreviewCallback callback) {
		super(activity);
		this.isFront = isFront;
		this.layoutMode = layoutMode;
		this.callback = callback;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		int id = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == isFront) {
				id = i;
				degree = info.orientation;
				break;
			}
		}
		camera = Camera.open(id);
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(480, 360);
		List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
		int[] fastest = ranges.get(ranges.size() - 1);
		parameters.setPreviewFpsRange(fastest[0], fastest[1]);
		camera.setParameters(parameters);
		camera.setPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {
				callback.onPreviewFrame(data, camera);
			}
		});
		camera.startPreview();
		callback.onPreviewReady(camera);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}

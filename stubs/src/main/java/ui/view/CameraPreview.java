// Stand-in for the camera preview device view: no camera is opened here, so no frame arrives.
package ui.view;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;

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

	public CameraPreview(Activity activity, boolean isFront, LayoutMode layoutMode, CameraPreviewCallback callback) {
		super(activity);
		this.isFront = isFront;
		this.layoutMode = layoutMode;
		this.callback = callback;
	}
}

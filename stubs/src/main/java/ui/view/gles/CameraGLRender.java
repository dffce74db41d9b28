// Stand-in for the OpenGL renderer of camera frames: it keeps the last frame and texture size and draws nothing.
package ui.view.gles;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

public class CameraGLRender {

	final GLSurfaceView surfaceView;
	ByteBuffer frame;
	int facing;
	int width;
	int height;

	public CameraGLRender(Activity activity, GLSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	public void setTextureSize(int facing, int width, int height) {
		this.facing = facing;
		this.width = width;
		this.height = height;
	}

	public void renderFrame(ByteBuffer frame) {
		this.frame = frame;
	}
}

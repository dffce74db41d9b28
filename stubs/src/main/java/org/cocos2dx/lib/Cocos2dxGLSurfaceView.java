package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the app's customised cocos2d-x surface view. No GL thread runs here: queued events
 * run on the view's thread, and the renderer's surface is created once the view is handed it.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxRenderer renderer;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setCocos2dxRenderer(final Cocos2dxRenderer renderer) {
		this.renderer = renderer;
		queueEvent(new Runnable() {
			public void run() {
				renderer.onSurfaceCreated(null, null);
			}
		});
	}

	@Override
	public void queueEvent(Runnable r) {
		post(r);
	}

	public void stopPlayGift() {
		if (renderer != null) {
			renderer.stop();
		}
	}

	// The engine sized its scene from these; there is no scene here.
	public void setScreenWidth(int width) {
	}

	public void setScreenHeight(int height) {
	}
}

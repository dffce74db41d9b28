/*
 * Mutable holder for preview width and height, fps, degree and a front-camera flag.
 */
package model;

public class CameraParams {

	public int previewWidth;

	public int previewHeight;

	public int fps;
	public int degree;

	public boolean isfront;
}

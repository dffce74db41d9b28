/*
 * Static helpers for the photos: a fresh camera file path under StoragePaths.basePath, and bitmap
 * decoding that can shrink large files while reading them.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylera.ishow.storage.StoragePaths;

import java.io.File;

/**
 * Photos of the anchor application: the camera's target file and bitmaps read from files.
 */
public class ImageUtils {

	public static File createCaptureFile() {
		File dir = new File(StoragePaths.basePath, "camera");
		dir.mkdirs();
		// Only the path is made here; the timestamp in milliseconds keeps names apart between
		// captures.
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** Decodes the file at the smallest power-of-two sample that still covers width x height. */
	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For a 4000 x 3000 file with 800 x 600 wanted, sample goes to 2, then 4 (1000 x 750), and
		// stops before 8 because 500 < 800.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}

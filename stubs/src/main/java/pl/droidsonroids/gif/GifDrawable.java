package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for gif-drawable's GifDrawable (its native decoder can't load here): the GIF's first
 * frame, decoded by the platform, as a still bitmap.
 */
public class GifDrawable extends BitmapDrawable {

	public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
		super(res, firstFrame(res, id));
	}

	private static Bitmap firstFrame(Resources res, int id) throws IOException {
		InputStream in = res.openRawResource(id);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("resource " + id + " is not an image");
			}
			return bitmap;
		} finally {
			in.close();
		}
	}
}

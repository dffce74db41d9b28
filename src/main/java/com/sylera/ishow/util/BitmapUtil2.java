/*
 * All methods are static and stateless, and many simply call another one under a different name. A
 * picked image goes through getRealPathFromUri for its path, getExifRotation for its angle and
 * decodeStream to read, sample down and rotate it. Among the methods with their own bodies, only
 * bitmapToBytes with needRecycle recycles a bitmap the caller passed in. getRoundedBitmap and
 * decodeStream recycle only the intermediates they made themselves.
 */
package com.sylera.ishow.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static Bitmap helpers: resource and stream decoding, scaling, rotation, rounding, byte
 * conversion and the file path and EXIF rotation of a picked image.
 */
public class BitmapUtil2 {

	/**
	 * Decodes a drawable resource at the device density. Returns null when it cannot be decoded.
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_8888 keeps full colour and alpha at 4 bytes a pixel. decodeResource also scales
		// from the drawable folder's density to the device's.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeResource(context.getResources(), resId,
				options);
	}

	/**
	 * Same as {@link #readBitmap(Context, int)}.
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		return readBitmap(context, resId);
	}

	/**
	 * Same as {@link #readBitmap(Context, int)}.
	 */
	public static Bitmap loadResourceBitmap(Context context, int resId) {
		return readBitmap(context, resId);
	}

	/**
	 * Same as {@link #readBitmap(Context, int)}.
	 */
	public static Bitmap getResourceBitmap(Context context, int resId) {
		return readBitmap(context, resId);
	}

	/**
	 * Wraps the bitmap in a BitmapDrawable for the given resources. A null bitmap gives null.
	 */
	public static BitmapDrawable toDrawable(Bitmap bitmap, Resources res) {
		// A null res is passed through to BitmapDrawable as given.
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(res, bitmap);
	}

	/**
	 * Scales both sides by the factor, e.g. 200x100 at 1.5 gives 300x150. A null or recycled
	 * bitmap, or a factor that is not positive, returns the bitmap unchanged.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		// A factor of zero would ask for a zero-size bitmap and a negative one would mirror it, so
		// both are skipped.
		if (bitmap == null || bitmap.isRecycled() || scale <= 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// With filter true, the scaled pixels are smoothed rather than sampled to the nearest
		// pixel.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Same as {@link #scaleBitmap(Bitmap, float)}.
	 */
	public static Bitmap scale(Bitmap bitmap, float scale) {
		return scaleBitmap(bitmap, scale);
	}

	/**
	 * Same as {@link BitmapUtil#scaleBitmap(Bitmap, int, int)}: decodes again with a sample size
	 * taken from the larger ratio to the requested size.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
		return BitmapUtil.scaleBitmap(bitmap, reqWidth, reqHeight);
	}

	/**
	 * Stretches the bitmap to exactly width x height, up or down. A null or recycled bitmap, or a
	 * size that is not positive, returns the bitmap unchanged.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || bitmap.isRecycled() || width <= 0
				|| height <= 0) {
			return bitmap;
		}
		// The aspect ratio is not kept: 200x100 resized to 50x50 is squashed.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Same as {@link #resizeBitmap(Bitmap, int, int)}; unlike BitmapUtil.scaleBitmap it also
	 * enlarges small bitmaps.
	 */
	public static Bitmap scaleBitmapCompat(Bitmap bitmap, int width, int height) {
		return resizeBitmap(bitmap, width, height);
	}

	/**
	 * Rotates clockwise by the given degrees. 0 (or a whole turn) or a null bitmap returns the
	 * bitmap unchanged.
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		// The modulo also catches -360 and 720, and a negative degree turns counter-clockwise. For
		// example, 90 on a 200x100 bitmap gives 100x200. Unlike roundBitmap, a recycled input
		// comes back as is rather than null.
		if (bitmap == null || bitmap.isRecycled() || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Copies the bitmap with its corners rounded by the radius in pixels; outside the corners is
	 * transparent. A null or recycled bitmap gives null.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap, float radius) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// ARGB_8888 is needed for the alpha that leaves the corners transparent.
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels
		// only where that mask has alpha, which is what clears the corners.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Cuts the centred square, scales it by the factor and clips it to a circle, e.g. 300x200 at
	 * 1.0 gives a 200x200 round image. A null or recycled bitmap gives null.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, float scale) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		// Traced: a 300x200 bitmap gives side 200, x 50 and y 0, which is the middle square.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int x = (bitmap.getWidth() - side) / 2;
		int y = (bitmap.getHeight() - side) / 2;
		Matrix matrix = new Matrix();
		// A factor that is not positive is ignored and the square keeps its size. For example,
		// side 200 at 0.5 gives 100x100 before rounding.
		if (scale > 0) {
			matrix.postScale(scale, scale);
		}
		Bitmap square = Bitmap.createBitmap(bitmap, x, y, side, side, matrix,
				true);
		// A radius of half the side turns the rounded square into a circle.
		Bitmap round = roundBitmap(square, square.getWidth() / 2f);
		// The check keeps the caller's bitmap from being recycled when createBitmap hands it back
		// unchanged.
		if (square != bitmap) {
			square.recycle();
		}
		return round;
	}

	/**
	 * Same as {@link #getRoundedBitmap(Bitmap, float)}: a round, scaled avatar.
	 */
	public static Bitmap transformBitmap(Bitmap bitmap, float scale) {
		return getRoundedBitmap(bitmap, scale);
	}

	/**
	 * Encodes as PNG. With needRecycle the bitmap is recycled afterwards. A null bitmap gives
	 * null.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycled only after compress, which still needs the pixels.
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect; the catch only satisfies the checked
			// exception.
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Decodes encoded image bytes. Null, empty or undecodable data gives null.
	 */
	public static Bitmap decodeBytes(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Reads the whole stream and closes it, decodes it sampled down by powers of two as long as its
	 * longer side stays at least the longer screen side, then rotates it clockwise by degree.
	 * Returns null when the data is not an image.
	 */
	public static Bitmap decodeStream(Context context, InputStream in,
			int degree) throws IOException {
		if (in == null) {
			return null;
		}
		byte[] data;
		// The whole stream is buffered because it is decoded twice, once for bounds and once for
		// pixels, and a stream cannot be read again.
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			data = output.toByteArray();
		} finally {
			// Closed even if reading throws, and the IOException still reaches the caller.
			in.close();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// inJustDecodeBounds fills outWidth and outHeight without allocating pixels. Data that
		// cannot be parsed leaves them not positive, which the next check catches.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
		int longSide = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// Traced on a 1080x1920 screen, maxSide is 1920. A 4000x3000 photo has longSide 4000:
		// 4000/2 is 2000, which is at least 1920, so the sample size becomes 2. Then 4000/4 is
		// 1000, which stops the loop, so the photo decodes at 2000x1500. The maxSide > 0 test
		// stops an endless loop on a zero screen size.
		while (maxSide > 0 && longSide / (sampleSize * 2) >= maxSide) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
				options);
		Bitmap rotated = rotateBitmap(degree, bitmap);
		// The unrotated decode is freed only when rotation made a new bitmap. For degree 0 both
		// are the same object, and that object is returned.
		if (rotated != bitmap && bitmap != null) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * Same as {@link #decodeStream(Context, InputStream, int)}.
	 */
	public static Bitmap decodeBitmap(Context context, InputStream in,
			int degree) throws IOException {
		return decodeStream(context, in, degree);
	}

	/**
	 * Rotation in degrees (0, 90, 180 or 270) from the EXIF orientation of the file at path. A
	 * null path, a missing tag or an unreadable file gives 0.
	 */
	public static int getExifRotation(Context context, String path) {
		if (path == null) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations fall to the default case and give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Same as {@link #getExifRotation(Context, String)}.
	 */
	public static int readPictureDegree(Context context, String path) {
		return getExifRotation(context, path);
	}

	/**
	 * File path of an image Uri. A file Uri (or one without a scheme) gives its path; a content
	 * Uri, including a media document Uri, is looked up in its _data column. Returns null when no
	 * path is known.
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		// Any other scheme, such as http, gives null.
		if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			return null;
		}
		// DocumentsContract only exists from KitKat on. Older releases go straight to the _data
		// query.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& DocumentsContract.isDocumentUri(context, uri)) {
			return getDocumentPath(context, uri);
		}
		return queryDataColumn(context, uri, null, null);
	}

	/**
	 * Same as {@link #getRealPathFromUri(Context, Uri)}.
	 */
	public static String getImagePath(Context context, Uri uri) {
		return getRealPathFromUri(context, uri);
	}

	/**
	 * A media document id such as "image:42" is looked up by _id in the external images table;
	 * other documents are queried directly.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getDocumentPath(Context context, Uri uri) {
		String docId = DocumentsContract.getDocumentId(uri);
		if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
			// For example, "image:42" splits into "image" and "42", and 42 is matched against _id.
			String[] split = docId.split(":");
			// An id of any other shape falls through to querying the document Uri itself.
			if (split.length == 2) {
				return queryDataColumn(context,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?",
						new String[] { split[1] });
			}
		} else if ("com.android.providers.downloads.documents".equals(uri
				.getAuthority())) {
			try {
				// The download document id is parsed as a numeric row id and appended to the
				// public downloads Uri. An id that is not a number gives null rather than falling
				// through.
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"),
						Long.parseLong(docId));
				return queryDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		// Other authorities, and media ids that don't split into two parts, end here.
		return queryDataColumn(context, uri, null, null);
	}

	/**
	 * Reads the _data column of the first row, or null when there is none or the query fails.
	 */
	private static String queryDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		// Every provider is asked for the same _data column, not only the images table.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			// moveToFirst is false on an empty result, so no row means null.
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// getColumnIndex gives -1 when the provider has no such column.
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (Exception e) {
			// Any failure of the query, such as a SecurityException, is logged and yields null.
			e.printStackTrace();
		} finally {
			// Closed on every path, including the early return inside the try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}

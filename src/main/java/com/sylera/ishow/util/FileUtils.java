/*
 * Reads and writes bitmaps under the storage directories named by StoragePaths, and deletes
 * directory trees.
 */
package com.sylera.ishow.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.sylera.ishow.storage.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * Returns null when the file is missing or decoding throws. The name is appended to
	 * badgeDirPath as given, so a file written by saveBitmapToFile has to be loaded with ".png"
	 * added.
	 */
	public static Drawable loadDrawableFromFile(Resources res, String iconName) {
		File fil = new File(StoragePaths.badgeDirPath + iconName);
		Drawable d = null;
		if (fil.exists()) {
			String source = StoragePaths.badgeDirPath + iconName;
			try {
				Bitmap b = BitmapFactory.decodeFile(source);
				d = BitmapUtil2.toDrawable(b, res);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return d;
	}

	public static void saveBitmapToFile(Bitmap bitmap, String iconName,
			int quality) {
		File file;
		try {
			file = new File(StoragePaths.badgeDirPath + iconName + ".png");
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			// PNG is lossless, so the quality argument has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Saves the bitmap as a JPEG under the app's storage; returns its path, or null when it fails. */
	public static String saveBitmap(Bitmap bitmap, String name) {
		File file = new File(StoragePaths.basePath, name + ".jpg");
		// Creates the basePath directory if it is missing, so that the stream can open.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean hasSdCard() {
		return MiscUtils.isSdCardMounted();
	}

	/**
	 * Returns true for a blank or missing path. Results of deleting children are not checked, so
	 * the return value comes only from deleting the top directory, and that fails if anything was
	 * left inside.
	 */
	public static boolean deleteRecursively(String path) {
		if (StringUtils.isBlank(path)) {
			return true;
		}
		File file = new File(path);
		if (!file.exists()) {
			return true;
		}
		if (file.isFile()) {
			return file.delete();
		}
		if (!file.isDirectory()) {
			return false;
		}
		for (File innerFile : file.listFiles()) {
			if (innerFile.isFile()) {
				innerFile.delete();
			} else if (innerFile.isDirectory()) {
				deleteRecursively(innerFile.getAbsolutePath());
			}
		}
		return file.delete();
	}
}

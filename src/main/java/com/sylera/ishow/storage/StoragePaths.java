/*
 * Fixes storage paths once, at class load: a Solnotor folder on external storage when an SD card
 * is mounted, otherwise under the app's files directory.
 */
package com.sylera.ishow.storage;

import android.os.Environment;

import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.util.MiscUtils;

public class StoragePaths {
	
	public static String basePath;
	
	static {
		basePath = WoleApplication.getInstance().getApplicationContext().getFilesDir() + "/Solnotor"; 
		if (MiscUtils.isSdCardMounted()) {
			basePath = Environment.getExternalStorageDirectory() + "/Solnotor";
		}
	}
	/**
	 * Declared after the static block, so these see basePath already set.
	 */
	public static final String giftFilePath = basePath + "/gift.dat";
	public static final String userDirPath = basePath + "/user";

	public static final String badgeDirPath = basePath + "/badege/";

	
}

/*
 * Stateless helpers for the UI: resource lookups for grade, anchor-level, rank and VIP icons,
 * dp-to-pixel conversion, external-storage access and bitmap saving, and small string tools (MD5
 * hex, numeric check, URL query values and link/action attribute extraction). getVipIcon depends
 * on getColorFlags' 3-bit encoding, and useExpensiveMemory is just the storage-mounted check.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.sylera.ishow.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MiscUtils {

	private static float defaultWidth = 10;
	
	private static float defaultHeight = 10;

	private static int maxLength = 7;

	/**
	 * Slot 0 holds -1 so that grade n maps to index n, for grades 1 to 33.
	 */
	public static final int[] gradeIcons = {-1,
											R.drawable.grade1,
											R.drawable.grade2,
											R.drawable.grade3,
											R.drawable.grade4,
											R.drawable.grade5,
											R.drawable.grade6,
											R.drawable.grade7,
											R.drawable.grade8,
											R.drawable.grade9,
											R.drawable.grade10,
											R.drawable.grade11,
											R.drawable.grade12,
											R.drawable.grade13,
											R.drawable.grade14,
											R.drawable.grade15,
											R.drawable.grade16,
											R.drawable.grade17,
											R.drawable.grade18,
											R.drawable.grade19,
											R.drawable.grade20,
											R.drawable.grade21,
											R.drawable.grade22,
											R.drawable.grade23,
											R.drawable.grade24,
											R.drawable.grade25,
											R.drawable.grade26,
											R.drawable.grade27,
											R.drawable.grade28,
											R.drawable.grade29,
											R.drawable.grade30,
											R.drawable.grade31,
											R.drawable.grade32,
											R.drawable.grade33};

	/**
	 * Icons for level ranges starting at 1, 6, 11, 16, 25 and 35; getAnchorLevelIcon picks the
	 * range.
	 */
	public static final int[] anchorLevelIcons = { R.drawable.anchorperson_level_1,
												   R.drawable.anchorperson_level_6,
												   R.drawable.anchorperson_level_11,
												   R.drawable.anchorperson_level_16,
												   R.drawable.anchorperson_level_25,
												   R.drawable.anchorperson_level_35 };
	
	public static final int[] rankIcons = {R.drawable.rr_rank1, R.drawable.rr_rank2, R.drawable.rr_rank3, R.drawable.rr_rank4, R.drawable.rr_rank5};


	/**
	 * No range check: a grade outside 0..33 throws ArrayIndexOutOfBoundsException, and grade 0
	 * returns -1.
	 */
	public static int getGradeIcon(int grade) {
		return gradeIcons[grade];
	}

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest; e.g. 10dp at density 1.5 gives (int)
		// 15.5 = 15.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Bit flags red=1, green=2, blue=4. Mode 0 tests for positive ints, mode 1 for non-empty
	 * strings; e.g. {"red":1,"blue":3} in mode 0 gives 5. Other modes and unparseable JSON give 0.
	 */
	public static int getColorFlags(String str, int mode) {
		int color = 0 ;
		try {
			JSONObject object = new JSONObject(str);
			if (mode == 0) { // mode:0
				if (object.optInt("red") > 0)
					color += 1;
				if (object.optInt("green") > 0)
					color += 2;
				if (object.optInt("blue") > 0)
					color += 4;
			} else if (mode == 1) { // mode:1
				if (!TextUtils.isEmpty(object.optString("red")))
					color += 1;
				if (!TextUtils.isEmpty(object.optString("green")))
					color += 2;
				if (!TextUtils.isEmpty(object.optString("blue")))
					color += 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return color ;
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Writes JPEG at quality 80 to the external storage root as filename.jpg and returns its
	 * absolute path, or "" if opening or writing fails.
	 */
	public static String saveBitmap(Bitmap bitmap, String filename) {
		try {
			File file = new File(getExternalStoragePath() + "/" + filename + ".jpg");
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
			return file.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String removeSpecialChars(String str) {
		if (str == null)
			return null;
		
		// Each occurrence of these two code points becomes a single space, so the length is
		// unchanged.
		str = str.replace("\u0787", " ");
		str = str.replace("\u0793", " ");
		return str;
	}

	/** The anchor level as shown beside its icon, e.g. 12 gives "12级". */
	public static String getAnchorLevelName(int level) {
		return level + "级";
	}

	/**
	 * Returns -1 for levels below 1; e.g. level 20 falls in 16..24 and gets the fourth icon.
	 */
	public static int getAnchorLevelIcon(int level) {
		int anchorLevel = -1;
		if (level >= 1 && level < 6) {
			anchorLevel = anchorLevelIcons[0];
		} else if (level >= 6 && level < 11) {
			anchorLevel = anchorLevelIcons[1];
		} else if (level >= 11 && level < 16) {
			anchorLevel = anchorLevelIcons[2];
		} else if (level >= 16 && level < 25) {
			anchorLevel = anchorLevelIcons[3];
		} else if (level >= 25 && level < 35) {
			anchorLevel = anchorLevelIcons[4];
		} else if (level >= 35) {
			anchorLevel = anchorLevelIcons[5];
		}
		return anchorLevel;
	}

	/**
	 * Maps each non-zero flag combination from getColorFlags to a drawable; 0 means no VIP icon.
	 */
	public static int getVipIcon(String str, int mode) {
		int colorFlags = MiscUtils.getColorFlags(str, mode);
		switch (colorFlags) {
		case 1:// R1G0B0
			return R.drawable.main_vip_r;
		case 2:// R0G1B0
			return R.drawable.main_vip_g;
		case 3:// R1G1B0
			return R.drawable.main_vip_rg;
		case 4:// R0G0B1
			return R.drawable.main_vip_b;
		case 5:// R1G0B1
			return R.drawable.main_vip_rb;
		case 6:// R0G1B1
			return R.drawable.main_vip_gb;
		case 7:// R1G1B1
			return R.drawable.main_vip_rgb;
		}
		return 0;
	}

	/**
	 * Collects only non-empty values, in order, ignoring names; e.g. "x?a=1&b=&c=3" gives
	 * ["1","3"].
	 */
	public static ArrayList<String> getUrlParamValues(String url) {
		ArrayList<String> values = new ArrayList<String>();
		Pattern pattern = Pattern.compile("(\\?|&+)(.+?)=([^&]*)");
		Matcher matcher = pattern.matcher(url);
		while (matcher.find()) {
			String value = matcher.group(3);
			if (!TextUtils.isEmpty(value)) {
				values.add(value);
			}
		}
		return values;
	}

	/**
	 * Whether images may also be kept on disk: only while the external storage is mounted.
	 */
	public static boolean useExpensiveMemory() {
		return isSdCardMounted();
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static int getRankBadgeIndex(int position) {
		// Positions up to 15 cycle through 1–5 (7 gives 2, 10 gives 5, and 0 gives 5), and later
		// ones continue from 1 (16 gives 1, 20 gives 5).
		return position <= 15 ? (position % 5) != 0 ? (position % 5) : 5 : position - 15;
	}

	/**
	 * 32位MD5加密
	 */
	public static String md5(String sourceStr) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(sourceStr.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		byte[] b = md.digest();
		int i;
		StringBuffer buf = new StringBuffer("");
		// Each digest byte becomes two hex digits, zero-padded (0x0a gives "0a"), so the 16-byte
		// digest yields 32 characters.
		for (int offset = 0; offset < b.length; offset++) {
			i = b[offset];
			if (i < 0)
				i += 256;
			if (Integer.toHexString(i & 0xFF).length() == 1)
				buf.append("0").append(Integer.toHexString(i & 0xFF));
			else
				buf.append(Integer.toHexString(i & 0xFF));
		}
		return buf.toString().toLowerCase();
	}

	/**
	 * 判断字符串是否为数值
	 */
	public static boolean isNumeric(String str) {
		// An optional sign is followed by any number of digits, including none, so "" and "-" also
		// match, while "1.5" does not.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 分离链接
	 */
	public static String extractLink(String text) {
		// Returns the first link="..." attribute value, possibly empty, or null when none is
		// present.
		Pattern compile = Pattern.compile("link=\"([^\"]*)\"");
		Matcher matcher = compile.matcher(text);
		if(matcher.find())
			return matcher.group(1);
		
		return null;
	}
	
	/**
	 * 分离action链接
	 */
	public static String extractAction(String text) {
		// Same extraction as extractLink but for the first action="..." attribute.
		Pattern compile = Pattern.compile("action=\"([^\"]*)\"");
		Matcher matcher = compile.matcher(text);
		if(matcher.find())
			return matcher.group(1);
		
		return null;
	}
	
}

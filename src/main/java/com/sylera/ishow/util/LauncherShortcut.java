/*
 * Creates a home-screen shortcut to this app by broadcasting an install-shortcut intent, guarded
 * by stored preferences and by queries of the launcher's favorites content provider. The device
 * brand (from a system property, falling back to the manufacturer) and the SDK level select which
 * launcher provider URI hasShortcut queries. addShortcut skips work when preferences show the
 * current version already added one, or when both existing-shortcut checks find it.
 */
package com.sylera.ishow.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sylera.ishow.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class LauncherShortcut {
	@SuppressLint("DefaultLocale")
	public static final String getBrand() {
		String brand = "";
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("getprop apps.customerservice.device");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			brand = bufferedReader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		if (TextUtils.isEmpty(brand)) {
			brand = android.os.Build.MANUFACTURER;
		}
		// The brand can be null here only if the manufacturer itself is null.
		if (brand.equalsIgnoreCase("UNKNOWN")) {
			return getModel();
		}
		return brand.toUpperCase();
	}
	/**
	 * Looks for a favorites row titled with this app's trimmed app_name; one model string is
	 * assumed to have it without any query.
	 */
	private static boolean hasLauncherEntry(Context context){
		boolean hasEntry;
		if ("HUAWEI P6-C00".equalsIgnoreCase(getModel())) {
			hasEntry = true;
		}else {
			Cursor cursor = context.getContentResolver().query(
					Uri.parse("content://com.android.launcher.settings/favorites?notify=true"),
					new String[] { "title","iconResource" },
					"title=?",
					new String[] {context.getString(R.string.app_name).trim()}, null);
			hasEntry = cursor != null && cursor.getCount()>0;
			if(cursor!=null)cursor.close();
		}
		return hasEntry;
	}
	public static final String getModel() {
		return android.os.Build.MODEL;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
	/**
	 * Returns true for two specific model/SDK combinations without querying; otherwise queries
	 * favorites for a row with this title and this app's package as icon package.
	 */
	public static boolean hasShortcut(Context context, String shortcutName) {
		String brand = getBrand();
		ContentResolver cr = context.getContentResolver();
		boolean hasShortcut = false;
		int sdkInt = getSdkInt();
		String model = getModel();
		if ("HUAWEI P6-C00".equalsIgnoreCase(model)||("HUAWEI C8815".equalsIgnoreCase(model)&&sdkInt == 16)) {
			return true;
		}
		String AUTHORITY = "";
		// Provider choice: SDK below 8 and SDK 14 have fixed URIs, SDK 15–16 and 17+ branch on
		// brand and model substrings, and each branch picks a non-empty URI.
		if (sdkInt < 8) {
			AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";
		} else if (sdkInt == 14) {
			AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
		} else if (sdkInt == 15 || sdkInt == 16) {
			if (brand.contains("SAMSUNG")) {
				AUTHORITY = "content://com.sec.android.app.launcher.settings/favorites?notify=true";
				if ("GT-I9100".equals(model)) {
					AUTHORITY = "content://com.sec.android.app.twlauncher.settings/favorites?notify=true";
				}
			} else if (model.contains("HTC")) {
				AUTHORITY = "content://com.htc.launcher.settings/favorites?notify=true";
			} else if (brand.contains("ZTE")) {
				AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
			} else if (brand.contains("HUAWEI")) {
				AUTHORITY = "content://com.huawei.launcher2.settings/favorites?notify=true";
			} else {
				AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";
			}
		} else {
			if (brand.contains("SAMSUNG")) {
				AUTHORITY = "content://com.sec.android.app.twlauncher.settings/favorites?notify=true";
			} else if (brand.contains("HTC")) {
				AUTHORITY = "content://com.htc.launcher.settings/favorites?notify=true";
			} else if (brand.contains("MOT") && model.contains("MT870")) {
				AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";
			} else if (model.contains("motorola")) {
				AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";

			} else {
				AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
			}
		}

		if (StringUtils.isEmpty(AUTHORITY)) {
			hasShortcut = false;
		} else {
			Cursor cursor = null;
			try {
				// A provider that is absent or refuses access throws here, which is reported as no
				// shortcut.
				cursor = cr.query(
						Uri.parse(AUTHORITY),
						new String[] { "title","iconResource" },
						"title=? and iconPackage=?",
						new String[] {shortcutName.trim(),
								context.getPackageName() }, null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			hasShortcut = cursor != null && cursor.getCount()>0;
			if(cursor!=null)cursor.close();
		}
		return hasShortcut;
	}

	public static boolean addShortcut(Context context, String packageName,
			String Attitle, int icon) {
		// canShortcut defaults to true and hasShortcut to false, so a fresh install proceeds.
		boolean canshortcut = AppPreferences.getInstance().getBoolean("canShortcut",true);
		boolean isaddshortcut = AppPreferences.getInstance().getBoolean("hasShortcut",	false);
		String version=AppPreferences.getInstance().getString("version","");
		AppLog.error("canshortcut="+canshortcut+",isaddshortcut="+isaddshortcut);
		// Fast path: a shortcut was recorded for the same version name, so nothing is re-sent.
		if(isaddshortcut&&version.equals(ClientInfoUtil.getVersionName(context))){
			return true;
		}
		if (canshortcut) {
			// Both the favorites match and the launcher entry must be found to count as already
			// created; this path does not update preferences.
			if (hasShortcut(context, Attitle)&&hasLauncherEntry(context)) { // 表示已经创建了
				return false;
			}
			// The flags are stored before the broadcast is sent, so a launcher that ignores it
			// still leaves them set.
			AppPreferences.getInstance().putBoolean("hasShortcut", true) ;
			AppPreferences.getInstance().putString("version", ClientInfoUtil.getVersionName(context));
			String launcherClassName = null;
			PackageManager packageManager = context.getPackageManager();
			Intent localIntent1 = new Intent("android.intent.action.MAIN", null);
			localIntent1.addCategory("android.intent.category.LAUNCHER");
			
			List<ResolveInfo> list = packageManager.queryIntentActivities(localIntent1, PackageManager.GET_ACTIVITIES);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).activityInfo.packageName.equals(packageName)) {
					// Any launcher activity in the target package selects this fixed activity
					// class as the shortcut's target.
					launcherClassName = "com.sylera.ishow.ui.GuideActivity";
					break;
				}
			}
			// No launcher activity found: the icon resource falls back to 0 and the title to
			// "unknown".
			if (launcherClassName == null) {
				icon = 0;
				Attitle = "unknown";
			}
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

			// 快捷方式标题
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, Attitle);

			// 快捷方式是否允许重复
			shortcut.putExtra("duplicate", false);

			ComponentName comp = new ComponentName(packageName,launcherClassName);
			Intent myIntent = new Intent();
			myIntent.setAction("android.intent.action.MAIN").addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED).setComponent(comp).addCategory(
							"android.intent.category.LAUNCHER");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);

			// Icon resources must be resolved against the target package, so another package's
			// context is created for it; if that package is missing, no icon extra is added.
			Context c = null;
			if (context.getPackageName().equals(packageName)) {
				c = context;
			} else {
				try {
					c = context.createPackageContext(packageName,
							Context.CONTEXT_IGNORE_SECURITY
							| Context.CONTEXT_INCLUDE_CODE);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			if(c != null)
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(c, icon));
			context.sendBroadcast(shortcut);
			
			return true;
		}
		return false ;
	}
}

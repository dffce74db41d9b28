/*
 * Builds lists of AppInfo entries for a share picker. getDefaultShareApps returns four fixed
 * entries, made from names, icons and colors in resources, with no system lookup.
 * getInstalledShareApps asks the package manager which activities accept a plain-text send intent
 * and wraps each one in an AppInfo. It then keeps only the entries whose package name matches one
 * of a fixed set of names.
 */
package com.g.a.liveroom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareAppHelper {

	/**
	 * 获取默认分享应用， 新浪，微信， 朋友圈， qq空间
	 */
	public static List<AppInfo> getDefaultShareApps() {
		// The order of the adds below sets the display order.
		List<AppInfo> shareApps = new ArrayList<AppInfo>();

		AppInfo sinaAppInfo = new AppInfo("新浪微博", R.drawable.share_sinawebo, R.color.share_sina);

		AppInfo wechatInfo = new AppInfo("微信", R.drawable.share_wechat, R.color.share_wechat);

		AppInfo timelineInfo = new AppInfo("朋友圈", R.drawable.share_zone, R.color.share_timeline);

		AppInfo qzoneInfo = new AppInfo("QQ空间", R.drawable.share_qqzone, R.color.share_qqzone);
		shareApps.add(sinaAppInfo);
		shareApps.add(wechatInfo);
		shareApps.add(timelineInfo);
		shareApps.add(qzoneInfo);
		return shareApps;
	}

	/**
	 * 获取已经安装的分享应用
	 */
	public static List<AppInfo> getInstalledShareApps(Context context) {
		List<AppInfo> shareApps = getResolvedAppInfos(context);
		List<AppInfo> installedShareApps = new ArrayList<AppInfo>();
		// The result keeps the package manager's order, and packages outside the fixed set are
		// dropped.
		for (int i = 0; i < shareApps.size(); i++) {
			AppInfo appInfo = shareApps.get(i);
			if ("com.sina.weibo".equals(appInfo.getAppPkgName())) {
				installedShareApps.add(appInfo);
			}
			if ("com.tencent.WBlog".equals(appInfo.getAppPkgName())) {
				installedShareApps.add(appInfo);
			}
			if ("com.android.mms".equals(appInfo.getAppPkgName())) {
				installedShareApps.add(appInfo);
			}
			if ("com.tencent.mm".equals(appInfo.getAppPkgName())) {
				installedShareApps.add(appInfo);
			}
			if ("com.qzone".equals(appInfo.getAppPkgName())) {
				installedShareApps.add(appInfo);
			}
			if ("com.qzone".equals(appInfo.getAppPkgName())) {
				installedShareApps.add(appInfo);
			}
		}
		return installedShareApps;
	}

	/**
	 * 加载应用列表
	 */
	private static List<ResolveInfo> queryShareIntentActivities(Context context) {
		List<ResolveInfo> shareApps = new ArrayList<ResolveInfo>();
		// ACTION_SEND with the DEFAULT category and a text/plain type matches activities that
		// accept shared text; flags of 0 add no extra filtering.
		Intent mainIntent = new Intent(Intent.ACTION_SEND, null);
		mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		mainIntent.setType("text/plain");
		PackageManager packageManager = context.getPackageManager();
		shareApps = packageManager.queryIntentActivities(mainIntent, 0);
		return shareApps;
	}

	/**
	 * 获取安装了分享应用信息
	 */
	private static List<AppInfo> getResolvedAppInfos(Context context) {
		List<AppInfo> appInfos = new ArrayList<AppInfo>();

		PackageManager packageManager = context.getPackageManager();

		List<ResolveInfo> shareActivities = queryShareIntentActivities(context);

		// A null query result yields null, and an empty one yields an empty list.
		if (shareActivities != null) {
			for (ResolveInfo resolveInfo : shareActivities) {
				AppInfo appInfo = new AppInfo();
				appInfo.setAppPkgName(resolveInfo.activityInfo.packageName);
				appInfo.setAppLauncherClassName(resolveInfo.activityInfo.name);
				// Label and icon are loaded through the package manager, so each entry carries the
				// other app's own name and icon.
				appInfo.setAppName(resolveInfo.loadLabel(packageManager).toString());
				appInfo.setAppIcon(resolveInfo.loadIcon(packageManager));
				appInfos.add(appInfo);
			}
			return appInfos;

		}
		return null;
	}
}

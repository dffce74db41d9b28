/*
 * Mutable description of one app entry, built through one of three constructors that each fill a
 * different subset of fields; the fields a constructor does not fill stay null or 0 until a setter
 * is called.
 */
package com.sylera.ishow.bean;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private String AppName;
	private String AppPkgName;
	private String AppLauncherClassName;
	private Drawable AppIcon;
	private int icon_drawable_id;
	private int background_color_id;

	public AppInfo() {
		super();
	}

	/**
	 * Fills the name and the two int resource ids; the package name, launcher class and icon stay
	 * null.
	 */
	public AppInfo(String appName, int icon_drawable_id, int background_color_id) {
		// The assignments need no this because the field names begin with a capital letter and the
		// parameter names do not, so the two never clash.
		AppName = appName;
		this.icon_drawable_id = icon_drawable_id;
		this.background_color_id = background_color_id;
	}

	/**
	 * Fills only the package name and launcher class name; AppName and AppIcon stay null and both
	 * ids stay 0.
	 */
	public AppInfo(String appPkgName, String appLauncherClassName) {
		AppPkgName = appPkgName;
		AppLauncherClassName = appLauncherClassName;
	}

	public Drawable getAppIcon() {
		return AppIcon;
	}

	public String getAppLauncherClassName() {
		return AppLauncherClassName;
	}

	public String getAppName() {
		return AppName;
	}

	public String getAppPkgName() {
		return AppPkgName;
	}

	public int getBackground_color_id() {
		return background_color_id;
	}

	public int getIcon_drawable_id() {
		return icon_drawable_id;
	}

	public void setAppIcon(Drawable appIcon) {
		AppIcon = appIcon;
	}

	public void setAppLauncherClassName(String appLauncherClassName) {
		AppLauncherClassName = appLauncherClassName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public void setAppPkgName(String appPkgName) {
		AppPkgName = appPkgName;
	}

	public void setBackground_color_id(int background_color_id) {
		this.background_color_id = background_color_id;
	}

	public void setIcon_drawable_id(int icon_drawable_id) {
		this.icon_drawable_id = icon_drawable_id;
	}

}

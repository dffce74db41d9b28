/*
 * Static helpers shared by the app's screens: analytics calls that all end in MobclickAgent,
 * screen sizes read from display metrics, showing and hiding the soft keyboard through
 * InputMethodManager, and turning server HTML into plain text. The many event methods only
 * delegate to the two onEvent overloads, so any change to how events are reported belongs there.
 * onResume and onPause are meant to be called in pairs from an activity's lifecycle. hasNewDynamic
 * keeps a once-a-day flag in the "ishow" preferences, and no other method holds state.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 界面工具：统计事件、屏幕尺寸、软键盘和页面文字处理。
 * <p>
 * Every event method records through MobclickAgent; an enum event is sent under its name(), for
 * example ClickEvent.设置关于 as "设置关于".
 */
public class ScreenUtils {

	/**
	 * Key in the "ishow" preferences holding the day (yyyyMMdd) hasNewDynamic last answered true.
	 */
	private static final String KEY_DYNAMIC_DAY = "dynamic_dot_day";

	/**
	 * 页面开始统计，在 Activity.onResume 中调用。
	 */
	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * 页面结束统计，在 Activity.onPause 中调用。
	 */
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	/**
	 * 统计一次事件。Takes any enum (ClickEvent ...), sent under its name().
	 */
	public static void onEvent(Context context, Enum<?> event) {
		// The enum constant's name() is the event id, so renaming a constant changes the id the
		// analytics receive, and a null event throws here.
		MobclickAgent.onEvent(context, event.name());
	}

	/**
	 * 统计一次带标签的事件，例如 ("mountpay", "座驾购买")。
	 */
	public static void onEvent(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	/**
	 * 统计一次点击，同 onEvent。
	 */
	public static void trackEvent(Context context, ClickEvent event) {
		onEvent(context, event);
	}

	/**
	 * 统计一次带标签的事件，同 onEvent。
	 */
	public static void trackEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label);
	}

	/**
	 * 统计一次点击，同 onEvent。
	 */
	public static void recordClick(Context context, ClickEvent event) {
		onEvent(context, event);
	}

	/**
	 * 统计一次点击，同 onEvent。
	 */
	public static void recordClickEvent(Context context, ClickEvent event) {
		onEvent(context, event);
	}

	/**
	 * 统计一次点击，同 onEvent。
	 */
	public static void recordEvent(Context context, ClickEvent event) {
		onEvent(context, event);
	}

	/**
	 * 统计一次页面或点击事件，同 onEvent. Takes any enum (ClickEvent ...).
	 */
	public static void record(Context context, Enum<?> event) {
		onEvent(context, event);
	}

	/**
	 * 统计一次点击，同 onEvent。
	 */
	public static void logEvent(Context context, ClickEvent event) {
		onEvent(context, event);
	}

	/**
	 * 统计一次带标签的事件，同 onEvent。
	 */
	public static void logEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label);
	}

	/**
	 * 统计一次带标签的事件，同 onEvent，例如 (榜单 tid, 榜单名称)。
	 */
	public static void logLabeledEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label);
	}

	/**
	 * 屏幕宽度（像素），取自 context 的显示参数。
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度（像素），取自 context 的显示参数。
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 屏幕宽度（像素），取自系统显示参数，不需要 context。The request signer sends it as the
	 * "seed" and passes it to the native token.
	 */
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕尺寸类型，Configuration.SCREENLAYOUT_SIZE_*：1 small, 2 normal, 3 large, 4 xlarge, 0
	 * undefined. The home recommendation signer sends it as the "seed".
	 */
	public static int getScreenType() {
		// screenLayout packs several fields into one int, and the mask keeps only the size bits,
		// so a normal-sized screen gives 2 whatever the other bits are.
		return Resources.getSystem().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	/**
	 * 屏幕密度（dpi），例如 480。ShowApi's request signer sends it as the "seed".
	 */
	public static int getScreenCode() {
		return Resources.getSystem().getDisplayMetrics().densityDpi;
	}

	/**
	 * 弹出软键盘，输入到 view。
	 */
	public static void showSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can answer null, and then both keyboard methods do nothing.
		if (imm != null) {
			// SHOW_IMPLICIT asks for the keyboard without forcing it.
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 隐藏 view 所在窗口的软键盘。
	 */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The keyboard is found through the view's window token, so any view in the same
			// window works; flags 0 puts no condition on how the keyboard was shown.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏软键盘，同 hideSoftInput。
	 */
	public static void hideKeyboard(Context context, View view) {
		hideSoftInput(context, view);
	}

	/**
	 * 站内信内容去掉 HTML 标记（链接、action 等）并还原字符实体，只留显示的文字。
	 * For example {@code <a action="room" link="123">进入房间</a>} gives "进入房间".
	 */
	public static String processContent(String content) {
		return htmlToText(content);
	}

	/**
	 * 签到页脚本传来的提示文字转为对话框文字：HTML 标记去掉，{@code <br>} 变为换行。
	 */
	public static String convert(String message) {
		return htmlToText(message);
	}

	/**
	 * 页面脚本传来的提示文字转为对话框显示的文字，同 convert。
	 */
	public static String createDialog(String message) {
		return htmlToText(message);
	}

	/**
	 * 是否显示“动态”新内容红点。The feed is treated as new once per day: true on the first call
	 * of each calendar day, false for the rest of that day. The day is kept in the "ishow"
	 * preferences.
	 */
	public static boolean hasNewDynamic(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ishow", Context.MODE_PRIVATE);
		// The day is local-time yyyyMMdd formatted with Locale.US, so the digits stay ASCII
		// whatever the device language, and the answer turns true again after local midnight.
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		// No stored day (the very first call) is null, which never equals today, so the first call
		// ever returns true.
		if (today.equals(prefs.getString(KEY_DYNAMIC_DAY, null))) {
			return false;
		}
		// apply writes to disk later, but the preferences object holds the new day at once, so a
		// second call on the same day returns false.
		prefs.edit().putString(KEY_DYNAMIC_DAY, today).apply();
		return true;
	}

	/**
	 * Plain text of an HTML fragment, trimmed; null gives "".
	 */
	private static String htmlToText(String html) {
		// null yields "" so callers can pass absent server fields straight in.
		if (html == null) {
			return "";
		}
		// fromHtml drops tags and turns <br> into a line break; trim then removes breaks left at
		// either end, so "<p>hi</p>" gives "hi" without trailing blank lines.
		return Html.fromHtml(html).toString().trim();
	}
}

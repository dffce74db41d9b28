/*
 * Turns chat text containing tokens such as "[`x_good`]" or "[`v_1013`]" into styled text in which
 * known tokens are drawn as 20dp images, and supplies key lists for choosing emoticons. Three
 * static maps hold token-to-drawable pairs, each built on its first request. emoticonMap is the
 * full set that rendering looks up; basicEmoticons and vemojEmoticons are smaller sets whose
 * entries also appear in emoticonMap with the same drawables. The two span methods share one regex
 * walk over the text and differ only in the colour they apply. The span methods need a Context for
 * resources; the key methods need none.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.sylera.ishow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonHelper {

	/**
	 * Holds the 36 x_ tokens that emoticonKeys returns for a type of 0 or less; null until first
	 * built.
	 */
	private static HashMap<String, Object> basicEmoticons;
	/**
	 * The full table of 64 x_ tokens plus v_1001 to v_1024, which both span methods consult. It is
	 * read through getEmoticonMap so that it is built on the first lookup.
	 */
	private static HashMap<String, Object> emoticonMap;
	/**
	 * Holds only v_1013 to v_1018, the keys emoticonKeys returns for a positive type.
	 */
	private static HashMap<String, Object> vemojEmoticons;

	/**
	 * Returns a fresh list of the chosen map's keys: a type above 0 picks vemojEmoticons and any
	 * other value picks basicEmoticons. The order follows HashMap iteration, so it need not match
	 * the order of the put calls.
	 */
	public static ArrayList<String> emoticonKeys(int type) {
		HashMap<String, Object> emoticons = null;
		if (type > 0) {
			emoticons = vemojEmoticons;
		} else {
			emoticons = basicEmoticons;
		}

		// When the chosen map is not built yet, both maps are rebuilt, replacing whichever one
		// already existed. The choice is then made again so that the new instance is read.
		if (emoticons == null) {
			initBasicEmoticons();
			initVemojEmoticons();
			if (type > 0) {
				emoticons = vemojEmoticons;
			} else {
				emoticons = basicEmoticons;
			}
		}

		Iterator<String> it = emoticons.keySet().iterator();
		ArrayList<String> ary = new ArrayList<String>();
		while (it.hasNext()) {
			ary.add(it.next().toString());
		}
		return ary;
	}

	/**
	 * Cuts page number page, counted from 0, out of emoticonKeys(type). With the 36 basic keys and
	 * perPage 20, page 0 gives indexes 0 to 19, and page 1 gives 20 to 35 because endIdx is
	 * clamped from 40 to 36. A start equal to the size gives an empty list; a start past the size
	 * makes subList throw IndexOutOfBoundsException.
	 */
	public static ArrayList<String> pagedEmoticonKeys(int page, int perPage,
			int type) {
		ArrayList<String> ary = emoticonKeys(type);
		int startIdx = page * perPage;
		int endIdx = startIdx + perPage;
		endIdx = (endIdx > ary.size()) ? ary.size() : endIdx;

		ArrayList<String> pageLine = new ArrayList<String>();
		// Copying into a new list detaches the page from the list that emoticonKeys built.
		pageLine.addAll(ary.subList(startIdx, endIdx));
		int page_count = pageLine.size();
		if (page_count > perPage) {
			for (int i = page_count; i < perPage; i++) {
			}
			return pageLine;
		}
		return pageLine;
	}

	/**
	 * Each match is the plain text before the next "[`x_...`]" or "[`v_...`]" token plus that
	 * token. The last match is the text left before \z. Every piece is tinted with
	 * talk_nick_color_normal.
	 */
	public static SpannableStringBuilder spanWithEmoticons(String str,
			Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		// DOTALL lets the lazy prefix run across line breaks. The token part needs a backtick
		// followed by ']' and refuses ']' inside the name, so "[`x_good`]" matches as one token.
		Pattern pattern = Pattern.compile("(.*?)(\\[`(x|v)_[^\\]]+`\\]|\\z)", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(str);

		// For "hi[`x_good`]!" the loop sees "hi[`x_good`]", then "!" ended by \z, and then an
		// empty match that is skipped.
		while (matcher.find()) {
			String group = matcher.group();
			// Once the input is used up, \z can still match with an empty prefix. Skipping that
			// empty group keeps empty spans out of the result.
			if (group.equals(""))
				continue;
			int start = group.length();
			// end stays at the group's length because a token, when present, always closes the
			// match.
			int end = group.length();
			// The x_ form is searched first and the v_ form second. For "hi[`x_good`]" start is 2
			// and end is 12, so key is "[`x_good`]".
			start = group.indexOf("[`x_", 0);
			if (start < 0) {
				start = group.indexOf("[`v_", 0);
			}

			if (start >= 0) {
				String key = group.substring(start, end);
				try {
					// A token of the right shape that is absent from the map, such as
					// "[`x_nope`]", falls to the else branch and stays visible as coloured text.
					if (getEmoticonMap().containsKey(key)) {
						int resId = (Integer) getEmoticonMap().get(key);
						Drawable drawable = context.getResources().getDrawable(
								resId);
						// Bounds must be set, or the ImageSpan has no size to draw. The icon is a
						// 20dp square, converted to pixels by MiscUtils.dpToPx.
						int size = MiscUtils.dpToPx(context, 20.0F);
						drawable.setBounds(0, 0, size, size);
						ImageSpan image = new ImageSpan(drawable,
								ImageSpan.ALIGN_BOTTOM);
						SpannableString ss = new SpannableString(group);
						// The colour span covers the whole piece, prefix and token alike. The
						// image span on start..end replaces only the token's characters when the
						// text is drawn.
						ss.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(R.color.talk_nick_color_normal)),
								0, group.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(image, start, end,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						ssb.append(ss);
					} else {
						SpannableString ss = new SpannableString(group);
						ss.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(R.color.talk_nick_color_normal)),
								0, group.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ssb.append(ss);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} else {
				SpannableString ss = new SpannableString(group);
				ss.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.talk_nick_color_normal)), 0,
						group.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append(ss);
			}
		}
		return ssb;
	}

	/**
	 * Runs the same walk as spanWithEmoticons but tints every piece R.color.common_fff. A change
	 * to the token rules has to be made in both methods.
	 */
	public static SpannableStringBuilder spanWithWhiteEmoticons(String str,
			Context context) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		Pattern pattern = Pattern.compile("(.*?)(\\[`(x|v)_[^\\]]+`\\]|\\z)", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			String group = matcher.group();
			if (group.equals(""))
				continue;
			int start = group.length();
			int end = group.length();
			start = group.indexOf("[`x_", 0);
			if (start < 0) {
				start = group.indexOf("[`v_", 0);
			}

			if (start >= 0) {
				String key = group.substring(start, end);
				try {
					if (getEmoticonMap().containsKey(key)) {
						int resId = (Integer) getEmoticonMap().get(key);
						Drawable drawable = context.getResources().getDrawable(
								resId);
						int size = MiscUtils.dpToPx(context, 20.0F);
						drawable.setBounds(0, 0, size, size);
						ImageSpan image = new ImageSpan(drawable,
								ImageSpan.ALIGN_BOTTOM);
						SpannableString ss = new SpannableString(group);
						ss.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(R.color.common_fff)), 0,
								group.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(image, start, end,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						ssb.append(ss);
					} else {
						SpannableString ss = new SpannableString(group);
						ss.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(R.color.common_fff)), 0,
								group.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ssb.append(ss);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} else {
				SpannableString ss = new SpannableString(group);
				ss.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.common_fff)), 0,
						group.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append(ss);
			}
		}
		return ssb;
	}

	/**
	 * Both span methods call this twice for each token; after the first call it only returns the
	 * stored map.
	 */
	public static HashMap<String, Object> getEmoticonMap() {
		if (emoticonMap == null) {
			initEmoticonMap();
		}
		return emoticonMap;
	}

	/**
	 * Builds the map on the first call. The stored instance itself is returned, so a caller's
	 * changes are seen by every later lookup.
	 */
	public static HashMap<String, Object> getBasicEmoticons() {
		if (basicEmoticons == null) {
			initBasicEmoticons();
		}
		return basicEmoticons;
	}

	/**
	 * Builds the map on the first call and returns the stored instance, as getBasicEmoticons does.
	 */
	public static HashMap<String, Object> getVemojEmoticons() {
		if (vemojEmoticons == null) {
			initVemojEmoticons();
		}
		return vemojEmoticons;
	}

	/**
	 * A new map is assigned before filling, so a repeated call from emoticonKeys discards the old
	 * instance instead of adding to it.
	 */
	private static void initBasicEmoticons() {
		basicEmoticons = new HashMap<String, Object>();
		basicEmoticons.put("[`x_awesome`]", R.drawable.awesome);
		basicEmoticons.put("[`x_badluck`]", R.drawable.badluck);
		basicEmoticons.put("[`x_dizzy`]", R.drawable.dizzy);
		basicEmoticons.put("[`x_doubt`]", R.drawable.doubt);
		basicEmoticons.put("[`x_drop`]", R.drawable.drop);
		basicEmoticons.put("[`x_excited`]", R.drawable.excited);
		basicEmoticons.put("[`x_bye`]", R.drawable.bye);
		basicEmoticons.put("[`x_fil`]", R.drawable.fil);
		basicEmoticons.put("[`x_good`]", R.drawable.good);
		basicEmoticons.put("[`x_grief`]", R.drawable.grief);
		basicEmoticons.put("[`x_grimace`]", R.drawable.grimace);
		basicEmoticons.put("[`x_guise`]", R.drawable.guise);
		basicEmoticons.put("[`x_indecent`]", R.drawable.indecent);
		basicEmoticons.put("[`x_jiong`]", R.drawable.jiong);
		basicEmoticons.put("[`x_kiss`]", R.drawable.kiss);
		basicEmoticons.put("[`x_laugh`]", R.drawable.laugh);
		basicEmoticons.put("[`x_laughing`]", R.drawable.laughing);
		basicEmoticons.put("[`x_lovely`]", R.drawable.lovely);
		basicEmoticons.put("[`x_moving`]", R.drawable.moving);
		basicEmoticons.put("[`x_nosebleed`]", R.drawable.nosebleed);
		basicEmoticons.put("[`x_rage`]", R.drawable.rage);
		basicEmoticons.put("[`x_revel`]", R.drawable.revel);
		basicEmoticons.put("[`x_scare`]", R.drawable.scare);
		basicEmoticons.put("[`x_sleep`]", R.drawable.sleep);
		basicEmoticons.put("[`x_snicker`]", R.drawable.snicker);
		basicEmoticons.put("[`x_sorry`]", R.drawable.sorry);
		basicEmoticons.put("[`x_trick`]", R.drawable.trick);
		basicEmoticons.put("[`x_up`]", R.drawable.up);
		basicEmoticons.put("[`x_sleep2`]", R.drawable.sleep2);
		basicEmoticons.put("[`x_proud`]", R.drawable.proud);
		basicEmoticons.put("[`x_cute`]", R.drawable.cute);
		basicEmoticons.put("[`x_daze`]", R.drawable.daze);
		basicEmoticons.put("[`x_dive`]", R.drawable.dive);
		basicEmoticons.put("[`x_shy`]", R.drawable.shy);
		basicEmoticons.put("[`x_contempt`]", R.drawable.contempt);
		basicEmoticons.put("[`x_grievance`]", R.drawable.grievance);
	}

	/**
	 * Values are drawable ids boxed as Integer, which the span methods cast back with (Integer).
	 * The first 36 entries repeat initBasicEmoticons exactly.
	 */
	private static void initEmoticonMap() {
		emoticonMap = new HashMap<String, Object>();
		emoticonMap.put("[`x_awesome`]", R.drawable.awesome);
		emoticonMap.put("[`x_badluck`]", R.drawable.badluck);
		emoticonMap.put("[`x_dizzy`]", R.drawable.dizzy);
		emoticonMap.put("[`x_doubt`]", R.drawable.doubt);
		emoticonMap.put("[`x_drop`]", R.drawable.drop);
		emoticonMap.put("[`x_excited`]", R.drawable.excited);
		emoticonMap.put("[`x_bye`]", R.drawable.bye);
		emoticonMap.put("[`x_fil`]", R.drawable.fil);
		emoticonMap.put("[`x_good`]", R.drawable.good);
		emoticonMap.put("[`x_grief`]", R.drawable.grief);
		emoticonMap.put("[`x_grimace`]", R.drawable.grimace);
		emoticonMap.put("[`x_guise`]", R.drawable.guise);
		emoticonMap.put("[`x_indecent`]", R.drawable.indecent);
		emoticonMap.put("[`x_jiong`]", R.drawable.jiong);
		emoticonMap.put("[`x_kiss`]", R.drawable.kiss);
		emoticonMap.put("[`x_laugh`]", R.drawable.laugh);
		emoticonMap.put("[`x_laughing`]", R.drawable.laughing);
		emoticonMap.put("[`x_lovely`]", R.drawable.lovely);
		emoticonMap.put("[`x_moving`]", R.drawable.moving);
		emoticonMap.put("[`x_nosebleed`]", R.drawable.nosebleed);
		emoticonMap.put("[`x_rage`]", R.drawable.rage);
		emoticonMap.put("[`x_revel`]", R.drawable.revel);
		emoticonMap.put("[`x_scare`]", R.drawable.scare);
		emoticonMap.put("[`x_sleep`]", R.drawable.sleep);
		emoticonMap.put("[`x_snicker`]", R.drawable.snicker);
		emoticonMap.put("[`x_sorry`]", R.drawable.sorry);
		emoticonMap.put("[`x_trick`]", R.drawable.trick);
		emoticonMap.put("[`x_up`]", R.drawable.up);
		emoticonMap.put("[`x_sleep2`]", R.drawable.sleep2);
		emoticonMap.put("[`x_proud`]", R.drawable.proud);
		emoticonMap.put("[`x_cute`]", R.drawable.cute);
		emoticonMap.put("[`x_daze`]", R.drawable.daze);
		emoticonMap.put("[`x_dive`]", R.drawable.dive);
		emoticonMap.put("[`x_shy`]", R.drawable.shy);
		emoticonMap.put("[`x_contempt`]", R.drawable.contempt);
		emoticonMap.put("[`x_grievance`]", R.drawable.grievance);
		emoticonMap.put("[`x_attention`]", R.drawable.attention);
		emoticonMap.put("[`x_bleed`]", R.drawable.bleed);
		emoticonMap.put("[`x_come`]", R.drawable.come);
		emoticonMap.put("[`x_excitement`]", R.drawable.excitement);
		emoticonMap.put("[`x_force`]", R.drawable.force);
		emoticonMap.put("[`x_forward`]", R.drawable.forward);
		emoticonMap.put("[`x_haha`]", R.drawable.haha);
		emoticonMap.put("[`x_lala`]", R.drawable.lala);
		emoticonMap.put("[`x_lucky`]", R.drawable.lucky);
		emoticonMap.put("[`x_makefun`]", R.drawable.makefun);
		emoticonMap.put("[`x_might`]", R.drawable.might);
		emoticonMap.put("[`x_passing`]", R.drawable.passing);
		emoticonMap.put("[`x_prolaugh`]", R.drawable.prolaugh);
		emoticonMap.put("[`x_refuel`]", R.drawable.refuel);
		emoticonMap.put("[`x_sahua`]", R.drawable.sahua);
		emoticonMap.put("[`x_shock`]", R.drawable.shock);
		emoticonMap.put("[`x_shove`]", R.drawable.shove);
		emoticonMap.put("[`x_ctgift`]", R.drawable.ctgift);
		emoticonMap.put("[`x_cthat`]", R.drawable.cthat);
		emoticonMap.put("[`x_ctsock`]", R.drawable.ctsock);
		emoticonMap.put("[`x_cttree`]", R.drawable.cttree);
		emoticonMap.put("[`x_horserd`]", R.drawable.horserd);
		emoticonMap.put("[`x_jackson`]", R.drawable.jackson);
		emoticonMap.put("[`x_rock`]", R.drawable.rock);
		emoticonMap.put("[`x_transfer`]", R.drawable.transfer);
		emoticonMap.put("[`x_trumpet`]", R.drawable.trumpet);
		emoticonMap.put("[`x_watch`]", R.drawable.watch);
		emoticonMap.put("[`x_yoyo`]", R.drawable.yoyo);

		// v emoj
		emoticonMap.put("[`v_1001`]", R.drawable.vemoj1001);
		emoticonMap.put("[`v_1002`]", R.drawable.vemoj1002);
		emoticonMap.put("[`v_1003`]", R.drawable.vemoj1003);
		emoticonMap.put("[`v_1004`]", R.drawable.vemoj1004);
		emoticonMap.put("[`v_1005`]", R.drawable.vemoj1005);
		emoticonMap.put("[`v_1006`]", R.drawable.vemoj1006);
		emoticonMap.put("[`v_1007`]", R.drawable.vemoj1007);
		emoticonMap.put("[`v_1008`]", R.drawable.vemoj1008);
		emoticonMap.put("[`v_1009`]", R.drawable.vemoj1009);
		emoticonMap.put("[`v_1010`]", R.drawable.vemoj1010);
		emoticonMap.put("[`v_1011`]", R.drawable.vemoj1011);
		emoticonMap.put("[`v_1012`]", R.drawable.vemoj1012);
		emoticonMap.put("[`v_1013`]", R.drawable.vemoj1013);
		emoticonMap.put("[`v_1014`]", R.drawable.vemoj1014);
		emoticonMap.put("[`v_1015`]", R.drawable.vemoj1015);
		emoticonMap.put("[`v_1016`]", R.drawable.vemoj1016);
		emoticonMap.put("[`v_1017`]", R.drawable.vemoj1017);
		emoticonMap.put("[`v_1018`]", R.drawable.vemoj1018);
		emoticonMap.put("[`v_1019`]", R.drawable.new1019);
		emoticonMap.put("[`v_1020`]", R.drawable.new1020);
		emoticonMap.put("[`v_1021`]", R.drawable.new1021);
		emoticonMap.put("[`v_1022`]", R.drawable.new1022);
		emoticonMap.put("[`v_1023`]", R.drawable.new1023);
		emoticonMap.put("[`v_1024`]", R.drawable.new1024);
	}

	/**
	 * Uses the same ids that emoticonMap gives v_1013 to v_1018, so keys taken from this list
	 * render through the span methods.
	 */
	private static void initVemojEmoticons() {
		vemojEmoticons = new HashMap<String, Object>();

		vemojEmoticons.put("[`v_1013`]", R.drawable.vemoj1013);
		vemojEmoticons.put("[`v_1014`]", R.drawable.vemoj1014);
		vemojEmoticons.put("[`v_1015`]", R.drawable.vemoj1015);
		vemojEmoticons.put("[`v_1016`]", R.drawable.vemoj1016);
		vemojEmoticons.put("[`v_1017`]", R.drawable.vemoj1017);
		vemojEmoticons.put("[`v_1018`]", R.drawable.vemoj1018);
	}
}

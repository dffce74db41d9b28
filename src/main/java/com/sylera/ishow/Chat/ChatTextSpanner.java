/*
 * Builds styled chat text by attaching spans to one current SpannableString held in text. Callers
 * set it with setText(). applySpan() then records the range in spanStart and spanEnd and picks a
 * setter by the span's runtime type. appendEmoticons() splits a message at emoticon tokens,
 * replaces known tokens with sized images and appends each segment to a caller's builder. Because
 * it calls setText for every segment, the current text afterwards is the last segment.
 */
package com.sylera.ishow.Chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Constants;
import com.sylera.ishow.bean.RoomMsg;
import com.sylera.ishow.bean.TextLink;
import com.sylera.ishow.bean.User;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.view.ChatClickCarSpan;
import com.sylera.ishow.view.ChatClickSpan;
import com.sylera.ishow.view.ClickableImageSpan;
import com.sylera.ishow.view.SysClickSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import pl.droidsonroids.gif.GifDrawable;

public class ChatTextSpanner {
	private Context context;
	private SpannableString text;
	private int spanStart;
	private int spanEnd;
	private int emoticonSize;

	public ChatTextSpanner(Context context) {
		this.context = context;
		// Square emoticon edge in pixels. For example, a 1080-pixel-wide screen gives 63.
		emoticonSize = ScreenUtils.getScreenWidth(context) / 17;
	}

	// 这里设置图片显示的位置
	private void setImageSpan(ImageSpan span) {
		// All span setters read spanStart and spanEnd, which applySpan() sets just before calling
		// them.
		this.text.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private void setChatClickCarSpan(ChatClickCarSpan span) {
		this.text.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	// 设置可以点击的
	private void setChatClickSpan(ChatClickSpan span) {
		this.text.setSpan(span, spanStart, spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public SpannableString getText() {
		return text;
	}

	private void setClickableImageSpan(ClickableImageSpan cis) {
		this.text.setSpan(cis, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private void setSysClickSpan(SysClickSpan scs) {
		this.text.setSpan(scs, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * color is a resource id resolved through the context's resources, not a raw ARGB value.
	 */
	private void setColorSpan(Integer color) {
		this.text.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(color)),
				this.spanStart, this.spanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 检测表情
	 * 
	 * @param message
	 * @param spannableStringBuilder
	 * @param emoticonMap
	 * @return
	 */
	public SpannableStringBuilder appendEmoticons(String message, SpannableStringBuilder spannableStringBuilder, HashMap<String, Object> emoticonMap) {
		try {
			// Each match is some plain text ending in a token such as [`x_0`] or ending at the end
			// of the input. For example, "hi[`x_0`]yo" yields "hi[`x_0`]", "yo" and a final empty
			// match that the check below skips.
			Pattern pattern = Pattern.compile("(.*?)(\\[`(x|v)_[^\\]]+`\\]|\\z)", Pattern.DOTALL);// \[`(x|v)_[^\]]+`\] 表情匹配规则
			Matcher matcher = pattern.matcher(message);

			while (matcher.find()) {
				String filter = matcher.group();// 表情对应的关键字
				SpannableString spannableString = new SpannableString(filter);
				setText(spannableString);

				if (!filter.equals("")) {
					int emotionKeyEnd = 0;
					int len = filter.length();

					// [`x_0`]
					int emotionKeyStart_2 = 0;
					// The looked-up key runs from the first "[`x_" (or, failing that, "[`v_") to
					// the end of the segment, so "hi[`x_0`]" looks up "[`x_0`]".
					int emotionKeyStart = filter.indexOf("[`x_", 0);
					if (emotionKeyStart < 0) {
						emotionKeyStart = filter.indexOf("[`v_", 0);
					}
					if (emotionKeyStart < 0) {
						// 没有发现表情
						appendColored(spannableStringBuilder, filter.length());
					} else {
						emotionKeyEnd = len;
						emotionKeyStart_2 = emotionKeyStart;// 表情关键字

						// 表情文字例如[`x_0`]
						String emotionString = filter.substring(emotionKeyStart_2,emotionKeyEnd);
						try {

							// 找到匹配的表情
							if (emoticonMap.containsKey(emotionString)) {
								// Map values must be Integer drawable resource ids. An animated
								// GIF drawable is tried first, and an ordinary drawable is used if
								// that throws.
								int resId = (Integer) emoticonMap.get(emotionString);// 表情对应的值
								Drawable drawable = null;
								try {
									drawable = new GifDrawable(context.getResources(), resId);
								} catch (Exception e) {
									drawable = context.getResources().getDrawable(resId);
								}
								drawable.setBounds(0, 0, emoticonSize,emoticonSize);
								// The whole segment is coloured first, then the image span covers
								// the token range so the image is drawn in place of the token
								// text.
								applySpan(Integer.valueOf(R.color.talk_nick_color_normal), 0, filter.length());
								applySpan(new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM),emotionKeyStart_2, emotionKeyEnd);
								spannableStringBuilder.append(spannableString);

							} else {
								// 没有发现表情
								appendColored(spannableStringBuilder, filter.length());
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}

					}
				}
			}
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
		}

		return spannableStringBuilder;
	}

	/**
	 * Colours the first length characters of the current text and appends the whole current text.
	 */
	private void appendColored(SpannableStringBuilder spannableStringBuilder, int length) {

		applySpan(Integer.valueOf(R.color.talk_nick_color_normal),0, length);
		spannableStringBuilder.append(getText());
	}

	/**
	 * 按给定边界创建图片span，drawable为空时返回null
	 */
	public ImageSpan createImageSpan(int x, int y, int width, int height,Drawable drawable) {
		ImageSpan span = null;
		if (drawable != null) {
			// setBounds takes left, top, right and bottom, so width and height act as right and
			// bottom coordinates. They equal the size only when x and y are 0.
			drawable.setBounds(x, y, width, height);
			span = new android.text.style.ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
		}

		return span;
	}

	/**
	 * 以(0, 0)为起点创建图片span
	 */
	public ImageSpan createImageSpanAt(int width, int height,Drawable drawable) {
		// Passes origin 0,0, so width and height become the drawable's real size.
		ImageSpan span = null;
		if (drawable != null) {
			span = createImageSpan(0, 0, width, height, drawable);
		}

		return span;
	}

	/**
	 * Each keyword index also selects the action, link and title at the same index, so those
	 * arrays must be at least as long as the keyword array. Only the first occurrence of each
	 * keyword counts, and links are keyed by that start offset. For example, keywords
	 * ["car","vip"] and s "buy vip" give {4: vip link}. Keywords not found are skipped, and a
	 * keyword starting at the same offset as an earlier one replaces it.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, TextLink> getKeywordLinks(RoomMsg msg, String s) {
		Map<Integer, TextLink> textLinks = new HashMap<Integer, TextLink>();

		int i = 0;
		while (i < msg.getKeyword().length) {
			int start = s.indexOf(msg.getKeyword()[i]);
			if (start != -1) {
				TextLink textLink = new TextLink();
				textLink.setKeywords(msg.getKeyword()[i]);
				textLink.setType(msg.getAction()[i]);
				textLink.setUrl(msg.getLink()[i]);
				textLink.setTiltle(msg.getTitle()[i]);
				textLinks.put(start, textLink);
			}
			i++;
		}

		return textLinks;
	}

	/**
	 * 设置用户名的点击和颜色
	 */
	public void setUserSpans(int flagstart, int flagend, int t1start,
			int t1end, int t2start, int t2end, User... users) {

		// users[0] becomes clickable over the flag range and the t1 range is coloured. The t2
		// range gets a click span for users[1] only when a second user is passed.
		applySpan(new ChatClickSpan(context, users[0], 0), flagstart, flagend);

		applySpan(Integer.valueOf(R.color.talk_nick_color_normal), t1start,t1end);

		if (users.length > 1)
			applySpan(new ChatClickSpan(context, users[1], 0), t2start, t2end);
	}

	/**
	 * 设置某个昵称可点击
	 */
	public void setUserSpan(int start, int end, User... users) {

		// Clickable span for users[0] only. Further users are ignored.
		applySpan(new ChatClickSpan(context, users[0], 0), start, end);
	}

	/**
	 * 
	 * @param color
	 * @param ranges
	 *            两个值必须组成一个pair，每个pair代表一个range
	 */
	public void setColorRanges(int color, int... ranges) {
		// An odd count or fewer than two values applies nothing at all. The loop steps by two,
		// reading each start with its following end.
		if (ranges == null || ranges.length < 2 || ranges.length % 2 != 0)
			return;
		for (int i = 0; i < ranges.length; i++, i++)
			applySpan(Integer.valueOf(color), ranges[i], ranges[i + 1]);// 例如：7
																		// 10
																		// 15
																		// 20;则变成两个range：7
																		// 10,
																		// 和 15
																		// 20
	}

	/**
	 * Applies both groups in order, and each group is checked on its own by setColorRanges.
	 */
	public void setColorRangePairs(int color1, int[] ranges1, int color2,
			int[] ranges2) {
		setColorRanges(color1, ranges1);
		setColorRanges(color2, ranges2);
	}

	/**
	 * 设置text
	 * 
	 * @param newText
	 */
	public void setText(SpannableString newText) {
		// Must be called before any applySpan or set…Span call, because those do nothing while
		// text is null.
		this.text = newText;
	}

	/**
	 * An Integer is treated as a colour resource id. A ClickableImageSpan inside the ImageSpan
	 * branch gets its own setter. Types not listed are silently ignored.
	 */
	public void applySpan(Object span, int start, int end) {
		if (this.text != null && span != null) {
			this.spanStart = start;
			this.spanEnd = end;
			if (span instanceof Integer)
				setColorSpan((Integer) span);
			else if (span instanceof ImageSpan) {
				if (span instanceof ClickableImageSpan)
					setClickableImageSpan((ClickableImageSpan) span);
				else {
					setImageSpan((ImageSpan) span);
				}
			} else if (span instanceof ChatClickSpan)
				setChatClickSpan((ChatClickSpan) span);
			else {
				if (span instanceof ChatClickCarSpan) {
					setChatClickCarSpan((ChatClickCarSpan) span);
				}
				if (span instanceof SysClickSpan) {
					setSysClickSpan((SysClickSpan) span);
				}
			}

		}
	}

	/**
	 * Densities of 3 or more give 1.6, densities from 2 up to 3 give 2.5, and lower ones give 3.
	 * For example, density 2.75 yields 2.5.
	 */
	public float getSizeFactor() {
		float density = Constants.getDensity(context);
		float sizeFactor = 3;
		if (density >= 3) {
			sizeFactor = 1.6f;
		} else if (density >= 2) {
			sizeFactor = 2.5f;
		}

		return sizeFactor;
	}

	/**
	 * Same as setUserSpan except that ChatClickSpan receives 3 instead of 0.
	 */
	public void setWhisperSpan(int start, int end, User... users) {
		applySpan(new ChatClickSpan(context, users[0], 3), start, end);
	}

}

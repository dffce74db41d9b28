/*
 * Builds the styled pieces of chat lines: image spans scaled to a height, user name spans, a
 * colored time prefix, and emoji spans. For emoji spans, each "[`name`]" token in the text is
 * overlaid by its drawable from EmoticonHelper's map. The emoji path serves received messages
 * through createEmojiSpans and live EditText input through replaceEmojis, both driven by
 * EMOJI_PATTERN and VerticalCenterImageSpan. Creators return null for empty input or a missing
 * drawable, and callers skip null pieces.
 */
package chat;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.util.EmoticonHelper;
import com.sylera.ishow.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.UserOptInfo;

public class SpannableUtils {
    /**
     * The whole match, brackets and backticks included, is the emoticon map key; in "hi [`smile`]"
     * the key is "[`smile`]" at offsets 3 to 12.
     */
    public static final Pattern EMOJI_PATTERN = Pattern
            .compile("\\[`(\\w+)`\\]");

    /**
     * Line height in pixels for the view's text size: the font's top-to-bottom extent, rounded up.
     */
    public static int measureTextHeight(TextView mTextView) {
        Paint mPaint = new Paint();
        mPaint.setTextSize(mTextView.getTextSize());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Returns null for a non-positive resource id or when the lookup throws, so callers need only
     * a null check.
     */
    public static Drawable getDrawable2(Context context, int emojiDrawable) {
        Drawable drawable = null;
        try {
            if (0 < emojiDrawable) {
                drawable = context.getResources().getDrawable(emojiDrawable);
            }
        } catch (Exception e) {
            return null;
        }
        return drawable;
    }

    /**
     * Wraps the drawable as the single placeholder character "v", whose span draws the image. The
     * width keeps the aspect ratio: a 40x20 drawable at height 31 becomes 62 wide.
     */
    public static SpannableString createImageSpan(Context context,
            Drawable drawable, int height) {
        SpannableString rSpannableString = null;
        if (null == drawable)
            return null;

        rSpannableString = new SpannableString("v");
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()
                / (float) drawable.getIntrinsicHeight() * height), height);

        VerticalCenterImageSpan textSpan = new VerticalCenterImageSpan(drawable);
        rSpannableString.setSpan(textSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return rSpannableString;
    }
    
    /**
     * Same sizing as createImageSpan, but the span is an EventDrawableButton holding data, which
     * showCarEnter uses to attach the entry tag.
     */
    public static SpannableString createTaggedImageSpan(Context context,
            Drawable drawable, int height,Object data) {
        SpannableString rSpannableString = null;
        if (null == drawable)
            return null;

        rSpannableString = new SpannableString("v");
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()
                / (float) drawable.getIntrinsicHeight() * height), height);

        EventDrawableButton textSpan = new EventDrawableButton(drawable);
        textSpan.setData(data);
        rSpannableString.setSpan(textSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return rSpannableString;
    }

    /**
     * Returns null for an empty name so callers can skip it; the span covers the whole name and
     * carries userInfo and the color.
     */
    public static SpannableString createNameSpan(String nickName,
            Context context, UserOptInfo userInfo, int color) {
        SpannableString mSpannableString = null;
        if (StringUtils.isEmpty(nickName))
            return null;
        mSpannableString = new SpannableString(nickName);
        UserNameSpan nameSpan = new UserNameSpan(context, userInfo, color);
        mSpannableString.setSpan(nameSpan, 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }

    /**
     * Keeps nine characters starting at the first space, plus a trailing space: "X 12:34:56"
     * becomes " 12:34:56 ". A value with no space, or fewer than nine characters from the space
     * on, throws inside the try and yields null, as does an empty value.
     */
    public static SpannableStringBuilder createColoredPrefix(String  time,Context context) {
        SpannableStringBuilder builder = null;
        
        if (!StringUtils.isEmpty(time)) {
            try {
                time = time.substring(time.indexOf(" "), time.indexOf(" ") + 9)
                        + " ";
                SpannableString colorSpan = new SpannableString(time);
                ForegroundColorSpan span = new ForegroundColorSpan(context
                        .getResources().getColor(R.color.menu_item_normal));
                // 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
                colorSpan.setSpan(span, 0, time.length(), 33);
                builder = new SpannableStringBuilder().append(colorSpan);
            } catch (Exception e) {
            }
        }
        return builder;
    }

    /**
     * Draws the emoji square at size pixels over the given range; an id with no drawable leaves
     * the text as it is.
     */
    public static void setEmojiSpan(Context context, Spannable spannable,
            int emojiId, int size, int start, int end) {
        Drawable dr = getDrawable2(context, emojiId);
        if (dr != null) {
            dr.setBounds(0, 0, size, size);
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(dr);
            spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Removes only VerticalCenterImageSpan spans overlapping the range, so emojis before start
     * survive; an empty range is skipped.
     */
    public static void removeEmojiSpans(Spannable spannable, int start, int end) {
        if (start == end) {
            return;
        } else {
            VerticalCenterImageSpan[] spans = spannable.getSpans(start, end,
                    VerticalCenterImageSpan.class);
            for (int i = 0; i < spans.length; i++) {
                VerticalCenterImageSpan span = spans[i];
                spannable.removeSpan(span);
            }
        }
    }


    /**
     * Re-renders emojis after an edit: spans from start to the end of the text are removed and
     * that tail is rescanned. Match offsets are relative to the tail, so start is added back: with
     * an edit at 5 and a token at 2 to 11 in the tail, the span covers 7 to 16. Emojis are sized
     * to the current line height.
     */
    public static void replaceEmojis(EditText mEditText, CharSequence s,
            int start, int before, int count) {
        removeEmojiSpans(mEditText.getEditableText(), start,
                s.toString().length());
        CharSequence text = s.toString().substring(start,
                s.toString().length());
        Pattern pattern = EMOJI_PATTERN;
        Matcher matcher = pattern.matcher(text);
        if (null == matcher)
            return;
        while (matcher.find()) {
            String key = matcher.group();
            Integer emojiId = (Integer) EmoticonHelper.getEmoticonMap().get(key);
            if (emojiId != null && emojiId > 0) {
                int textHeight = measureTextHeight(mEditText);
                setEmojiSpan(mEditText.getContext(), mEditText.getText(),
                        emojiId, textHeight, matcher.start() + start,
                        matcher.end() + start);
            }
        }
    }

    /**
     * Shows the drawable at its intrinsic size, as for the VIP badge in chat lines; returns null
     * when the resource cannot be loaded.
     */
    public static SpannableString createDrawableSpan(Context context, int rid) {
        SpannableString spannableString = new SpannableString("v");
        Drawable dr = getDrawable2(context, rid);
        if (null == dr)
            return null;
        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(dr);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The text is kept, and each known token is overlaid with its emoji at the disc_16sp height;
     * unknown tokens stay as plain text. A message with no tokens still returns a span string;
     * only an empty message gives null.
     */
    public static SpannableString createEmojiSpans(String chatmsg,
            Context context) {
        if (StringUtils.isEmpty(chatmsg))
            return null;
        int height = (int) context.getResources().getDimension(
                R.dimen.disc_16sp);
        Pattern pattern = EMOJI_PATTERN;
        Matcher matcher = pattern.matcher(chatmsg);
        if (null != matcher) {
            SpannableString mSpannableString = new SpannableString(chatmsg);
            while (matcher.find()) {
                String key = matcher.group();
                Integer emojiId = (Integer) EmoticonHelper.getEmoticonMap().get(key);
                if (emojiId != null && emojiId > 0) {
                    Drawable dr = getDrawable2(context, emojiId);
                    if (null != dr) {
                        dr.setBounds(0, 0, height, height);
                        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(
                                dr);
                        mSpannableString.setSpan(imageSpan, matcher.start(),
                                matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return mSpannableString;
        }
        return null;
    }
}

/*
 * Draws its text itself, line by line, with its own Paint, wrapping by measured width and folding
 * to four lines when longer. onMeasure splits the text into LineParams ranges and sizes the view
 * from the line count. onDraw paints those ranges and, when folded, the expand or collapse labels
 * in the active colour. setText stores the text and setFull chooses collapsed or expanded.
 * refreshUi reruns measure and draw, so a mode change shows only after it is called.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sylera.ishow.R;

import java.util.ArrayList;

public class FoldTextView extends TextView {
	/**
	 * Folding starts above this many lines, and a collapsed view shows exactly this many.
	 */
	private final int MAX_LINES = 4;
	protected float paddingLeft = 0f;
	protected float paddingRight = 0f;
	protected float paddingTop = 0f;
	protected float paddingBottom = 10f;
	protected float lineSpace = 5f;
	protected int lineWidth = 320;
	protected float lineHeight = 20f;
	protected int maxLines = -1;
	/**
	 * Each entry is a half-open [startIndex, endIndex) range of mText, rebuilt on every measure.
	 */
	protected ArrayList<LineParams> lineList = new ArrayList<LineParams>(0);
	protected String mText;
	private boolean isFull = false;
	protected int lineCount;
	private Paint mPaint = new Paint();
	private boolean isNeedFold;
	private String initText;
	/**
	 * Width of the first character of the last line measured, at least 1; onDraw places its labels
	 * with it, assuming even glyph widths.
	 */
	private int singleCharWidth;

	public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoldTextView(Context context) {
		super(context);
	}

	/**
	 * Finds how many characters from start fit in lineWidth. It first guesses from the width of
	 * the character at start: lineWidth 320 with a 16-px character gives 20. If 20 fit, it grows
	 * one at a time until 21 fails, then steps back to {start, start + 20}; if 20 do not fit, it
	 * shrinks until the substring fits. Needs start below mText.length().
	 */
	private int[] getIndexArray(int start) {
		int[] indexArray = new int[2];
		singleCharWidth = (int) mPaint.measureText(mText, start, start + 1);
		singleCharWidth = Math.max(singleCharWidth, 1);
		int maxCharNum = lineWidth / singleCharWidth;
		if (isOutOfIndex(start, maxCharNum)) {
			maxCharNum = mText.length() - start;
		}
		if (isFitness(start, maxCharNum, lineWidth)) {
			do {
				maxCharNum++;
				if (isOutOfIndex(start, maxCharNum)) {
					// The text ran out while still fitting, so the whole remainder is the line.
					maxCharNum--;
					indexArray[0] = start;
					indexArray[1] = maxCharNum + start;
					return indexArray;
				}
			} while (isFitness(start, maxCharNum, lineWidth));
			maxCharNum--;
		} else {
			do {
				// If not even one character fits, this reaches zero, whose empty substring
				// measures 0, and an empty range is returned.
				maxCharNum--;
			} while (!isFitness(start, maxCharNum, lineWidth));
		}
		indexArray[0] = start;
		indexArray[1] = maxCharNum + start;
		return indexArray;
	}

	private boolean isFitness(int start, int maxCharNum, int maxWidth) {
		String str = mText.substring(start, start + maxCharNum);
		return (mPaint.measureText(str) <= maxWidth);
	}

	private boolean isOutOfIndex(int start, int maxCharNum) {
		return (start + maxCharNum) > mText.length();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!TextUtils.isEmpty(mText)) {
			if (isNeedFold) {
				if (!isFull) {
					for (int i = 0; i < maxLines; i++) {
						float w = lineWidth;
						if (i == 0) {
							mPaint.setColor(getResources().getColor(
									R.color.menu_item_normal));
							canvas.drawText(mText, lineList.get(i).startIndex,
									lineList.get(i).endIndex, paddingLeft,
									paddingTop + lineHeight, mPaint);
						} else if (i==maxLines-1) {
							float h = paddingTop + lineHeight + (lineHeight + lineSpace) * i;
							float dotW = paddingLeft;
							mPaint.setColor(getResources().getColor(
									R.color.menu_item_normal));
							// The fourth line loses its last three characters, and the ellipsis
							// goes three character widths before the line's right end.
							canvas.drawText(mText, lineList.get(i).startIndex,
									lineList.get(i).endIndex-3, dotW,
									h, mPaint);
							dotW = w - singleCharWidth*3;
							canvas.drawText("...", dotW, h, mPaint);
							mPaint.setColor(getResources().getColor(
									R.color.menu_item_active));
							canvas.drawText("全文", dotW+singleCharWidth, h, mPaint);
						}else{
							mPaint.setColor(getResources().getColor(
									R.color.menu_item_normal));
							canvas.drawText(mText, lineList.get(i).startIndex,
									lineList.get(i).endIndex, paddingLeft, paddingTop
											+ lineHeight + (lineHeight + lineSpace) * i,
									mPaint);
						}
					}
				} else {
					// When expanded, mText ends with the appended 收起, so a last line of one
					// character means only 起 wrapped onto it.
					int lastLineSize = lineList.get(lineList.size() - 1).endIndex
							- lineList.get(lineList.size() - 1).startIndex;
					boolean isOneWord = (lastLineSize == 1); // 最后一行是一个字
					for (int i = 0; i < lineList.size(); i++) {
						if (i == 0) {
							mPaint.setColor(getResources().getColor(
									R.color.menu_item_normal));
							canvas.drawText(mText, lineList.get(i).startIndex,
									lineList.get(i).endIndex, paddingLeft,
									paddingTop + lineHeight, mPaint);
						} else {
							if (isOneWord) {
								if (i < maxLines - 2) {
									mPaint.setColor(getResources().getColor(
											R.color.menu_item_normal));
									canvas.drawText(mText,
											lineList.get(i).startIndex,
											lineList.get(i).endIndex,
											paddingLeft, paddingTop + lineHeight
													+ (lineHeight + lineSpace) * i,
											mPaint);
								} else {
									// Here the second-to-last line ends with 收. Its other
									// characters are drawn normally, and 收 is placed at x =
									// character count times singleCharWidth.
									if (i == maxLines - 2) {
										float h = paddingTop
												+ lineHeight
												+ (lineHeight + lineSpace) * i;
										float dotW = paddingLeft;
										mPaint.setColor(getResources()
												.getColor(R.color.menu_item_normal));
										canvas.drawText(mText, lineList.get(i).startIndex,
												lineList.get(i).endIndex-1, dotW,
												h, mPaint);
										dotW = singleCharWidth* ((lineList.get(i).endIndex-1) - lineList.get(i).startIndex);
										mPaint.setColor(getResources()
												.getColor(R.color.menu_item_active));
										canvas.drawText("收", dotW, h, mPaint);
									}
									if (i == maxLines - 1) {
										mPaint.setColor(getResources()
												.getColor(
														R.color.menu_item_active));
										canvas.drawText("起", paddingLeft,
												paddingTop + lineHeight
														+ (lineHeight + lineSpace) * i,
												mPaint);
									}
								}
							} else {
								// The last line's final two characters are the label. They are
								// drawn apart in the active colour at an estimated x.
								if(i==maxLines-1){
									float h = paddingTop + lineHeight + (lineHeight + lineSpace) * i;
									float dotW = paddingLeft;
									mPaint.setColor(getResources()
											.getColor(R.color.menu_item_normal));
									canvas.drawText(mText, lineList.get(i).startIndex,
											lineList.get(i).endIndex-2, dotW,
											h, mPaint);
									dotW = singleCharWidth* ((lineList.get(i).endIndex-2) - lineList.get(i).startIndex);
									mPaint.setColor(getResources()
											.getColor(R.color.menu_item_active));
									canvas.drawText("收起", dotW, h, mPaint);
								}else{
									mPaint.setColor(getResources().getColor(
											R.color.menu_item_normal));
									canvas.drawText(mText,
											lineList.get(i).startIndex,
											lineList.get(i).endIndex,
											paddingLeft, paddingTop + lineHeight
													+ (lineHeight + lineSpace) * i,
											mPaint);
								}
							}
						}
					}
				}
			} else {
				// Text of four lines or fewer: every line uses the colour last set by setText or
				// refreshUi.
				for (int i = 0; i < lineList.size(); i++) {
					if (i == 0) {
						canvas.drawText(mText, lineList.get(i).startIndex,
								lineList.get(i).endIndex, paddingLeft,
								paddingTop + lineHeight, mPaint);
					} else {
						canvas.drawText(mText, lineList.get(i).startIndex,
								lineList.get(i).endIndex, paddingLeft, paddingTop
										+ lineHeight + (lineHeight + lineSpace) * i,
								mPaint);
					}
				}
			}
		}
	}

	/**
	 * Splits mText into consecutive line ranges from index 0. It stops when a range reaches the
	 * end of the text or makes no progress, and such a range is still added as the last entry.
	 */
	private void calculate() {
		int startIndex = 0;
		do {
				int[] rect = getIndexArray(startIndex);
				lineList.add(new LineParams(this, rect[0], rect[1]));
				if (rect[1] > startIndex && rect[1] < mText.length()) {
					startIndex = rect[1];
				} else {
					break;
				}
		} while (true);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mPaint.setTextSize(getTextSize());
		mPaint.setAntiAlias(true);
		if (TextUtils.isEmpty(mText)) {
			setMeasuredDimension(0, 0);
		} else {
			// The spec width minus horizontal padding becomes the wrap width.
			int lineWidth = MeasureSpec.getSize(widthMeasureSpec);
			this.lineWidth = (int) (lineWidth - this.paddingLeft - this.paddingRight);
			// Restarting from initText keeps the label from being appended again on every measure
			// pass.
			mText = initText;
			Rect rect = new Rect();
			mPaint.getTextBounds(mText, 0, this.mText.length(), rect); 
			// The whole text's bounding-box height is used as the height of every line.
			lineHeight = rect.bottom - rect.top;
			lineList.clear();
			calculate();
			lineCount = lineList.size();
			if (lineCount <= MAX_LINES) {
				isNeedFold = false;
				maxLines = lineCount;
			} else {
				isNeedFold = true;
				// Re-wraps with the label appended so the expanded last line has room for it; the
				// collapsed view reuses these ranges.
				mText = initText+"收起";
				rect = new Rect();
				mPaint.getTextBounds(mText, 0, this.mText.length(), rect);// 得到文字的矩形
				lineHeight = rect.bottom - rect.top;
				lineList.clear();
				calculate();
				lineCount = lineList.size();
				if (isFull) {
					maxLines = lineCount;
				}else{
					maxLines = MAX_LINES;
				}
			}
			// For four lines of height 20: 0 + 10 + 3 * 5 + 4 * 20 = 105 pixels.
			int height = 0;
			if (this.maxLines > 0) {
				height = (int) (this.paddingTop + this.paddingBottom);
				height = height + (int) ((this.maxLines - 1) * this.lineSpace);
				height = height + (int) (this.maxLines * this.lineHeight);
			}
			int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
			int sizeHeigth = MeasureSpec.getSize(heightMeasureSpec);
			// AT_MOST caps the computed height, EXACTLY replaces it, and UNSPECIFIED keeps it.
			switch (modeHeight) {
			case MeasureSpec.AT_MOST:
				height = Math.min(height, sizeHeigth);
				break;
			case MeasureSpec.EXACTLY:
				height = sizeHeigth;
				break;
			}
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	public boolean isFull() {
		return isFull;
	}

	public void refreshUi() {
		mPaint.setColor(getResources().getColor(R.color.menu_item_normal));
		lineList.clear();
		requestLayout();
		invalidate();
	}

	public void setFull(boolean isFull) {
		this.isFull = isFull;
	}

	
	/**
	 * Overloads rather than overrides TextView's setText(CharSequence): only the fields drawn here
	 * change, and the TextView's own text is left as it was.
	 */
	public void setText(String text) {
		this.mText = text;
		initText = text;
		mPaint.setColor(getResources().getColor(R.color.menu_item_normal));
		lineList.clear();
		requestLayout();
		invalidate();
	}

	public static class LineParams {
		public int startIndex, endIndex;
		final FoldTextView owner;

		public LineParams(FoldTextView owner, int startIndex, int endIndex) {
			this.owner = owner;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
		}

		@Override
		public String toString() {
			return "LineParams [startIndex=" + startIndex + ", endIndex="
					+ endIndex + "]";
		}

		/**
		 * Inclusive at both ends, so the index just past the line also counts.
		 */
		public boolean isInnerRange(int index) {
			return (index >= startIndex) && (index <= endIndex);
		}
	}
}

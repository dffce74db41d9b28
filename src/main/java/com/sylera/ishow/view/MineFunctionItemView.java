/*
 * Builds a menu row by inflating a fixed item layout into itself, then shows or hides its icon,
 * middle text, red dot, right text and arrow. init first reads XML attributes into the fields, and
 * initView then inflates the layout and applies them, so the flags must be set before inflation.
 * After construction the setShow methods update both the field and the visibility of the matching
 * child.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.StyleableAttrs;

public class MineFunctionItemView extends LinearLayout
{
	private ImageView iconIv;
	private TextView funcNameTv;
	private ImageView arrowIv;
	private TextView rightTv;
	/**
	 * This is filled from attribute index 0 and is null when that attribute is absent, and
	 * TextView then shows it as empty.
	 */
	private String funcNameStr = "";
	private boolean isShowRightText = false;
	private boolean isShowRedPoint = false;
	private boolean isShowMidText = false;
	private ImageView redPoint;
	private TextView midTv;
	private Context mContext;
	private boolean isShowIcon = true;
	/**
	 * This default icon is used when no attributes are given and also when index 5 is missing.
	 */
	private int iconId = R.drawable.mine_dou_icon;
	private boolean isShowRightArrow = true;

	public MineFunctionItemView(Context context)
	{
		super(context);
		init(context, null);

	}

	public MineFunctionItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public MineFunctionItemView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * The one-argument constructor passes null attrs, so the field defaults above apply unchanged.
	 */
	private void init(Context context, AttributeSet attrs)
	{
		this.mContext = context;
		if (attrs != null)
		{
			TypedArray ta = context.obtainStyledAttributes(attrs,
					StyleableAttrs.MineFunctionItemView);
			// Indices 0 to 6 follow the order of the StyleableAttrs.MineFunctionItemView array, so
			// reordering that array changes which flag each index reads.
			funcNameStr = ta.getString(0);
			isShowRedPoint = ta.getBoolean(2, false);
			isShowRightText = ta.getBoolean(1, false);
			isShowMidText = ta.getBoolean(3, false);
			isShowIcon = ta.getBoolean(4, true);
			iconId = ta.getResourceId(5, R.drawable.mine_dou_icon);
			isShowRightArrow = ta.getBoolean(6, true);
			// The TypedArray is recycled only after every value has been copied into a field.
			ta.recycle();
		}
		initView(context);
	}

	private void initView(Context context)
	{
		// The inflated children are attached directly to this LinearLayout, so the findViewById
		// calls below search them.
		LayoutInflater.from(context).inflate(
				R.layout.item_mine_function_layout, this);
		iconIv = (ImageView) findViewById(R.id.iv_mine_icon);
		funcNameTv = (TextView) findViewById(R.id.tv_mine_function_name);
		arrowIv = (ImageView) findViewById(R.id.iv_mine_arrow_icon);
		rightTv = (TextView) findViewById(R.id.tv_mine_subtitle);
		midTv = (TextView) findViewById(R.id.tv_mine_function_sub_title);
		redPoint = (ImageView) findViewById(R.id.iv_red_point);

		if (isShowIcon)
		{
			iconIv.setVisibility(View.VISIBLE);
			iconIv.setImageResource(iconId);
		} else
		{
			iconIv.setVisibility(View.GONE);
		}

		funcNameTv.setText(funcNameStr);

		if (isShowMidText)
		{
			midTv.setVisibility(View.VISIBLE);
		} else
		{
			midTv.setVisibility(View.GONE);
		}

		if (isShowRedPoint)
		{
			redPoint.setVisibility(View.VISIBLE);
		} else
		{
			redPoint.setVisibility(View.GONE);
		}

		if (isShowRightText)
		{
			rightTv.setVisibility(View.VISIBLE);
		} else
		{
			rightTv.setVisibility(View.GONE);
		}

		if (isShowRightArrow)
		{
			arrowIv.setVisibility(View.VISIBLE);
		} else
		{
			arrowIv.setVisibility(View.GONE);
			// The cast requires the right text's parent in the item layout to be a RelativeLayout,
			// and with the arrow gone the right text gets a 20 px end margin instead.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightTv.getLayoutParams();
			lp.setMargins(0, 0, 20, 0);
			rightTv.setLayoutParams(lp);
		}

	}

	public String getFuncNameStr()
	{
		return funcNameStr;
	}

	public int getIconId()
	{
		return iconId;
	}

	public TextView getRightTextView()
	{
		return rightTv;
	}

	public boolean isShowIcon()
	{
		return isShowIcon;
	}

	public boolean isShowMidText()
	{
		return isShowMidText;
	}

	public boolean isShowRedPoint()
	{
		return isShowRedPoint;
	}

	public boolean isShowRightText()
	{
		return isShowRightText;
	}

	/**
	 * This stores the name only, and funcNameTv receives the value just once, inside initView.
	 */
	public void setFuncNameStr(String funcNameStr)
	{
		this.funcNameStr = funcNameStr;
	}

	/**
	 * This also changes the image at once, whether the icon is currently visible or not.
	 */
	public void setIconId(int iconId)
	{
		this.iconId = iconId;
		iconIv.setImageResource(iconId);
	}

	/**
	 * Visibility is left as it is, so when the right-text flag is off the text stays hidden until
	 * setShowRightText(true) is called.
	 */
	public void setRightText(String str)
	{
		rightTv.setText(str);
	}

	/**
	 * The image is not reset here, so a hidden icon shows its last iconId when it is made visible
	 * again.
	 */
	public void setShowIcon(boolean isShowIcon)
	{
		this.isShowIcon = isShowIcon;
		if (isShowIcon)
		{
			iconIv.setVisibility(View.VISIBLE);
		} else
		{
			iconIv.setVisibility(View.GONE);
		}
	}

	public void setShowMidText(boolean isShowMidText)
	{
		this.isShowMidText = isShowMidText;
		if (isShowMidText)
		{
			midTv.setVisibility(View.VISIBLE);
		} else
		{
			midTv.setVisibility(View.GONE);
		}
	}

	public void setShowRedPoint(boolean isShowRedPoint)
	{
		this.isShowRedPoint = isShowRedPoint;
		if (isShowRedPoint)
		{
			redPoint.setVisibility(View.VISIBLE);
		} else
		{
			redPoint.setVisibility(View.GONE);
		}
	}

	public void setShowRightText(boolean isShowRightText)
	{
		this.isShowRightText = isShowRightText;
		if (isShowRightText)
		{
			rightTv.setVisibility(View.VISIBLE);
		} else
		{
			rightTv.setVisibility(View.GONE);
		}
	}
}

/*
 * Parses gift-flower lists from JSON and plays the "+count" animation on a text view. The
 * one-argument constructor leaves textView null and giftCount 0, so playAddAnimation does nothing
 * on such an instance.
 */
package com.sylera.ishow.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.GiftFlowerBean;

import java.util.LinkedList;

import org.json.JSONArray;

public class GiftFlowerView
{
	private Context context;
	TextView textView;
	int giftCount;

	public GiftFlowerView(Context ctx)
	{
		this.context = ctx;
	}

	public GiftFlowerView(TextView textView, Context ctx, int giftCount)
	{
		this.textView = textView;
		this.context = ctx;
		this.giftCount = giftCount;
	}

	/**
	 * Gson builds the list from the array's JSON text, and then every bean is given the same
	 * price, image URL, name and gid from the arguments. An empty array gives an empty list.
	 */
	public LinkedList<GiftFlowerBean> parseGiftFlowers(JSONArray jsonArray, String gImg, int price, String gName, String gid)
	{
		Gson gson = new Gson();
		LinkedList<GiftFlowerBean> giftFlowerList = gson.fromJson(jsonArray.toString(), new GiftFlowerListType().getType());
		for (int i = 0; i < giftFlowerList.size(); i++)
		{
			GiftFlowerBean flowerBean = giftFlowerList.get(i);
			flowerBean.setFlower_price(price);
			flowerBean.setUrl(gImg);
			flowerBean.setgName(gName);
			flowerBean.setGid(gid);
		}
		return giftFlowerList;
	}

	public void playAddAnimation()
	{
		if (textView != null && giftCount > 0)
		{
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.gift_flower_add_anim);
			textView.setVisibility(View.VISIBLE);
			textView.startAnimation(anim);
			anim.setAnimationListener(new GiftFlowerAnimationListener(this));
		}
	}
}

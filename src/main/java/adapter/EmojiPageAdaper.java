/*
 * Pages a ViewPager through a list of ready-made views. Each view is added to the container when
 * shown and removed when destroyed, and the view itself serves as its page key.
 */
package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiPageAdaper extends PagerAdapter {
	private List<View> mListViews; // Tab页面列表

	public EmojiPageAdaper(List<View> mListViews) {// 构造方法，参数是页卡
		this.mListViews = mListViews;
	}

	/** 销毁 */
	public void clear() {
		if (mListViews != null) {
			// This also empties the caller's list, since the constructor keeps that reference.
			// Afterwards the paging methods, which all dereference the list, must not run.
			mListViews.clear();
			mListViews = null;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) // 销毁Item
	{
		container.removeView(mListViews.get(position));
	}

	@Override
	public int getCount() // 获取当前窗体界面数
	{
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)  // 初始化Item
	{
		container.addView(mListViews.get(position), 0);// 添加页卡
		return mListViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) // 判断是否由对象生成界面
	{
		return (view == object);
	}
}

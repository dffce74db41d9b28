/*
 * Lists discovery stories, each showing a title, body text, like count and an image loaded by
 * Universal Image Loader. The data source can be replaced, appended to or read back. getCount
 * treats a null source as empty. The display options are built once in the constructor and shared
 * by every image load. Rows are recycled through a Holder kept in each view's tag.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.DiscoveryBean;

import java.util.List;

public class StoryListAdapter extends BaseAdapter{

	private List<DiscoveryBean> mListBean;
	/**
	 * ImageLoader.getInstance returns a process-wide singleton, which must be configured with init
	 * before displayImage is called.
	 */
	private ImageLoader imageLoager = ImageLoader.getInstance();
	private DisplayImageOptions mOption;
	private Context mContext;
	/**
	 * This field is overwritten on every getView call and is meant only for the call that set it.
	 */
	private Holder mHolder;
	
	public StoryListAdapter(Context context,List<DiscoveryBean> beans){
		this.mContext = context;
		this.mListBean = beans;
		getImageOption();
	}
	
	private void getImageOption(){
		// anchor_default shows while loading and on failure, and the launcher icon shows for an
		// empty URI. Memory caching is off and disk caching on, and decoding subsamples by an
		// integer factor.
		mOption = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.anchor_default)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.anchor_default).cacheInMemory(false)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	}
	
	public void addDataSource(List<DiscoveryBean> datas){
		// Appends into the current list, which the caller may also hold. If the list is null, the
		// given list itself becomes the source. No notifyDataSetChanged follows.
		if(this.mListBean!=null){
			this.mListBean.addAll(datas);
		}else{
			this.mListBean = datas;
		}
	}
	
	public List<DiscoveryBean> getDataSource(){
		return mListBean;
	}
	
	public void setDataSource(List<DiscoveryBean> datas){
		this.mListBean = datas;
	}
	
	@Override
	public int getCount() {
		// A null source counts as zero rows, so the list can be attached before any data is set.
		return mListBean!=null?mListBean.size():0;
	}

	@Override
	public DiscoveryBean getItem(int position) {
		return mListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mHolder = new Holder();
			// Inflating against the parent without attaching lets the item root's layout
			// parameters take effect.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_story, parent, false);
			mHolder.vTile = (TextView) convertView.findViewById(R.id.story_title);
			mHolder.vContent = (TextView) convertView.findViewById(R.id.story_contain);
			mHolder.vLike = (TextView) convertView.findViewById(R.id.story_like);
			mHolder.vImageView = (ImageView) convertView.findViewById(R.id.story_img);
			convertView.setTag(mHolder);
		}else{
			mHolder = (Holder) convertView.getTag();
		}
		DiscoveryBean mDiscoveryBean = getItem(position);
		mHolder.vTile.setText(mDiscoveryBean.getmTxtTitle()!=null?mDiscoveryBean.getmTxtTitle():"");
		mHolder.vContent.setText(mDiscoveryBean.getmTxtContain()!=null?mDiscoveryBean.getmTxtContain():"");
		imageLoager.displayImage(mDiscoveryBean.getmTxtImg(), mHolder.vImageView, mOption);
		// A null like count shows "0 赞"; any other value is followed by " 赞".
		mHolder.vLike.setText(mDiscoveryBean.getmTextLike()!=null?mDiscoveryBean.getmTextLike()+" 赞":"0 赞");
		return convertView;
	}

	static class Holder{
		public TextView vTile;
		public TextView vContent;
		public ImageView vImageView;
		public TextView vLike;
	}
}

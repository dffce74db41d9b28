/*
 * Feeds a RecyclerView with a mixed list of DiscoveryBean rows and picks each row's layout from
 * the bean's type ordinal. getItemViewType returns that ordinal, and onCreateViewHolder maps it to
 * one of five holders. onBindViewHolder then fills the story, image-strip and "more" rows from the
 * bean at that position, while menu and blank rows get no per-position data. Clicks go out through
 * four listener interfaces; the menu and image listeners are static, so every adapter instance
 * shares them, and they must be set before holders are built. The "more" row's dot compares
 * mFistImgId with the photo id stored by HXPreferenceUtils.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.applib.utils.HXPreferenceUtils;
import com.sylera.ishow.R;
import com.sylera.ishow.request.PhotoMessage;
import com.sylera.ishow.bean.DiscoveryBean;
import com.sylera.ishow.bean.DiscoveryBean.ITEM_TYPE;
import com.sylera.ishow.view.ItemDiscoImgView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private List<DiscoveryBean> mListBean;
	private LayoutInflater mLayoutInflater;
	private ImageLoader imageLoager = ImageLoader.getInstance();
	/**
	 * Built once in the constructor and reused for every image. It shows anchor_default while
	 * loading and on failure, ic_launcher for an empty URI, skips the memory cache, caches on disk
	 * and subsamples by powers of two.
	 */
	private DisplayImageOptions mOption;

	public DiscoveryItemAdapter(Context mContext, List<DiscoveryBean> mListBean) {
		super();
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.mListBean = mListBean;
		getImageOption();
	}

	private void getImageOption() {
		mOption = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.anchor_default).showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.anchor_default).cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the adapter can be created before data arrives.
		return mListBean != null ? mListBean.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// The ordinal returned here must match one of the branches in onCreateViewHolder, which
		// compares against the same ITEM_TYPE ordinals.
		return mListBean.get(position).getmType().ordinal();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final DiscoveryBean mBean = mListBean.get(position);
		if (holder instanceof StoryViewHolder) {
			StoryViewHolder sHolder = (StoryViewHolder) holder;
			// Only position 0 hides story_under_line and every other position shows it, so a
			// recycled holder is always reset either way.
			if (position == 0) {
				sHolder.vUnderLink.setVisibility(View.GONE);
			} else {
				sHolder.vUnderLink.setVisibility(View.VISIBLE);
			}
			sHolder.vTile
					.setText(mBean.getmTxtTitle() != null ? mBean
							.getmTxtTitle() : "");
			sHolder.vContent
					.setText(mBean.getmTxtContain() != null ? mBean
							.getmTxtContain() : "");
			imageLoager.displayImage(mBean.getmTxtImg(),
					sHolder.vImageView, mOption);
			// A null like count shows "0 赞"; a value of "12" shows "12 赞".
			sHolder.vLike.setText(mBean.getmTextLike() != null ? mBean
					.getmTextLike() + " 赞" : "0 赞");
			// The listener field is read at click time, so a listener set after binding is still
			// called; mBean is the bean bound at this position.
			sHolder.vContainView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mStoryClickListener != null) {
						mStoryClickListener.onClick(mBean);
					}
				}
			});
		} else if (holder instanceof ImageViewHolder) {
			ImageViewHolder iHolder = (ImageViewHolder) holder;
			// There are exactly three slots. If mImgBean is shorter or null, the lookup throws,
			// and that slot is given an empty URI instead, so a recycled holder drops its old
			// picture for the empty-URI image.
			for (int i = 0; i < 3; i++) {
				try {
					PhotoMessage photoMessage = mBean.mImgBean.get(i);
					imageLoager.displayImage(photoMessage.getPhoto(),
							iHolder.vImgArray.get(i), mOption);
				} catch (Exception e) {
					imageLoager.displayImage("",
							iHolder.vImgArray.get(i), mOption);
				}
			}
		} else if (holder instanceof MoreViewHolder) {
			final MoreViewHolder mHolder = (MoreViewHolder) holder;
			// the dot stays hidden once the newest photo id has been seen
			String pointId = HXPreferenceUtils.getInstance().getNewPhotoId();
			if (pointId != null && mFistImgId != null
					&& mFistImgId.equals(pointId)) {
				mHolder.vPoint.setVisibility(View.GONE);
			} else {
				mHolder.vPoint.setVisibility(View.VISIBLE);
			}
			// Saving mFistImgId on click makes every later bind find a match and keep the dot
			// hidden; the dot is also hidden right away, before the listener runs.
			mHolder.vContain.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					mHolder.vPoint.setVisibility(View.GONE);
					HXPreferenceUtils.getInstance().setNewPhotoId(mFistImgId);
					if (mMoreClickListener != null) {
						mMoreClickListener.onClick();
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		RecyclerView.ViewHolder vh = null;
		if (arg1 == ITEM_TYPE.ITEM_TYPE_STORY.ordinal()) {
			vh = new StoryViewHolder(mLayoutInflater.inflate(
					R.layout.item_discovery_story, arg0, false));
		} else if (arg1 == ITEM_TYPE.ITEM_TYPE_NEMU.ordinal()) {
			vh = new MenuViewHolder(mLayoutInflater.inflate(
					R.layout.item_discovery_menu, arg0, false));
		} else if (arg1 == ITEM_TYPE.ITEM_TYPE_MORE.ordinal()) {
			vh = new MoreViewHolder(mLayoutInflater.inflate(
					R.layout.item_discovery_more, arg0, false));
		} else if (arg1 == ITEM_TYPE.ITEM_TYPE_IMG.ordinal()) {
			vh = new ImageViewHolder(new ItemDiscoImgView(mContext));
		} else if (arg1 == ITEM_TYPE.ITEM_TYPE_BLANK.ordinal()) {
			// A full-width spacer with a fixed height of 112 pixels, because LayoutParams sizes
			// are in pixels.
			LinearLayout lView = new LinearLayout(mContext);
			lView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					112));
			vh = new BlankViewHolder(lView);
		}
		return vh;
	}

	/**
	 * Only the list reference is swapped; RecyclerView is not notified here.
	 */
	public void setdataSource(List<DiscoveryBean> mListBean) {
		this.mListBean = mListBean;
	}

	public static class StoryViewHolder extends RecyclerView.ViewHolder {

		TextView vTile;
		TextView vContent;
		TextView vLike;
		ImageView vImageView;
		View vUnderLink;
		View vContainView;

		public StoryViewHolder(View arg0) {
			super(arg0);
			vUnderLink = arg0.findViewById(R.id.story_under_line);
			vTile = (TextView) arg0.findViewById(R.id.story_title);
			vContent = (TextView) arg0.findViewById(R.id.story_contain);
			vLike = (TextView) arg0.findViewById(R.id.story_like);
			vImageView = (ImageView) arg0.findViewById(R.id.story_img);
			vContainView = arg0;
		}
	}

	public static class MenuViewHolder extends RecyclerView.ViewHolder {

		private TextView vDynamic;
		private TextView vPhoto;
		private TextView vStory;
		private TextView vToptic;

		public MenuViewHolder(View arg0) {
			super(arg0);
			vDynamic = (TextView) arg0.findViewById(R.id.dis_menu_dynamic);
			vPhoto = (TextView) arg0.findViewById(R.id.dis_menu_photo);
			vStory = (TextView) arg0.findViewById(R.id.dis_menu_story);
			vToptic = (TextView) arg0.findViewById(R.id.dis_menu_topic);
			// The static listener is checked once, at construction, so holders created before
			// setmItemClickListener never get handlers. The four views report 0, 1, 2 and 3 in the
			// order dynamic, photo, story, topic.
			if (mItemClickListener != null) {
				vDynamic.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mItemClickListener.onClick(0);
					}
				});
				vPhoto.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mItemClickListener.onClick(1);
					}
				});
				vStory.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mItemClickListener.onClick(2);
					}
				});
				vToptic.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mItemClickListener.onClick(3);
					}
				});
			}
		}
	}

	public static class MoreViewHolder extends RecyclerView.ViewHolder {

		View vContain;
		ImageView vPoint;

		public MoreViewHolder(View arg0) {
			super(arg0);
			this.vContain = arg0;
			vPoint = (ImageView) arg0.findViewById(R.id.discvoer_point);
		}
	}

	public static class ImageViewHolder extends RecyclerView.ViewHolder {

		List<ImageView> vImgArray;

		public ImageViewHolder(View arg0) {
			super(arg0);
			vImgArray = new ArrayList<ImageView>();
			ItemDiscoImgView mImgView = (ItemDiscoImgView) arg0;
			// Children 0 to 2 of ItemDiscoImgView are cast to ImageView, so that view must hold at
			// least three ImageView children in that order.
			vImgArray.add((ImageView) mImgView.getChildAt(0));
			vImgArray.add((ImageView) mImgView.getChildAt(1));
			vImgArray.add((ImageView) mImgView.getChildAt(2));
			// As with the menu, handlers are attached only if the listener exists when the holder
			// is built. Each tag stores the slot index 0 to 2, so one listener body can report
			// which image was tapped.
			if (mImageClickListener != null) {
				for (int i = 0; i < vImgArray.size(); i++) {
					vImgArray.get(i).setTag(i);
					vImgArray.get(i).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Integer integer = (Integer) v.getTag();
							mImageClickListener.onClick(integer);
						}
					});
				}
			}
		}
	}

	public static class BlankViewHolder extends RecyclerView.ViewHolder {

		public BlankViewHolder(View arg0) {
			super(arg0);
		}
	}

	/**
	 * Static, so these two are shared by all adapter instances, and the static holder classes can
	 * reach them.
	 */
	static MenuItemClickListener mItemClickListener;
	static ImageClickListener mImageClickListener;
	StoryClickListener mStoryClickListener;
	MoreClickListener mMoreClickListener;
	/**
	 * The newest photo id, compared with the stored preference to decide whether the "more" row
	 * shows its dot.
	 */
	String mFistImgId;

	public void setmFistImgId(String mFistImgId) {
		this.mFistImgId = mFistImgId;
	}

	public interface MenuItemClickListener {
		void onClick(int pos);
	}

	public interface ImageClickListener {
		void onClick(int pos);
	}

	public interface StoryClickListener {
		void onClick(DiscoveryBean bean);
	}

	public interface MoreClickListener {
		void onClick();
	}

	public void setmItemClickListener(MenuItemClickListener mItemClickListener) {
		DiscoveryItemAdapter.mItemClickListener = mItemClickListener;
	}

	public void setmImageClickListener(ImageClickListener mImageClickListener) {
		DiscoveryItemAdapter.mImageClickListener = mImageClickListener;
	}

	public void setmStoryClickListener(StoryClickListener mStoryClickListener) {
		this.mStoryClickListener = mStoryClickListener;
	}

	public void setmMoreClickListener(MoreClickListener mMoreClickListener) {
		this.mMoreClickListener = mMoreClickListener;
	}

}

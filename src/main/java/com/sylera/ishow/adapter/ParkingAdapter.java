/*
 * Lays out a list of parking spaces two per row in a list view. The constructor and addAll number
 * each ParkingBean from 1 and pair them into ParkingBaseBean rows through toParkingBaseList, which
 * pads the data with placeholder spaces whose level is -1. getView then draws each half of a row
 * either as an occupied space (car image, nickname, index, grade icon) or as an empty-space image.
 * The flat list and the row list are kept in step: each rebuild strips the placeholders from the
 * flat list, clears the row list and pairs everything again.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.CarInfo;
import com.sylera.ishow.bean.ParkingBaseBean;
import com.sylera.ishow.bean.ParkingBean;
import com.sylera.ishow.util.MiscUtils;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkingAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Flat list of spaces. It holds the reference passed to the constructor, so the placeholder
	 * insertions and removals below act on the caller's list too.
	 */
	private List<ParkingBean> mParkingList;
	/**
	 * Rows of two spaces derived from mParkingList; getCount, getItem and getView read only this
	 * list.
	 */
	private List<ParkingBaseBean> mParkingBaseList;
	private Context mContext;
	/**
	 * Shared singleton loader used for every car and empty-space image; getImageLoager exposes it.
	 */
	private ImageLoader imageLoager = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * One params instance, built once in initImageParams and set on both empty-space views of
	 * every inflated row.
	 */
	private FrameLayout.LayoutParams params;
	private AQuery aQuery;

	/**
	 * 初始化车位数据
	 */
	public ParkingAdapter(Context context, List<ParkingBean> info, AQuery aq) {
		aQuery = aq;
		mLayoutInflater = LayoutInflater.from(context);
		mParkingList = info;
		mContext = context;
		// Runs after mContext is assigned because it reads the screen width through that context.
		initImageParams();
		// Every load state (loading, empty URI, failure) shows the same default drawable; images
		// are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel
		// instead of 4.
		options = new Builder()//
		.showImageOnLoading(R.drawable.anchor_default)//
		.showImageForEmptyUri(R.drawable.anchor_default)//
		.showImageOnFail(R.drawable.anchor_default)//
		.cacheInMemory(true)//
		.cacheOnDisk(true)//
		.considerExifParams(true)//
		.bitmapConfig(Bitmap.Config.RGB_565)//
		.build();
		// The row list must exist before toParkingBaseList runs, since that method appends to it.
		mParkingBaseList = new ArrayList<ParkingBaseBean>();
		toParkingBaseList(mParkingList);
	}

	/**
	 * Switches the right half of a row to the empty-space look, with only the empty-space image
	 * visible. showItemView is its exact inverse, and getView calls one of the two on every bind
	 * so a recycled row never keeps the other state.
	 */
	private void hidenItemView(ViewHolder holder) {
		holder.mSecondFansName.setVisibility(View.GONE);
		holder.mSecondLevelItem.setVisibility(View.GONE);
		holder.mSecondIndex.setVisibility(View.GONE);
		holder.mSecondParkingIv.setVisibility(View.GONE);
		holder.mSecondParkingCar.setVisibility(View.GONE);
		holder.mSecondEmptyParkingIv.setVisibility(View.VISIBLE);
	}

	private void initImageParams() {
		int width = ScreenUtils.getScreenWidth(mContext);
		// The empty-space image spans the row and is as tall as the screen width divided by 2.5,
		// truncated: a 1080 px wide screen gives 432 px.
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (width / 2.5));
		params.gravity = Gravity.CENTER;
	}

	private void showItemView(ViewHolder holder) {
		holder.mSecondFansName.setVisibility(View.VISIBLE);
		holder.mSecondLevelItem.setVisibility(View.VISIBLE);
		holder.mSecondIndex.setVisibility(View.VISIBLE);
		holder.mSecondParkingIv.setVisibility(View.VISIBLE);
		holder.mSecondParkingCar.setVisibility(View.VISIBLE);
		holder.mSecondEmptyParkingIv.setVisibility(View.GONE);
	}

	/**
	 * Appends new spaces and rebuilds every row, so indices are renumbered over the whole list.
	 */
	public void addAll(List<ParkingBean> info) {
		if (mParkingList == null || mParkingList == null) {
			mParkingList = new ArrayList<ParkingBean>();
			mParkingBaseList = new ArrayList<ParkingBaseBean>();
		}
		// Walks backwards so that removing an item does not shift the ones still to be checked.
		// This drops the level -1 placeholders added by the previous toParkingBaseList, including
		// one placeholder stored twice.
		for (int i = mParkingList.size() - 1; i >= 0; i--) {
			if (mParkingList.get(i).getLv() == -1) {
				mParkingList.remove(i);
			}
		}
		mParkingList.addAll(info);
		// The row list is cleared first because toParkingBaseList only appends.
		mParkingBaseList.clear();
		toParkingBaseList(mParkingList);
	}

	@Override
	public int getCount() {
		// Counts rows, not spaces: 5 spaces give 3 rows.
		return mParkingBaseList != null ? mParkingBaseList.size() : 0;
	}

	public ImageLoader getImageLoager() {
		return imageLoager;
	}

	@Override
	public Object getItem(int position) {
		return mParkingBaseList != null ? mParkingBaseList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Counts the flat list, which includes placeholders: 4 real spaces report 6.
	 */
	public int getParkingCount() {
		return mParkingList != null ? mParkingList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Returns no view when there is no data or the position lies past the last row.
		if (mParkingList == null) {
			return null;
		} else {
			if (mParkingBaseList.size() <= position) {
				return null;
			}
		}

		ParkingBaseBean info = mParkingBaseList.get(position);
		ViewHolder holder;
		// Inflates and caches the child views only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_parking_lot_halfwidth, null);

			holder.mFirstParkingCar = (ImageView) convertView.findViewById(R.id.iv_item_photo);
			holder.mSecondParkingCar = (ImageView) convertView.findViewById(R.id.iv_item2_photo);

			holder.mFirstFansName = (TextView) convertView.findViewById(R.id.tv_nick_name1);
			holder.mSecondFansName = (TextView) convertView.findViewById(R.id.tv_nick_name2);

			holder.mFirstLevelItem = (ImageView) convertView.findViewById(R.id.iv_item_level);
			holder.mSecondLevelItem = (ImageView) convertView.findViewById(R.id.iv_item_level2);

			holder.mFristParkingIv = (ImageView) convertView.findViewById(R.id.iv_first_park);
			holder.mSecondParkingIv = (ImageView) convertView.findViewById(R.id.iv_second_park);

			holder.mFirstIndex = (TextView) convertView.findViewById(R.id.tv_first_index);
			holder.mSecondIndex = (TextView) convertView.findViewById(R.id.tv_second_index);

			holder.mFirstEmptyParkingIv = (ImageView) convertView.findViewById(R.id.iv_item_photo_empty);
			holder.mSecondEmptyParkingIv = (ImageView) convertView.findViewById(R.id.iv_item2_photo_empty);

			/**
			 * 初始化ImageView空闲位置
			 */
			holder.mFirstEmptyParkingIv.setLayoutParams(params);
			holder.mSecondEmptyParkingIv.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The car image is loaded even for a placeholder, whose car view is then hidden.
		imageLoager.displayImage(info.getFirstParking().getCar().getImgUrl(), holder.mFirstParkingCar, options, null);

		// Level -1 marks a placeholder made by toParkingBaseList; its image URL is shown in the
		// empty-space view instead.
		if (info.getFirstParking().getLv() == -1) {
			holder.mFirstFansName.setVisibility(View.GONE);
			holder.mFirstIndex.setVisibility(View.GONE);
			holder.mFirstLevelItem.setVisibility(View.GONE);
			holder.mFristParkingIv.setVisibility(View.GONE);
			holder.mFirstEmptyParkingIv.setVisibility(View.VISIBLE);
			holder.mFirstParkingCar.setVisibility(View.GONE);
			imageLoager.displayImage(info.getFirstParking().getCar().getImgUrl(), holder.mFirstEmptyParkingIv, options, null);
		} else {
			holder.mFirstFansName.setVisibility(View.VISIBLE);
			holder.mFirstIndex.setVisibility(View.VISIBLE);
			holder.mFirstLevelItem.setVisibility(View.VISIBLE);
			holder.mFristParkingIv.setVisibility(View.VISIBLE);

			holder.mFirstFansName.setText(info.getFirstParking().getNickname());
			holder.mFirstEmptyParkingIv.setVisibility(View.GONE);
			holder.mFirstParkingCar.setVisibility(View.VISIBLE);
			// The index is the 1-based position set in toParkingBaseList; concatenating it with an
			// empty string turns the int into text.
			holder.mFirstIndex.setText(info.getFirstParking().getIndex() + "");
			// The level is mapped to an icon resource by MiscUtils.getGradeIcon and loaded through
			// AQuery.
			aQuery.id(holder.mFirstLevelItem).image(MiscUtils.getGradeIcon(info.getFirstParking().getLv()));
		}

		// The right half follows the same rule as the left: a real space gets its details, and a
		// placeholder gets the empty-space image.
		if (info.getSecondParking() != null) {
			imageLoager.displayImage(info.getSecondParking().getCar().getImgUrl(), holder.mSecondParkingCar, options, null);

			if (info.getSecondParking().getLv() != -1) {
				showItemView(holder);
				holder.mSecondFansName.setText(info.getSecondParking().getNickname());
				holder.mSecondIndex.setText(info.getSecondParking().getIndex() + "");
				aQuery.id(holder.mSecondLevelItem).image(MiscUtils.getGradeIcon(info.getSecondParking().getLv()));
			} else {
				hidenItemView(holder);
				imageLoager.displayImage(info.getSecondParking().getCar().getImgUrl(), holder.mSecondEmptyParkingIv, options, null);
			}
		} else {
			hidenItemView(holder);
			imageLoager.displayImage(info.getSecondParking().getCar().getImgUrl(), holder.mSecondEmptyParkingIv, options, null);
		}

		return convertView;
	}

	/**
	 * Empties both lists without adding placeholders, so getCount drops to 0 until addAll rebuilds
	 * the rows.
	 */
	public void reset() {
		if (mParkingList == null || mParkingList == null) {
			mParkingList = new ArrayList<ParkingBean>();
			mParkingBaseList = new ArrayList<ParkingBaseBean>();
		}
		mParkingList.clear();
		mParkingBaseList.clear();
	}

	/**
	 * 把车位数据转换成车位基本数据
	 */
	public void toParkingBaseList(List<ParkingBean> parkings) {
		// Does nothing for a null list, which leaves the row list as it was.
		if (parkings != null) {
			// Numbers are written into the beans themselves, starting at 1, before pairing.
			int index = 1;
			for (ParkingBean pb : parkings) {
				pb.setIndex(index);
				index++;
			}

			// For 5 spaces, dobParking is 2 full rows and sigParking is 1 leftover space.
			int dobParking = parkings.size() / 2;
			int sigParking = parkings.size() % 2;
			int pTotal = parkings.size();
			int legEnd = 0;

			for (int i = 0; i < dobParking; i++) {
				ParkingBaseBean pbb = new ParkingBaseBean();
				pbb.setSortId(i);
				// Row i pairs spaces 2i and 2i+1: with 5 spaces, rows 0 and 1 hold indices 1–2 and
				// 3–4.
				pbb.setFirstParking(parkings.get(legEnd + i * 2));
				pbb.setSecondParking(parkings.get(i * 2 + 1));
				mParkingBaseList.add(pbb);
			}

			/**
			 * 车位数为单数时，最后一个车位Bean的SecondParking为空闲车位；
			 * 为双数时，再追加一个两边都是空闲车位的车位Bean
			 */
			if (sigParking != 0) {
				// With an odd count, the last real space shares a row with a placeholder, and the
				// flat list grows by one (5 spaces become 6).
				ParkingBaseBean pbb2 = new ParkingBaseBean();
				pbb2.setSortId(dobParking);
				pbb2.setFirstParking(parkings.get(pTotal - 1));
				ParkingBean info = new ParkingBean();
				info.setCar(new CarInfo());
				info.getCar().setImgUrl("http://images.example/style/v1/img/bg/car_ivaca.png");
				info.setLv(-1);
				pbb2.setSecondParking(info);
				mParkingBaseList.add(pbb2);
				// The loops over parkings have finished, so adding to mParkingList here, which may
				// be the same list, does not disturb an iteration.
				mParkingList.add(info);
			} else {
				// With an even count, including zero, a row of two placeholders is added. The same
				// placeholder object goes into the flat list twice, so 4 spaces become 6.
				ParkingBaseBean pbb2 = new ParkingBaseBean();
				pbb2.setSortId(dobParking + 1);
				ParkingBean info = new ParkingBean();
				info.setCar(new CarInfo());
				info.getCar().setImgUrl("http://images.example/style/v1/img/bg/car_ivaca.png");
				info.setLv(-1);
				pbb2.setFirstParking(info);
				pbb2.setSecondParking(info);
				mParkingBaseList.add(pbb2);
				mParkingList.add(info);
				mParkingList.add(info);
			}
		}
	}

	/**
	 * Caches a row's child views on the row's tag so findViewById runs once per inflated row; the
	 * First fields drive the left space and the Second fields the right.
	 */
	public static final class ViewHolder {
		/**
		 * 第一辆车的图片
		 */
		ImageView mFirstParkingCar;
		/**
		 * 第二辆车的图片
		 */
		ImageView mSecondParkingCar;
		/**
		 * 第一辆车粉丝昵称
		 */
		TextView mFirstFansName;
		/**
		 * 第二辆车粉丝昵称
		 */
		TextView mSecondFansName;
		/**
		 * 第一辆车粉丝等级
		 */
		ImageView mFirstLevelItem;
		/**
		 * 第二辆车粉丝等级
		 */
		ImageView mSecondLevelItem;
		/**
		 * 第一个车位的图片
		 */
		ImageView mFristParkingIv;
		/**
		 * 第二个车位的图片
		 */
		ImageView mSecondParkingIv;
		/**
		 * 第一辆车车位的序号
		 */
		TextView mFirstIndex;
		/**
		 * 第二辆车车位的序号
		 */
		TextView mSecondIndex;
		/**
		 * 第一个空闲车位
		 */
		ImageView mFirstEmptyParkingIv;
		/**
		 * 第二个空闲车位
		 */
		ImageView mSecondEmptyParkingIv;
		/**
		 * 车位的基本信息
		 */
		ParkingBaseBean parkingBase;
	}
}

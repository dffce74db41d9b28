/*
 * Pages a list of album photos, one PhotoFragment per photo, passing each fragment the photo, the
 * room user id and the photo's position.
 */
package com.sylera.ishow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sylera.ishow.bean.AlbumPhotoBean;
import com.sylera.ishow.ui.fragment.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class AnchorAlbumAdapter extends FragmentStatePagerAdapter {

	private List<AlbumPhotoBean> mAdapterPhotoAlbumList;

	// 记录当前的相册对象
	private AlbumPhotoBean mCurrentPhotoBean = null;
	private String mRoomUserId;

	public AnchorAlbumAdapter(FragmentManager fm) {
		super(fm);
		this.mAdapterPhotoAlbumList = new ArrayList<AlbumPhotoBean>();
	}

	public AnchorAlbumAdapter(FragmentManager fm, List<AlbumPhotoBean> list, String roomUserId) {
		super(fm);
		// A non-null list is kept as given, so addAllList and clear also empty the caller's list.
		this.mAdapterPhotoAlbumList = (list != null) ? list : new ArrayList<AlbumPhotoBean>();
		this.mRoomUserId = roomUserId;
	}

	public void addAllList(List<AlbumPhotoBean> list) {
		mAdapterPhotoAlbumList.clear();// 清空数据源
		mAdapterPhotoAlbumList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the pager sees the change only at the next notify.
	 */
	public void clear() {
		mAdapterPhotoAlbumList.clear();
	}

	@Override
	public int getCount() {
		return mAdapterPhotoAlbumList.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Also records the photo being built in mCurrentPhotoBean; an empty list yields null.
		return mAdapterPhotoAlbumList.isEmpty()
				? null
				: new PhotoFragment(
						mCurrentPhotoBean = mAdapterPhotoAlbumList.get(position), mRoomUserId, position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged discard and rebuild all fragments, so
		// addAllList shows new photos even at positions that already existed.
		return POSITION_NONE;
	}
}

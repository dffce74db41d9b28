/*
 * A BaseListFragment page of gift or flower records, loaded ten per page through
 * GiftListRequest.getMyGiftList. Each request carries a date keyword plus a bill type, rank,
 * ownOnly flag and user hex that are fixed at construction. Replies go to GiftRecordCallback,
 * which reads parser, billType and refreshing and creates adapter here. reloadWith restarts at
 * page 1 with refreshing set, so the callback replaces rows instead of appending them.
 */
package com.sylera.ishow.ui.fragment;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.sylera.ishow.adapter.GiftRecordAdapter;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.request.GiftListRequest;
import com.sylera.ishow.util.CommonUtils2;

public class GiftRecordFragment extends BaseListFragment {
	GiftListRequest parser = new GiftListRequest();
	GiftRecordAdapter adapter;
	private boolean ownOnly;
	int billType;
	private int rank;
	private String userHex;
	/**
	 * The keyword is the date filter, and it starts at the default date until reloadWith changes
	 * it.
	 */
	private String keyword = CommonUtils2.getDefaultDate();
	private RequestCallback callback = new GiftRecordCallback(this);

	private boolean pullEnabled;

	public GiftRecordFragment(boolean only, int billType, int rank,
			String userHex, boolean pullEnabled) {
		this.ownOnly = only;
		this.billType = billType;
		this.rank = rank;
		this.userHex = userHex;
		this.pullEnabled = pullEnabled;
	}

	public void reloadWith(String keyword) {
		// page and refreshing are inherited from BaseListFragment, and GiftRecordCallback reads
		// refreshing to choose between replacing and appending.
		page = 1;
		refreshing = true;
		this.keyword = keyword;
		loadPage();
	}

	@Override
	public void loadPage() {
		parser.getMyGiftList(0, keyword, page, 10, billType, rank, ownOnly,
				userHex, callback);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Whether the list can be pulled at all comes from the constructor; when it can, both
		// directions are allowed.
		setPullEnabled(pullEnabled);
		setMode(Mode.BOTH);
	}

}

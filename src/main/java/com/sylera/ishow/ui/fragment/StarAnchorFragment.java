/*
 * Shows a paged, pull-to-refresh list of anchors filtered by a rank type that the user picks from
 * tabs built from server data. The first time the fragment is shown, it requests the rank-type
 * map. applyRankTypes takes the "star" list, builds one tab per type and selects the first.
 * Selecting a tab clears the list, resets paging to page 1 and requests that tab's first page.
 * loadComplete drops any response whose request code differs from selectedTid, and otherwise
 * appends the page. Scrolling to the end requests the next page until an empty page sets
 * noMoreData. Four fixed rank buttons map onto tab indexes according to how many rank types exist.
 */
package com.sylera.ishow.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnchorBaseAdapter;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.RankType;
import com.sylera.ishow.bean.Result;
import com.sylera.ishow.listener.LoadCompleteListener;
import com.sylera.ishow.service.ShowApi;
import com.sylera.ishow.ui.MainActivity;
import com.sylera.ishow.util.ClickEvent;
import com.sylera.ishow.util.ScreenUtils;
import com.sylera.ishow.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class StarAnchorFragment extends AbstractFragment implements
		OnClickListener, OnScrollListener, PullToRefreshBase.OnRefreshListener<ListView>,
		LoadCompleteListener<ArrayList<Anchor>> {
	/**
	 * Holds one TextView per rank type, added in buildRankTabs; selectRankTab walks its children
	 * by index, so child i stands for rankTypes.get(i).
	 */
	private LinearLayout rankTabContainer;
	private TextView dividerLine;
	/**
	 * Inflated once in initAnchorList; it is added to the list only while a next-page request is
	 * pending, and stopLoading removes it again.
	 */
	private View loadingFooter;
	private TextView btnRank1, btnRank2, btnRank3, btnRank4;
	private Handler handler;
	/**
	 * Tid of the selected tab; it is sent with each page request, and loadComplete compares it
	 * with each result's request code.
	 */
	private int selectedTid;

	private PullToRefreshListView anchorRefreshList;
	private ListView anchorListView;
	private ArrayList<Anchor> anchors;
	private AnchorBaseAdapter anchorAdapter;
	/**
	 * Number of the next page to request; it goes back to 1 on a tab change or refresh and
	 * advances only after a non-empty page is appended.
	 */
	private int page = 1;
	private String sortOrder;

	private boolean refreshing;

	/**
	 * Set when a page comes back empty while rows are already shown; onScroll requests nothing
	 * more while it is true; tab changes and pull-to-refresh clear it.
	 */
	private boolean noMoreData;
	/**
	 * One instance is shared by every tab view; buildRankTabs picks its width from the number of
	 * tabs.
	 */
	private LayoutParams tabLayoutParams;
	/**
	 * Rank-type lists from the server, keyed by group; only "star" is read here. It is created in
	 * onActivityCreated, and retry uses its emptiness to decide whether rank types still have to
	 * be loaded.
	 */
	private HashMap<String, ArrayList<RankType>> rankTypeCache;
	ArrayList<RankType> rankTypes;

	/**
	 * Adds one tab per rank type and sizes them by count: 1 fills the width, 2 or 3 split
	 * screenWidth evenly, 4 or more take a quarter of widths of 720 px or more and a fixed 200 px
	 * below that. Example: 5 types on a 1080 px screen get 270 px each, 1350 px in all, wider than
	 * the screen; 4 types on 480 px get 200 px each. An empty list takes the default branch but
	 * adds no tab.
	 */
	private void buildRankTabs(int screenWidth) {
		if (rankTypes != null) {
			int len = rankTypes.size();
			switch (len) {
			case 1:
				tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				break;
			case 2:
				tabLayoutParams = new LayoutParams(screenWidth / 2,
						LayoutParams.WRAP_CONTENT);
				break;
			case 3:
				tabLayoutParams = new LayoutParams(screenWidth / 3,
						LayoutParams.WRAP_CONTENT);
				break;
			default:
				if (screenWidth >= 720) {
					tabLayoutParams = new LayoutParams(screenWidth / 4,
							LayoutParams.WRAP_CONTENT);
				} else {
					tabLayoutParams = new LayoutParams(200,
							LayoutParams.WRAP_CONTENT);
				}
				break;
			}
			for (int i = 0; i < len; i++) {
				TextView tabTextView = (TextView) layoutInflater.inflate(
						R.layout.item_anchor_type, null);
				tabTextView.setText(rankTypes.get(i).getName());
				// The tag keeps the tab's index; the click handler reads it back to log that
				// type's tid and name and to select the tab.
				tabTextView.setTag(i);
				tabTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						// 按菜单类型统计
						ScreenUtils.logLabeledEvent(activity,
								new StringBuilder(String.valueOf(rankTypes
										.get(position).getTid())).toString(),
								rankTypes.get(position).getName());
						selectRankTab(position);
					}
				});
				rankTabContainer.addView(tabTextView, tabLayoutParams);
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	private void applyRankTypes(Result res2) {
		rankTypeCache.clear();
		HashMap object = (HashMap) res2.getObject();
		rankTypeCache.putAll(object);
		rankTypes = rankTypeCache.get("star");
		DisplayMetrics dm = activity.getResources()
				.getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		buildRankTabs(screenWidth);
		selectRankTab(0);
		btnRank1.setBackgroundColor(getColorRes(R.color.title_tv_color));
		btnRank1.setTextColor(getColorRes(R.color.title_bar_color));
	}

	/**
	 * On page 1 the adapter is emptied first, so a refresh or retry replaces the rows instead of
	 * appending to them. Example: the first response moves page from 1 to 2, so the next scroll
	 * request asks for page 2.
	 */
	private void appendAnchors(Result<ArrayList<Anchor>> result) {
		ArrayList<Anchor> roomList = result.getObject();
		if (page == 1) {
			anchorAdapter.reset();
		}
		anchorAdapter.addAnchors(roomList);
		anchorAdapter.notifyDataSetChanged();
		page++;
	}

	/**
	 * A null result counts as a failure and shows the network toast and the failed state; any
	 * other result goes to applyRankTypes.
	 */
	private void requestRankTypes() {
		ShowApi.findAnchors(appContext,
				new LoadCompleteListener<HashMap<String, ArrayList<RankType>>>() {
					@Override
					public void loadComplete(
							Result<HashMap<String, ArrayList<RankType>>> res2) {
						if (res2 == null) {
							ToastUtils.showNetworkError(activity);
							showLoadFailed();
						} else {
							applyRankTypes(res2);
						}
					}
				});
	}

	/**
	 * PauseOnScrollListener is built with pauseOnScroll and pauseOnFling both false, so image
	 * loading carries on while scrolling, and it forwards scroll callbacks to this fragment so
	 * that onScroll still drives paging.
	 */
	private void initAnchorList() {
		rankTabContainer = (LinearLayout) contentView
				.findViewById(R.id.type_ll);
		dividerLine = (TextView) contentView.findViewById(R.id.line_tv);
		anchorRefreshList = (PullToRefreshListView) contentView
				.findViewById(R.id.pull_anchor_listview);
		anchorRefreshList.setOnRefreshListener(this);
		loadingFooter = LayoutInflater.from(activity).inflate(
				R.layout.layout_loading_more, null);
		anchorListView = anchorRefreshList.getRefreshableView();
		anchors = new ArrayList<Anchor>();
		anchorAdapter = new AnchorBaseAdapter(activity, anchors);
		anchorAdapter.setFromTag(1);
		anchorListView.setAdapter(anchorAdapter);
		anchorListView.setOnScrollListener(new PauseOnScrollListener(
				anchorAdapter.getImageLoager(), false, false, this));
	}

	/**
	 * Sends the current page and selectedTid with this fragment as the callback; the response
	 * arrives in loadComplete.
	 */
	private void requestAnchors() {
		ShowApi.getAreaData(appContext, page, 18, sortOrder, selectedTid,
				this);
	}

	/**
	 * Used by retry once rank types are cached: it restarts the current tab at page 1 and sets the
	 * pull mode back to PULL_FROM_START.
	 */
	private void refreshAnchors() {
		refreshing = true;
		page = 1;
		anchorRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		requestAnchors();
	}

	/**
	 * Highlights the tab at position and dims the others. For the chosen tab it stores the tid,
	 * resets paging, empties the adapter, clears noMoreData, shows loading and requests page 1. A
	 * position beyond the number of tab views matches no child, so nothing is requested.
	 */
	final void selectRankTab(int position) {
		if (rankTypes != null) {
			for (int i = 0; i < rankTabContainer.getChildCount(); i++) {
				TextView tabTextView = (TextView) rankTabContainer
						.getChildAt(i);
				if (i == position) {
					tabTextView
							.setBackgroundColor(getResources().getColor(
									R.color.title_tv_color));
					selectedTid = rankTypes.get(i).getTid();
					page = 1;
					// 避免选了第二tab的时候没返回又重复添加footer
					anchorListView.removeFooterView(loadingFooter);
					anchorAdapter.reset();// 先reset，清除之前的数据
					anchorAdapter.notifyDataSetChanged();
					noMoreData = false;
					showLoading();
					requestAnchors();
				} else {
					tabTextView.setBackgroundColor(getResources().getColor(
							R.color.title_bar_color));
				}
			}
		}
	}

	/**
	 * Runs at the start of every loadComplete, whether or not the request succeeded. Removing
	 * loadingFooter brings the footer count back down, and onScroll checks that count before it
	 * requests another page.
	 */
	private void stopLoading() {
		hideLoading();
		anchorListView.removeFooterView(loadingFooter);
		anchorRefreshList.onRefreshComplete();
	}

	/**
	 * Does nothing until initAnchorList has created the adapter.
	 */
	final void setSourceTag(int sourceTag) {
		if (anchorAdapter != null) {
			anchorAdapter.setFromTag(sourceTag);
		}
	}

	@Override
	public void initViews() {
		initAnchorList();
		retryView.setOnClickListener(this);
		titleView.setText("星光大道");
		btnRank1 = (TextView) contentView.findViewById(R.id.btn_rank1);
		// Each of the four rank buttons gets an identical handler. Clicks are ignored until
		// rankTypes has loaded. The handler first resets all four buttons to their unselected
		// look, then colours the tapped button's text, then branches on the view id.
		btnRank1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rankTypes != null) {
					btnRank1.setBackgroundResource(R.drawable.button_rank_left_bg);
					btnRank2.setBackgroundResource(R.color.white);
					btnRank3.setBackgroundResource(R.color.white);
					btnRank4.setBackgroundResource(R.drawable.button_rank_right_bg);
					btnRank1.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank2.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank3.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank4.setTextColor(getResources().getColor(
							R.color.title_tv_color));

					((TextView) v).setTextColor(getResources().getColor(
							R.color.title_bar_color));

					// btnRank1 selects tab 0 and btnRank2 selects tab 1; btnRank3 and btnRank4
					// select tabs 2 and 3 when there are exactly four rank types, and tabs 1 and 2
					// otherwise. Example: with 3 types, btnRank2 and btnRank3 both select tab 1.
					// Each button also sets the adapter's source tag to 1 to 4.
					switch (v.getId()) {
					case R.id.btn_rank1:
						ScreenUtils.logEvent(activity, ClickEvent.星级巨星);
						setSourceTag(1);
						selectRankTab(0);
						v.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
						break;

					case R.id.btn_rank2:
						ScreenUtils.logEvent(activity, ClickEvent.星级明星);
						setSourceTag(2);
						selectRankTab(1);
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank3:
						ScreenUtils.logEvent(activity, ClickEvent.星级钻石);
						setSourceTag(3);
						// With a rank-type count other than 4, the indexes shift down by one; with
						// fewer than 3 types, selectRankTab finds no tab at the index and does
						// nothing.
						if (rankTypes.size() == 4) {
							selectRankTab(2);
						} else {
							selectRankTab(1);
						}
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank4:
						ScreenUtils.logEvent(activity, ClickEvent.星级红心);
						setSourceTag(4);
						v.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
						if (rankTypes.size() == 4) {
							selectRankTab(3);
						} else {
							selectRankTab(2);
						}
						break;
					}
				}
			}
		});
		btnRank2 = (TextView) contentView.findViewById(R.id.btn_rank2);
		// Same handler as btnRank1's; the switch on v.getId() picks this button's branch.
		btnRank2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rankTypes != null) {
					btnRank1.setBackgroundResource(R.drawable.button_rank_left_bg);
					btnRank2.setBackgroundResource(R.color.white);
					btnRank3.setBackgroundResource(R.color.white);
					btnRank4.setBackgroundResource(R.drawable.button_rank_right_bg);
					btnRank1.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank2.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank3.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank4.setTextColor(getResources().getColor(
							R.color.title_tv_color));

					((TextView) v).setTextColor(getResources().getColor(
							R.color.title_bar_color));

					switch (v.getId()) {
					case R.id.btn_rank1:
						ScreenUtils.logEvent(activity, ClickEvent.星级巨星);
						setSourceTag(1);
						selectRankTab(0);
						v.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
						break;

					case R.id.btn_rank2:
						ScreenUtils.logEvent(activity, ClickEvent.星级明星);
						setSourceTag(2);
						selectRankTab(1);
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank3:
						ScreenUtils.logEvent(activity, ClickEvent.星级钻石);
						setSourceTag(3);
						if (rankTypes.size() == 4) {
							selectRankTab(2);
						} else {
							selectRankTab(1);
						}
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank4:
						ScreenUtils.logEvent(activity, ClickEvent.星级红心);
						setSourceTag(4);
						v.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
						if (rankTypes.size() == 4) {
							selectRankTab(3);
						} else {
							selectRankTab(2);
						}
						break;
					}
				}
			}
		});
		btnRank3 = (TextView) contentView.findViewById(R.id.btn_rank3);
		// Same handler as btnRank1's; the switch on v.getId() picks this button's branch.
		btnRank3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rankTypes != null) {
					btnRank1.setBackgroundResource(R.drawable.button_rank_left_bg);
					btnRank2.setBackgroundResource(R.color.white);
					btnRank3.setBackgroundResource(R.color.white);
					btnRank4.setBackgroundResource(R.drawable.button_rank_right_bg);
					btnRank1.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank2.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank3.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank4.setTextColor(getResources().getColor(
							R.color.title_tv_color));

					((TextView) v).setTextColor(getResources().getColor(
							R.color.title_bar_color));

					switch (v.getId()) {
					case R.id.btn_rank1:
						ScreenUtils.logEvent(activity, ClickEvent.星级巨星);
						setSourceTag(1);
						selectRankTab(0);
						v.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
						break;

					case R.id.btn_rank2:
						ScreenUtils.logEvent(activity, ClickEvent.星级明星);
						setSourceTag(2);
						selectRankTab(1);
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank3:
						ScreenUtils.logEvent(activity, ClickEvent.星级钻石);
						setSourceTag(3);
						if (rankTypes.size() == 4) {
							selectRankTab(2);
						} else {
							selectRankTab(1);
						}
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank4:
						ScreenUtils.logEvent(activity, ClickEvent.星级红心);
						setSourceTag(4);
						v.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
						if (rankTypes.size() == 4) {
							selectRankTab(3);
						} else {
							selectRankTab(2);
						}
						break;
					}
				}
			}
		});
		btnRank4 = (TextView) contentView.findViewById(R.id.btn_rank4);
		// Same handler as btnRank1's; the switch on v.getId() picks this button's branch.
		btnRank4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rankTypes != null) {
					btnRank1.setBackgroundResource(R.drawable.button_rank_left_bg);
					btnRank2.setBackgroundResource(R.color.white);
					btnRank3.setBackgroundResource(R.color.white);
					btnRank4.setBackgroundResource(R.drawable.button_rank_right_bg);
					btnRank1.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank2.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank3.setTextColor(getResources().getColor(
							R.color.title_tv_color));
					btnRank4.setTextColor(getResources().getColor(
							R.color.title_tv_color));

					((TextView) v).setTextColor(getResources().getColor(
							R.color.title_bar_color));

					switch (v.getId()) {
					case R.id.btn_rank1:
						ScreenUtils.logEvent(activity, ClickEvent.星级巨星);
						setSourceTag(1);
						selectRankTab(0);
						v.setBackgroundResource(R.drawable.button_rank_left_pressed_bg);
						break;

					case R.id.btn_rank2:
						ScreenUtils.logEvent(activity, ClickEvent.星级明星);
						setSourceTag(2);
						selectRankTab(1);
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank3:
						ScreenUtils.logEvent(activity, ClickEvent.星级钻石);
						setSourceTag(3);
						if (rankTypes.size() == 4) {
							selectRankTab(2);
						} else {
							selectRankTab(1);
						}
						v.setBackgroundResource(R.color.title_tv_color);
						break;

					case R.id.btn_rank4:
						ScreenUtils.logEvent(activity, ClickEvent.星级红心);
						setSourceTag(4);
						v.setBackgroundResource(R.drawable.button_rank_right_pressed_bg);
						if (rankTypes.size() == 4) {
							selectRankTab(3);
						} else {
							selectRankTab(2);
						}
						break;
					}
				}
			}
		});
	}

	/**
	 * Restarts at page 1 without emptying the adapter; appendAnchors clears it when the page-1
	 * response arrives, so the old rows stay visible until then.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		noMoreData = false;
		page = 1;
		requestAnchors();
	}

	@Override
	public void initHandler() {
		// Handles no message codes.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				default:
					break;
				}
			}
		};
	}

	@Override
	public void loadComplete(Result<ArrayList<Anchor>> result) {
		stopLoading();
		if (result == null) {
			if (anchorAdapter.getCount() == 0) {
				showLoadFailed();
			}
		} else {
			// Results are applied only while their request code equals selectedTid, so a response
			// that no longer matches the selected tab is dropped.
			if (result.getRequestCode() == selectedTid) {
				if (result.getObject().size() == 0) {
					if (anchorAdapter.getCount() == 0) {
						showEmpty(new String[0]);
					} else {
						noMoreData = true;
						ToastUtils.showToast(activity, "没有更多数据");
					}
				} else {
					appendAnchors(result);
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here, after the views; retry checks it for null because a click could come
		// before this point.
		rankTypeCache = new HashMap<String, ArrayList<RankType>>();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_load_ll:
			showLoading();
			if (rankTypeCache != null) {
				if (rankTypeCache.size() == 0) {
					requestRankTypes();
				} else {
					refreshAnchors();
				}
			}
			break;
		case R.id.head3_left_icon:
			if (((MainActivity) activity).getSlidingMenu() != null) {
				((MainActivity) activity).getSlidingMenu().b();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_star_anchor,
				null);
		bindViews(contentView, this);
		return contentView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Rank types are requested only the first time the fragment is shown; loaded blocks
		// later repeats.
		if (!hidden && !loaded) {
			requestRankTypes();
			loaded = true;
		}
	}

	/**
	 * Loads the next page once the list reports at least 9 items and its last visible item reaches
	 * the end. It also needs exactly one footer, noMoreData false and a network. Example:
	 * totalItemCount 20, firstVisibleItem 12, visibleItemCount 8 gives 20 >= 20, so a request is
	 * sent. Adding loadingFooter first raises the footer count, which blocks repeat requests until
	 * stopLoading removes it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount >= 9) {
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				if (anchorListView.getFooterViewsCount() == 1 && !noMoreData
						&& isNetworkAvailable()) {
					loadingFooter.setVisibility(View.VISIBLE);
					anchorListView.addFooterView(loadingFooter);
					requestAnchors();
				}
			}
		}
	}

	/**
	 * Nothing to do here; only onScroll drives paging.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}

/*
 * Splits the gifts of one or more categories into ViewPager pages, each a four-column grid of up
 * to eight gifts, and shows a tip line for the selected gift. initData builds the pages category
 * by category and records in startPageIndexArray the first page index of each category id, so
 * callers can jump to a category with setCurrentPage. Each grid adapter gets its page index across
 * all categories and calls back onGiftClick. onGiftClick stores the chosen gift in the static
 * GiftPanelView.selectGift and remembers the page, so reset can clear the highlight on that
 * earlier page. Page changes are reported together with the page's category id, read from the
 * grid's tag.
 */
package com.sylera.ishow.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.GiftGridViewAdapter;
import com.sylera.ishow.adapter.GiftGridViewAdapter.OnGiftClickListener;
import com.sylera.ishow.adapter.GiftItemAdapter;
import com.sylera.ishow.bean.Gift;
import com.sylera.ishow.bean.GiftCatory;
import com.sylera.ishow.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftItemView extends RelativeLayout implements
        ViewPager.OnPageChangeListener, OnGiftClickListener {

    /**
     * Gifts per page, which fills two rows of the four-column grid built in createGridView.
     */
    private final int PAGESIZE = 8;
    //保留上次点击的页数，当上次点击的页数跟本次点击页数不一样时，清除上次选择状态
    private int beforeClickPage = -1;
    private ViewPager mGiftItemViewPager;
    private TextView tipLuckGiftTv;
    private Context mContext;
    private List<GiftCatory> mGiftCatorys;
    private GiftItemAdapter mGiftItemAdapter;
    /**
     * Maps each category id to the index of that category's first page across all categories;
     * initData fills it.
     */
    private SparseArray<Integer> startPageIndexArray = new SparseArray<>();
    private OnPageChangeListener mPageChangeListener;

    public GiftItemView(Context context) {
        super(context);
        this.mContext = context;
        initViews(context);
    }

    /**
     * Wraps the single category in a new mutable list, which refreshGifts can later clear and
     * refill.
     */
    public GiftItemView(Context context, GiftCatory catory) {
        this(context);
        mGiftCatorys = new ArrayList<>();
        mGiftCatorys.add(catory);
        initData(context);
    }

    public GiftItemView(Context context, List<GiftCatory> mGiftCatorys) {
        this(context);
        this.mGiftCatorys = mGiftCatorys;
        initData(context);
    }

    /**
     * The XML constructors neither inflate the layout nor load data, so the pager, tip view and
     * context stay null until initViews and initData run.
     */
    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private GridView createGridView(Context mContext) {
        // Grid height is half the screen width; a 1080 px wide screen gives 540 px for the two
        // rows.
        int height = ScreenUtils.getScreenWidth(mContext) / 2;
        GridView gridView = new GridView(mContext);
        gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.parking_icon_number_padding_top));
        gridView.setGravity(Gravity.CENTER);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setNumColumns(4);
        gridView.setCacheColorHint(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        gridView.setLayoutParams(params);
        return gridView;
    }

    private void hidenLuckTip() {
        if (tipLuckGiftTv != null) {
            if (tipLuckGiftTv.isShown()) {
                tipLuckGiftTv.setVisibility(GONE);
            }
        }
    }

    /**
     * GridView项动画
     *
     * @param context
     * @param gridView
     */
    public static void setSlideInAnimation(Context context, ViewGroup gridView) {

        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.item_slide_in_anim);
        LayoutAnimationController controller = new LayoutAnimationController(
                animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Each child starts its slide-in 0.04 of the animation's duration after the child before
        // it, in child order.
        controller.setDelay((float) 0.04);
        gridView.setLayoutAnimation(controller);
    }

    public void clearSelect() {
        // Acts only when a gift is selected: clears the shared selection, hides the tip and resets
        // the highlight on the last clicked page.
        if (GiftPanelView.selectGift != null) {
            GiftPanelView.selectGift.setSelected(false);
            GiftPanelView.selectGift = null;
            hidenLuckTip();
            reset();
        }
    }

    public int getMaxPageSize() {
        // Returns the pager's offscreen page limit, not the number of pages built.
        return null != mGiftItemViewPager ? mGiftItemViewPager
                .getOffscreenPageLimit() : 0;
    }

    public SparseArray<Integer> getStartPageIndexArray() {
        return startPageIndexArray;
    }

    public OnPageChangeListener getmPageChangeListener() {
        return mPageChangeListener;
    }

    public void initData(Context mContext) {
        // A null or empty category list builds nothing and leaves any earlier pager adapter in
        // place.
        if (mGiftCatorys != null && !mGiftCatorys.isEmpty()) {
            ArrayList<GridView> list = new ArrayList<>();
            int index = 0;
            for (GiftCatory catory : mGiftCatorys) {
                // 该分类的礼物列表
                ArrayList<Gift> gifList = catory.getList();
                // A category without gifts gets no pages and no entry in startPageIndexArray.
                if (gifList == null || gifList.isEmpty()) {
                    continue;
                }
                // 该分类的礼物总数
                int gifListCount = gifList.size();
                // 一共有多少页
                int pages = gifListCount / PAGESIZE;
                // Rounds the page count up: 19 gifts give 19 / 8 = 2 with remainder 3, so 3 pages;
                // 16 gifts give exactly 2.
                int colums = gifListCount % PAGESIZE > 0 ? pages + 1 : pages;
                for (int i = 0; i < colums; i++) {
                    GridView gridView = createGridView(mContext);
                    // The last page ends at the list size and every other page at 8 * (i + 1), so
                    // 19 gifts split into [0,8), [8,16) and [16,19).
                    int endIndex = (i == colums - 1) ? gifListCount : (PAGESIZE
                            * i + PAGESIZE);
                    List<Gift> subList = gifList.subList(i * PAGESIZE, endIndex);
                    GiftGridViewAdapter mAdapter = new GiftGridViewAdapter(
                            mContext, subList, this, list.size());
                    gridView.setAdapter(mAdapter);
                    // The category id stored as the tag is what onPageSelected reports for this
                    // page.
                    gridView.setTag(catory.getTid());
                    list.add(gridView);
                }
                startPageIndexArray.put(catory.getTid(), index);
                // Moves the start index on by this category's page count; a first category of 19
                // gifts starts at 0 and places the next category at page 3.
                index += colums;
            }
            mGiftItemAdapter = new GiftItemAdapter(list);
            mGiftItemViewPager.setAdapter(mGiftItemAdapter);
        }
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_gift_item, this);

        tipLuckGiftTv = (TextView) findViewById(R.id.luckgf_tip_tv);
        mGiftItemViewPager = (ViewPager) findViewById(R.id.gift_item_viewpager);

        mGiftItemViewPager.setOnPageChangeListener(this);
    }

    public boolean isStockEmpty() {
        if (mGiftCatorys == null || mGiftCatorys.isEmpty()) {
            return true;
        }
        // With more than one category this returns false without looking at their lists.
        return mGiftCatorys.size() == 1 ? mGiftCatorys.get(0).getList()
                .isEmpty() : false;

    }

    public void notifyGiftChange() {
        if (mGiftItemAdapter != null) {
            mGiftItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGiftClick(int pageIndex, final Gift gift) {
        // Only a click on a different page than the last one resets the old page's highlight; -1
        // means there was no earlier click.
        if (beforeClickPage != -1) {
            if (pageIndex != beforeClickPage) {
                reset();
            }
        }
        // The selection lives in GiftPanelView's static field, which clearSelect also reads and
        // clears.
        GiftPanelView.selectGift = gift;
        beforeClickPage = pageIndex;
        showHidenLuckTip(gift, 1);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Requires that initData has set an adapter; every page it builds carries its category id
        // as an int tag.
        int tag = (int) mGiftItemAdapter.getItem(position).getTag();
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(position, tag);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this view, so it does not fall through to the parent.
        return true;
    }

    public void refreshCurrentItem() {
        // Rebuilds all pages from mGiftCatorys and puts a new adapter on the pager.
        initData(mContext);
    }

    public void refreshGifts(GiftCatory catory) {
        // Replaces the categories with the one given while keeping the same list object.
        if (mGiftCatorys != null && !mGiftCatorys.isEmpty()) {
            mGiftCatorys.clear();
        }
        mGiftCatorys.add(catory);
        refreshCurrentItem();
    }

    public void reset() {
        // 重置之前的背景
        if (null != mGiftItemAdapter) {
            // beforeClickPage is a page index across all categories, so it picks the grid straight
            // from the pager adapter.
            if (beforeClickPage != -1) {
                ListAdapter adapter = mGiftItemAdapter.getItem(
                        beforeClickPage).getAdapter();
                if (adapter != null) {
                    GiftGridViewAdapter lastAdapter = (GiftGridViewAdapter) adapter;
                    lastAdapter.notifyDataSetChanged();
                    // An index of -1 leaves no cell marked on that page.
                    lastAdapter.setCurrentIndex(-1);
                }
            }
        }
    }

    /**
     * currentPage is a page index across all categories, such as a value from startPageIndexArray.
     */
    public void setCurrentPage(int currentPage) {
        if (mGiftItemViewPager != null) {
            mGiftItemViewPager.setCurrentItem(currentPage);
        }
    }

    public void setStartPageIndexArray(SparseArray<Integer> startPageIndexArray) {
        this.startPageIndexArray = startPageIndexArray;
    }

    public void setmPageChangeListener(OnPageChangeListener mPageChangeListener) {
        this.mPageChangeListener = mPageChangeListener;
    }

    public void showHidenLuckTip(Gift gift, int type) {
        if (null != tipLuckGiftTv) {
            // The tip shows only for a non-null gift with non-empty tips; otherwise it becomes
            // INVISIBLE and keeps its space, unlike hidenLuckTip, which uses GONE.
            boolean showTip;
            if (gift == null) {
                showTip = false;
            } else {
                if (!TextUtils.isEmpty(gift.getTips())) {
                    showTip = true;
                } else {
                    showTip = false;
                }
            }
            if (showTip) {
                // Only INVISIBLE is switched back to VISIBLE, so a tip made GONE by hidenLuckTip
                // gets new text but stays GONE.
                if (tipLuckGiftTv.getVisibility() == View.INVISIBLE) {
                    tipLuckGiftTv.setVisibility(View.VISIBLE);
                }
                tipLuckGiftTv.setText(gift.getTips());
            }
            if (!showTip) {
                tipLuckGiftTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnPageChangeListener {
        /**
         * 页面切换
         *
         * @param position:页面索引
         * @param tid              :分类标识
         */
        void onPageSelected(int position, int tid);
    }
}

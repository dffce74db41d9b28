/*
 * Shows settlement history grouped by month. Each element of mList is a list of one to three
 * SettleInfo entries, drawn into one row with a month header and up to three fixed sub-rows. Each
 * sub-row has two cells. The left cell holds a day and its status, the right cell an amount and
 * the dou income, and each is two-line text whose second line is coloured by getSpannableString.
 * AdapterBase supplies mList and the getExView hook. onReachBottom is empty, so reaching the end
 * loads nothing more.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.SettleInfo;
import com.sylera.ishow.util.ViewHolder;

import java.util.ArrayList;

public class SettleListAdapter extends AdapterBase<ArrayList<SettleInfo>> {
    private Context          context;
    private LayoutInflater   mInflater;

    public SettleListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Builds "first\nsecond" and colours only the second line: gold when it equals "已发放", gray
     * otherwise. For day "05" and status "已发放", "05\n" has length 3, so the span covers 3 to 6.
     */
    private SpannableStringBuilder getSpannableString(String day_str, String status) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(day_str + "\n");
        // ForegroundColorSpan 为文字前景色 ，参数为color，
        int color = R.color.common_999;
        if (status.equals("已发放")) {
            color = R.color.common_f3b445;
        }
        // The offsets are taken before the append so the span covers exactly the appended text.
        int start = spannableStringBuilder.length();
        int end = start + status.length();
        spannableStringBuilder.append(status);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                context.getResources().getColor(
                        color));
        spannableStringBuilder.setSpan(foregroundColorSpan, start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    protected void onReachBottom() {

    }

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // There is no holder here; every bind looks up the views again through util
            // ViewHolder.findView.
            view = mInflater.inflate(R.layout.item_settle_history, null);
        }
        TextView item_date_tv = ViewHolder.findView(view, R.id.item_date);
        TextView item_1_left_tv = ViewHolder.findView(view, R.id.item_1_left);
        TextView item_1_right_tv = ViewHolder.findView(view, R.id.item_1_right);
        TextView item_2_left_tv = ViewHolder.findView(view, R.id.item_2_left);
        TextView item_2_right_tv = ViewHolder.findView(view, R.id.item_2_right);
        TextView item_3_left_tv = ViewHolder.findView(view, R.id.item_3_left);
        TextView item_3_right_tv = ViewHolder.findView(view, R.id.item_3_right);
        RelativeLayout item_1 = ViewHolder.findView(view, R.id.item_1);
        RelativeLayout item_2 = ViewHolder.findView(view, R.id.item_2);
        RelativeLayout item_3 = ViewHolder.findView(view, R.id.item_3);
        // The first entry supplies the month header, so an empty group throws
        // IndexOutOfBoundsException.
        ArrayList<SettleInfo> list = mList.get(position);
        int size = list.size();
        item_date_tv.setText(list.get(0).getMonth());
        // Only sizes 1, 2 and 3 are handled. For a size above 3 no branch runs, and the recycled
        // row keeps the texts and visibility it had before.
        if (size == 1) {
            item_1_left_tv.setText(getSpannableString(list.get(0).getDay(), list
                    .get(0).getStatus()));
            // The second line here is "礼物收入…豆", which never equals "已发放", so income text is always
            // gray. Only the left cell can turn gold.
            item_1_right_tv.setText(getSpannableString(list.get(0).getMoney()
                    + "元", "礼物收入" + list.get(0).getDou() + "豆"));
            // Rows 2 and 3 are hidden explicitly because a recycled view may have shown them for a
            // larger group.
            item_2.setVisibility(View.GONE);
            item_3.setVisibility(View.GONE);
        }
        if (size == 2) {
            item_1_left_tv.setText(getSpannableString(list.get(0).getDay(), list
                    .get(0).getStatus()));
            item_2_left_tv.setText(getSpannableString(list.get(1).getDay(), list
                    .get(1).getStatus()));
            item_1_right_tv.setText(getSpannableString(list.get(0).getMoney()
                    + "元", "礼物收入" + list.get(0).getDou() + "豆"));
            item_2_right_tv.setText(getSpannableString(list.get(1).getMoney()
                    + "元", "礼物收入" + list.get(1).getDou() + "豆"));
            item_3.setVisibility(View.GONE);
            // Row 2 is shown again here in case the recycled view last held a one-entry group.
            item_2.setVisibility(View.VISIBLE);
        }
        if (size == 3) {
            item_1_left_tv.setText(getSpannableString(list.get(0).getDay(), list
                    .get(0).getStatus()));
            item_2_left_tv.setText(getSpannableString(list.get(1).getDay(), list
                    .get(1).getStatus()));
            item_3_left_tv.setText(getSpannableString(list.get(2).getDay(), list
                    .get(2).getStatus()));
            item_1_right_tv.setText(getSpannableString(list.get(0).getMoney()
                    + "元", "礼物收入" + list.get(0).getDou() + "豆"));
            item_2_right_tv.setText(getSpannableString(list.get(1).getMoney()
                    + "元", "礼物收入" + list.get(1).getDou() + "豆"));
            item_3_right_tv.setText(getSpannableString(list.get(2).getMoney()
                    + "元", "礼物收入" + list.get(2).getDou() + "豆"));
            item_2.setVisibility(View.VISIBLE);
            item_3.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

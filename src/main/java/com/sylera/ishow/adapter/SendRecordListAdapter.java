/*
 * Shows gift-sending records in a list, one row per SendRecord, with the gift's name, amount and
 * dou cost, the send date and time, and the receiving anchor's name, live state and room image.
 * The adapter keeps the list given to its constructor, so addAll and clear change that same list.
 * Neither method calls notifyDataSetChanged, so the caller must call it for the list to redraw.
 * Both images load through the shared AQuery instance, with a placeholder bitmap decoded once in
 * the constructor.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.sylera.ishow.R;
import com.sylera.ishow.bean.Anchor;
import com.sylera.ishow.bean.SendRecord;
import com.sylera.ishow.util.MiscUtils;

import java.util.ArrayList;

public class SendRecordListAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list without copying it, so changes made by either side
     * show up on both.
     */
    private ArrayList<SendRecord>      sendRecords;
    private LayoutInflater          layoutInflater;

    private AQuery aQuery;
    private Context                 context;
    private Bitmap defaultBitmap;

    /**
     * Format pattern with a single %s slot, which getView fills with the gift id to build each
     * gift icon's address.
     */
    private String gift_url = "http://cdn.example/style/base/v1/img/mobile/gift/42/gf_%s.png";

    public SendRecordListAdapter(AQuery aQuery, LayoutInflater layoutInflater,
            ArrayList<SendRecord> list) {
        this.layoutInflater = layoutInflater;
        this.sendRecords = list;

        this.aQuery = aQuery;
        this.context = aQuery.getContext();
        // Decoded once and reused by every row as the preset image for the room picture, so rows
        // do not decode it again on each bind.
        this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.anchor_default);
    }

    public void addAll(ArrayList<SendRecord> list) {
        this.sendRecords.addAll(list);
    }

    public void clear() {
        this.sendRecords.clear();
    }

    public void click() {

    }

    @Override
    public int getCount() {
        return sendRecords.size();
    }

    @Override
    public SendRecord getItem(int position) {
        return sendRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever records are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // first: Reusing the old view if we can
        ViewHolder holder = null;
        if (convertView == null) {// If no reusable view, inflate a new one and find subviews by ids
            convertView = layoutInflater.inflate(R.layout.item_send_record, null);// The item view we want to return for this position
            holder = new ViewHolder();
            holder.liwu_name_tv = (TextView) convertView.findViewById(R.id.liwu_name_tv);
            holder.liwu_num_tv = (TextView) convertView.findViewById(R.id.liwu_num_tv);
            holder.dou_tv = (TextView) convertView.findViewById(R.id.dou_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.header_iv = (ImageView) convertView.findViewById(R.id.header_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.online_count_tv = (TextView) convertView.findViewById(R.id.online_count_tv);
            holder.online_label = (TextView) convertView.findViewById(R.id.online_label);

            holder.liwu_iv = (ImageView) convertView.findViewById(R.id.liwu_iv);
            // The holder is kept in the view's tag so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SendRecord info = this.getItem(position);
        final Anchor anchor = info.getAnchor();
        holder.liwu_name_tv.setText(info.getGname());
        holder.liwu_num_tv.setText("数量 : " + info.getAmount());
        holder.dou_tv.setText("支付豆 : " + info.getDou() + "豆");
        // An isonline value of 0 hides the label and shows the no-live text; any other value shows
        // the label and the viewer count. Both branches set visibility because a recycled row
        // keeps the state of the row it last showed.
        if (anchor.getIsonline() == 0) {
            holder.online_label.setVisibility(View.GONE);
            holder.online_count_tv.setText("暂无直播");
        } else {
            holder.online_label.setVisibility(View.VISIBLE);
            holder.online_count_tv.setText( Integer.toString(anchor.getCount()));
        }
        // Writes the cleaned nickname back into the Anchor, so the record itself changes and is
        // cleaned again on every later bind.
        anchor.setNickname(MiscUtils.removeSpecialChars(anchor.getNickname()));
        holder.name_tv.setText(anchor.getNickname());

        // The time must be "date time" split by a space: "d t" gives date "d" and time "t". With
        // no space, str[1] throws ArrayIndexOutOfBoundsException.
        String[] str = info.getTime().split(" ");
        holder.date_tv.setText(str[0]);
        holder.time_tv.setText(str[1]);
        // Memory and file caching are on, and target width 0 means no downscaling. The preset
        // bitmap shows while the image loads and anchor_default is the fallback resource.
        aQuery.id(holder.header_iv).image(anchor.getRoom_img(),
                true, true, 0,
                R.drawable.anchor_default, defaultBitmap, 0);
        // The gift id fills the pattern's slot; a gid of 7 ends the address in gf_7.png.
        aQuery.id(holder.liwu_iv).image(String.format(gift_url, info.getGid()), true, true);

        return convertView;
    }

    static class ViewHolder {
        TextView liwu_name_tv;
        TextView liwu_num_tv;
        TextView dou_tv;

        TextView date_tv;
        TextView time_tv;
        ImageView header_iv;
        TextView name_tv;
        TextView online_count_tv;
        TextView online_label;

        ImageView liwu_iv;
    }

}

/*
 * Lists share targets from AppInfo entries in AdapterBase's mList, each row an icon on a coloured
 * background with the app name under it. Rows are recycled through a holder kept in the view's
 * tag. onReachBottom does nothing, so there is no paging.
 */
package com.sylera.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.AppInfo;
import com.sylera.ishow.view.RoundCornerImageView;

public class ShareListAdapter extends AdapterBase<AppInfo> {
    private LayoutInflater inflater;
    private Context context;

    public ShareListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onReachBottom() {
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_appshare, null);
            holder.appIconIv = (RoundCornerImageView) convertView
                    .findViewById(R.id.app_icon_iv);
            holder.appNameTv = (TextView) convertView
                    .findViewById(R.id.app_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo info = mList.get(position);
        // getBackground_color_id is a colour resource id, resolved to a colour here and painted
        // behind the icon drawable set on the next line.
        holder.appIconIv.setBackgroundColor(context.getResources().getColor(
                info.getBackground_color_id()));
        holder.appIconIv.setImageResource(info.getIcon_drawable_id());

        // Every field is set on each bind, so a recycled row never shows stale data.
        holder.appNameTv.setText(info.getAppName());
        return convertView;
    }

    static class ViewHolder {
        RoundCornerImageView appIconIv;
        TextView             appNameTv;
    }
}

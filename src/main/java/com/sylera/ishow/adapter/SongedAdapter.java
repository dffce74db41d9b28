/*
 * Lists songs that have already been ordered. Each row shows the song name, its dtime, its status
 * text and a nickname, all read straight from the Song. The rows have no listeners. The adapter
 * keeps the caller's list, and addAll and clear change it without calling notifyDataSetChanged.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.sylera.ishow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Song;

import java.util.ArrayList;

public class SongedAdapter extends BaseAdapter {
    /**
     * This is the list passed to the constructor, not a copy, so changes made by the caller or by
     * this adapter show up in both.
     */
    private ArrayList<Song> songs;
    private LayoutInflater  layoutInflater;

    public SongedAdapter(LayoutInflater layoutInflater, ArrayList<Song> stachedLiwuList) {
        this.layoutInflater = layoutInflater;
        this.songs = stachedLiwuList;
    }

    public void addAll(ArrayList<Song> list) {
        this.songs.addAll(list);
    }

    public void clear() {
        this.songs.clear();
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_songed_list, null);
            holder.song_name_tv = (TextView) convertView.findViewById(R.id.song_name_tv);
            holder.song_status_tv = (TextView) convertView.findViewById(R.id.song_status_tv);
            holder.song_time_tv = (TextView) convertView.findViewById(R.id.song_time_tv);
            holder.song_nickname_tv = (TextView) convertView.findViewById(R.id.song_nickname_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four fields are set on each bind, so a recycled row keeps no text from the song it
        // showed before.
        Song song = this.getItem(position);
        holder.song_name_tv.setText(song.getSongsname());
        holder.song_time_tv.setText(song.getDtime());
        holder.song_status_tv.setText(song.getStatus());
        holder.song_nickname_tv.setText(song.getNickname());
        return convertView;
    }

    public static class ViewHolder {
        public TextView song_name_tv;
        public TextView song_status_tv;
        public TextView song_time_tv;
        public TextView song_nickname_tv;
    }
}

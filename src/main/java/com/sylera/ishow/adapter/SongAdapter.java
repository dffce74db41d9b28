/*
 * Lists songs that can be ordered. Each row shows the song's name and author and has a book
 * button. Touching the button passes the song id to the owning SongListFragment's orderSong. The
 * adapter keeps the caller's list, and addAll and clear change it without calling
 * notifyDataSetChanged, so the caller must call it. Rows are recycled through a holder kept in the
 * view's tag.
 */
package com.sylera.ishow.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.Song;
import com.sylera.ishow.ui.fragment.SongListFragment;

import java.util.ArrayList;

public class SongAdapter extends BaseAdapter {
    private ArrayList<Song>           songs;
    private LayoutInflater          layoutInflater;
    /**
     * The fragment that receives order requests. It is package-private, unlike the other fields.
     */
    SongListFragment liveShowSongFragment;

    public SongAdapter(LayoutInflater layoutInflater, ArrayList<Song> list, SongListFragment liveShowSongFragment) {
        this.layoutInflater = layoutInflater;
        this.songs = list;
        this.liveShowSongFragment = liveShowSongFragment;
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
        // The position serves as the id, so ids do not stay with a song across addAll or clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // first: Reusing the old view if we can
        ViewHolder holder = null;
        if (convertView == null) {// If no reusable view, inflate a new one and find subviews by ids
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_song_list, null);// The item view we want to return for this position
            holder.song_name_tv = (TextView) convertView.findViewById(R.id.song_name_tv);
            holder.song_anchor_tv = (TextView) convertView.findViewById(R.id.song_anchor_tv);
            holder.book_tv = (TextView) convertView.findViewById(R.id.book_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Song info = this.getItem(position);
        holder.song_name_tv.setText(info.getSongsname());
        // A null or empty author shows the placeholder "佚名"; any other author is shown as given.
        if (info.getAuthor() == null || info.getAuthor().equals("")) {
            holder.song_anchor_tv.setText("佚名");
        }
        else {
            holder.song_anchor_tv.setText(info.getAuthor());
        }

        // The listener is replaced on every bind, so a recycled row's button orders the song now
        // at this position, which reaches the listener through final info.
        holder.book_tv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The order fires on touch-down, not on release, so a press that slides off
                    // the button still orders the song.
                    case MotionEvent.ACTION_DOWN:
                        liveShowSongFragment.orderSong(info.getSongid());
                        break;
                }
                // Returning true for every event consumes it, so the view's own onTouchEvent and
                // click handling never run for the button.
                return true;
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public TextView song_name_tv;
        public TextView song_anchor_tv;
        public TextView book_tv;
    }
}

/*
 * Backs a list of strings for RankFragment2, inflating item_simple_list with the fragment's
 * activity and setting each row's text to the string at that position.
 */
package com.sylera.ishow.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylera.ishow.R;

import java.util.ArrayList;

class StringListAdapter extends BaseAdapter {
  private ArrayList<String> items;
  final RankFragment2 fragment;

  /**
   * The raw list must hold only Strings, or getString fails with a ClassCastException.
   */
  public StringListAdapter(RankFragment2 fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;
  }

  public String getString(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return getString(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  /**
   * Inflates a fresh row on each call instead of reusing convertView.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.item_simple_list, null);
    TextView textView = (TextView) convertView.findViewById(R.id.simple_list_text);
    textView.setText(getString(position));
    return convertView;
  }

}

/*
 * Lists provinces for CityListActivity, grouped under index letters. Each row shows a province
 * name. A letter header appears above the first row and above any row whose index differs from the
 * previous row's. Tapping the name hands the displayed text to the activity's selectCity.
 * getPositionForSection serves a letter index by finding the first row whose index starts with the
 * given letter.
 */
package com.sylera.ishow.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.bean.CityInfo;
import com.sylera.ishow.ui.CityListActivity;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

	private ArrayList<CityInfo> mCityInfoList;  
    private LayoutInflater mInflater;  
    CityListActivity mCityListActivity;
      
    public CityListAdapter(CityListActivity context,ArrayList<CityInfo> cityInfoList) {  
    	mCityListActivity=context;
        this.mInflater = LayoutInflater.from(mCityListActivity);  
        this.mCityInfoList = cityInfoList;  
    }  
      
    /**
     * Appends without calling notifyDataSetChanged, so the caller must refresh the list
     * afterwards.
     */
    public void addAll(ArrayList<CityInfo> list) {  
        mCityInfoList.addAll(list);  
    }  
      
    
    @Override  
    public int getCount() {  
    	return mCityInfoList==null?0: mCityInfoList.size();
    }  
  
    @Override  
    public Object getItem(int position) {  
        return mCityInfoList==null?null:mCityInfoList.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {
        return position;  
    }  
  
    @Override  
    public int getPositionForSection(int section) {  
        // '!' maps to the top of the list. Otherwise the first row whose upper-cased index starts
        // with the section character is chosen, and its position plus one is returned: indexes A,
        // A, B with section 'B' give 3. No match gives -1. Each index must be non-empty for
        // charAt, and only an upper-case section can match.
        if (section == '!') {  
            return 0;  
        } else {  
          
        for (int i = 0; i < getCount(); i++) {  
            String l =mCityInfoList.get(i).getIndex().toUpperCase();  
            char firstChar = l.charAt(0);  
            if (firstChar == section) {  
                return i+1;  
            }  
        }  
          
        return -1;  
          
        }  
    }  
  
    @Override  
    public int getSectionForPosition(int position) {  
        // Fixed at 0, and getSections returns null, so the adapter supplies no section labels of
        // its own.
        return 0;  
    }  
  
    @Override  
    public Object[] getSections() {  
        return null;  
    }  

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 CityInfo cityInfo = mCityInfoList.get(position); 
		 if(cityInfo==null){
			 return null;
		 }
		 View view = convertView;  
	        if (view == null) {  
	            view = mInflater.inflate(R.layout.item_city, null);
	        }  
	  
	        View city_name_layout = view.findViewById(R.id.city_name_layout);  
	        final TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);  
	        
	        View city_letter_layout = view.findViewById(R.id.city_letter_layout); 
	          
	       
	        city_name_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the row's text at click time, so a recycled row reports the province
					// it currently shows.
					mCityListActivity.selectCity(tv_city_name.getText().toString());
				}
			});
	        
	        TextView tv_city_letter = (TextView) view.findViewById(R.id.tv_city_letter);  
	        
	        // A header shows only where the letter changes: indexes A, A, B get headers at rows 0
	        // and 2. Visibility is set in both branches because rows are recycled.
	        if (position == 0) {  
	        	city_letter_layout.setVisibility(View.VISIBLE);  
	        	tv_city_letter.setVisibility(View.VISIBLE);  
	        	tv_city_letter.setText(cityInfo.getIndex());  
	        } else {  
	            String str = mCityInfoList.get(position - 1).getIndex();  
	            if (cityInfo.getIndex().equals(str)) {  
	            	tv_city_letter.setVisibility(View.GONE);  
	            	city_letter_layout.setVisibility(View.GONE);  
	            } else {  
	            	city_letter_layout.setVisibility(View.VISIBLE);  
	            	tv_city_letter.setVisibility(View.VISIBLE);  
	            	tv_city_letter.setText(cityInfo.getIndex());  
	            }  
	        }  
	        tv_city_name.setText(cityInfo.getProvince());  
	        // The tag is the province name prefixed with "province", and it overwrites any earlier
	        // tag on the recycled view.
	        view.setTag("province" + cityInfo.getProvince());  
	        
			return view;
	}  
}

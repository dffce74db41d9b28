/*
 * Lists the announcements handed over by the launching intent. The base class's onCreate calls
 * initViews, which sets the layout, points mBaseView at the decor view so the base header setup
 * binds the back button and title, and hides the right-hand header area. This class's onCreate
 * then builds the adapter from the serialized list.
 */
package com.sylera.ishow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylera.ishow.R;
import com.sylera.ishow.adapter.AnnouncementListAdapter;
import com.sylera.ishow.bean.Announcement;

import java.util.ArrayList;

public class AnnouncementActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout rightContainer;
	private ListView announcementList;
	private ArrayList<Announcement> announcements;

	private AnnouncementListAdapter announcementAdapter;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_announcement);
		mBaseView = getWindow().getDecorView();

		rightContainer = (LinearLayout) findViewById(R.id.right);
		rightContainer.setVisibility(View.GONE);

		announcementList = (ListView) findViewById(R.id.announcement_lv);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, because it calls initViews, which binds the
		// announcementList used below.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		announcements = (ArrayList<Announcement>) intent
				.getSerializableExtra("announcements");

		announcementAdapter = new AnnouncementListAdapter(
				LayoutInflater.from(this), announcements);
		announcementList.setAdapter(announcementAdapter);
	}
}

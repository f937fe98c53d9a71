/*
 * Shows the groups passed in the "range" extra as a fully expanded tree, with the "key" extra
 * handed to the adapter so child taps can pass it on. The back button finishes the activity.
 */
package com.melvelin.knowledgemining;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeTwoActivity extends MyActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener {

	String keyword = "";
	List ranges = new ArrayList<>();
	ExpandableListView listView;
	KnowledgeTreeAdapter adapter;		
	
	MyApplication app;
	Intent intent;
	Button backButton;
	String allText = "全部";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_two);
		app = (MyApplication) this.getApplication();
		intent = this.getIntent();
		
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		keyword = intent.getStringExtra("key");
		ranges = (List) intent.getSerializableExtra("range");
		listView = (ExpandableListView) this.findViewById(R.id.expandableListView);
		adapter = new KnowledgeTreeAdapter(this, ranges, keyword);
		
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(this);
		
		adapter.notifyDataSetChanged();
		// 默认展开所有组的子元素
	    for (int i = 0; i < ranges.size(); i++) {
	    	// Expansion runs after setAdapter, since the list needs the adapter to know its
	    	// groups.
	    	listView.expandGroup(i);
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.knowledge_two, menu);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so other ids fall through doing
		// nothing.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks the click as handled, so the list never toggles the group; with the
		// expansion loop in onCreate, every group stays open.
		return true;
	}

}

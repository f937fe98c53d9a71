/*
 * Shows a titled list screen. onCreate inflates the layout, looks up the list, title and back
 * button, and routes item taps and back-button taps to this activity's own listener methods.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ListViewActivity extends MyActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button backButton;
	private TextView titleView;
	private ListView listView;
	private List items = new ArrayList();
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);

		listView = (ListView) findViewById(R.id.lv_listview_item);
		listView.setOnItemClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_listview_title);
		// The cast needs the manifest's application class to be MyApplication; otherwise it throws
		// ClassCastException.
		app = (MyApplication) this.getApplication();

		backButton = (Button) findViewById(R.id.btn_listview_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

	}
}

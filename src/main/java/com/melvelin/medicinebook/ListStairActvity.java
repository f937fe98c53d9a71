/*
 * Shows a second-level list for the MenuInfo passed in the "serveinfo" extra. onCreate registers
 * this activity with ListLoader and requests "GetSencondByMenu" from the SOAP service URL.
 * ListLoader reports back through onListLoaded, which stores the items and sets a
 * StairListAdapter. Tapping a row opens KnowledgeClassifyActivity with that row's string as the
 * "knowledge" extra, and the back button finishes the activity.
 */
package com.melvelin.medicinebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.adapter.StairListAdapter;
import com.melvelin.medicalapp.OnTouchActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.ListCallback;
import com.melvelin.gclass.ListLoader;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.MenuInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListStairActvity extends OnTouchActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ListCallback {

	private ListView listView;

	private StairListAdapter stairAdapter;

	private TextView titleView;
	private MenuInfo menuInfo;
	private Button backButton;
	private MyApplication app ;

	@Override
	public final void onListLoaded(List items) {
		this.items = items;
		this.stairAdapter = new StairListAdapter(this,items);
		this.listView.setAdapter(this.stairAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_stair);
		app = (MyApplication) getApplication();
		LinearLayout frontLayout = (LinearLayout)findViewById(R.id.list_stair);
		frontLayout.setOnTouchListener(this);

		listView = (ListView) this.findViewById(R.id.list_View_Stair);
		listView.setOnItemClickListener(this);
		titleView = (TextView)this.findViewById(R.id.listt_Title_stair);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		menuInfo = (MenuInfo) bundle.get("serveinfo");
		titleView.setText(menuInfo.getTitle());
		backButton = (Button)this.findViewById(R.id.list_back_btn);
		backButton.setOnClickListener(this);
		ListLoader.setListener(this);
		final HashMap params = new HashMap();
		params.put("menuName", "医学知识");
		// A MenuInfo whose date is "3" sends the fixed menuType "3"; any other sends its title as
		// the menuType.
		if("3".equals(menuInfo.getDate())){
			params.put("menuType", "3");
		}else {
			params.put("menuType", menuInfo.getTitle());
		}
		ListLoader.loadListAsync(this, this.app.getSoapServiceUrl(), this.listView, "GetSencondByMenu", params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.list_back_btn:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Replaced by the list that onListLoaded receives. onItemClick casts its elements to String,
	 * so the loaded list must hold Strings at any clicked position.
	 */
	private List items = new ArrayList();

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();  
		bundle.putString("knowledge", (String) items.get(position));
		intent.setClass(this, KnowledgeClassifyActivity.class);
		intent.putExtras(bundle);  
		startActivity(intent);
	}

}

/*
 * Shows two tabs, tagged 历史 and 收藏, each backed by its own table: konwlege_active and
 * konwlege_collection, both read newest first by date. currentTab decides which list and table the
 * edit, clear, complete and per-row delete buttons act on, while the single editMode flag gates
 * per-row deletion. Each loader fills its list of row maps and falls back to an empty-view adapter
 * when no rows exist. onResume resets edit mode and reloads both lists, so changes made on other
 * screens show on return.
 */
package com.melvelin.medicalapp;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvelin.adapter.ActiveListAdapter;
import com.melvelin.adapter.CollectionListAdapter;
import com.melvelin.adapter.EmptyCollectionAdapter;
import com.melvelin.adapter.EmptyViewAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class ActiveAndCollectionActivity extends MyActivity implements View.OnClickListener{

	/**
	 * Starts at the tag of the first tab added; onClick acts only while it equals one of the two
	 * tab tags.
	 */
	String currentTab = "历史";
	ListView activeList;
	ListView collectionList;
	TabHost tabHost;

	/**
	 * Row maps with title, a date, tool_address and type; title and type together select the rows
	 * to delete.
	 */
	List activeItems = new ArrayList();
	List collectionItems = new ArrayList();

	TextView editButton;
	TextView clearButton;
	TextView completeButton;
	TextView titleView;
	boolean editMode;

	CdssDatabaseHelper dbHelper;
	SQLiteDatabase database;

	/**
	 * Reads every konwlege_active row, ordered by active_date descending, into activeItems; with
	 * zero rows the list gets EmptyViewAdapter instead of ActiveListAdapter.
	 */
	protected final void loadActive(){
		activeItems.clear();
		Cursor cursor = database.query("konwlege_active", null, null, null, null, null, "active_date desc");
		if(cursor!=null){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				HashMap item = new HashMap();
				item.put("title", cursor.getString(cursor.getColumnIndex("title")));
				item.put("active_date", cursor.getString(cursor.getColumnIndex("active_date")));
				item.put("tool_address", cursor.getString(cursor.getColumnIndex("tool_address")));
				item.put("type", cursor.getString(cursor.getColumnIndex("type")));
				activeItems.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		if(activeItems.size() > 0){
			ActiveListAdapter adapter2 = new ActiveListAdapter(ActiveAndCollectionActivity.this,activeItems,false,"3");
			activeList.setAdapter(adapter2);
		}else{
			EmptyViewAdapter adapter = new EmptyViewAdapter(ActiveAndCollectionActivity.this,activeList);
			activeList.setAdapter(adapter);
		}
	}

	/**
	 * Same as loadActive for konwlege_collection, ordered by collection_date descending, with
	 * EmptyCollectionAdapter as the zero-row fallback.
	 */
	protected final void loadCollection(){
		collectionItems.clear();
		Cursor cursor = database.query("konwlege_collection", null, null, null, null, null, "collection_date desc");
		if(cursor!=null){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				HashMap item = new HashMap();
				item.put("title", cursor.getString(cursor.getColumnIndex("title")));
				item.put("collection_date", cursor.getString(cursor.getColumnIndex("collection_date")));
				item.put("tool_address", cursor.getString(cursor.getColumnIndex("tool_address")));
				item.put("type", cursor.getString(cursor.getColumnIndex("type")));
				collectionItems.add(item);
				cursor.moveToNext();
			}
			cursor.close();
		}
		if(collectionItems.size() > 0){
			CollectionListAdapter adapter3 = new CollectionListAdapter(ActiveAndCollectionActivity.this,collectionItems,false,"3");
			collectionList.setAdapter(adapter3);
		}else{
			EmptyCollectionAdapter adapter2 = new EmptyCollectionAdapter(ActiveAndCollectionActivity.this,collectionList);
			collectionList.setAdapter(adapter2);
		}

	}

	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.tv_edit:
			// Edit mode starts only for the tab in view and only if it has rows; each tab keeps
			// its own list, but editMode is shared between them.
			if(currentTab.equals("历史")){
				if(activeItems.size() > 0){
					editButton.setVisibility(View.GONE);
					clearButton.setVisibility(View.VISIBLE);
					completeButton.setVisibility(View.VISIBLE);
					editMode = true;
					ActiveListAdapter adapter = new ActiveListAdapter(ActiveAndCollectionActivity.this,activeItems,true,"3");
					activeList.setAdapter(adapter);
				}
			}else if(currentTab.equals("收藏")){
				if(collectionItems.size() > 0){
					editButton.setVisibility(View.GONE);
					clearButton.setVisibility(View.VISIBLE);
					completeButton.setVisibility(View.VISIBLE);
					editMode = true;
					CollectionListAdapter adapter = new CollectionListAdapter(ActiveAndCollectionActivity.this,collectionItems,true,"3");
					collectionList.setAdapter(adapter);
				}
			}

			break;
		// Deletes every row of the current tab's table and empties its list; the read-only list
		// adapter set here stays until the next load, which then swaps in the empty-view adapter.
		case R.id.tv_clear:
			if(currentTab.equals("历史")){
				clearButton.setVisibility(View.GONE);
				completeButton.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);
				editMode = false;
				database.delete("konwlege_active", null, null);
				activeItems.clear();
				ActiveListAdapter adapter = new ActiveListAdapter(ActiveAndCollectionActivity.this,activeItems,false,"3");
				activeList.setAdapter(adapter);
			}else if(currentTab.equals("收藏")){
				clearButton.setVisibility(View.GONE);
				completeButton.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);
				editMode = false;
				database.delete("konwlege_collection", null, null);
				collectionItems.clear();
				CollectionListAdapter adapter2 = new CollectionListAdapter(ActiveAndCollectionActivity.this,collectionItems,false,"3");
				collectionList.setAdapter(adapter2);
			}
			break;
		case R.id.tv_complete:
			if(currentTab.equals("历史")){
				clearButton.setVisibility(View.GONE);
				completeButton.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);
				editMode = false;
				ActiveListAdapter adapter = new ActiveListAdapter(ActiveAndCollectionActivity.this,activeItems,false,"3");
				activeList.setAdapter(adapter);
			}else if(currentTab.equals("收藏")){
				clearButton.setVisibility(View.GONE);
				completeButton.setVisibility(View.GONE);
				editButton.setVisibility(View.VISIBLE);
				editMode = false;
				CollectionListAdapter adapter2 = new CollectionListAdapter(ActiveAndCollectionActivity.this,collectionItems,false,"3");
				collectionList.setAdapter(adapter2);
			}
			break;
		// The tapped view's tag is parsed as the row index; the delete matches title and type, so
		// every stored row with that pair goes while only this position leaves the list.
		case R.id.tv_image:
			if(currentTab.equals("历史")){
				if(editMode){
					int position = Integer.parseInt(v.getTag().toString());
					Map deleteItem = (Map)activeItems.get(position);
					String name = (String)deleteItem.get("title");
					String type = (String) deleteItem.get("type");
					database.delete("konwlege_active", "title=? and type=?", new String[]{name,type});
					activeItems.remove(position);
					ActiveListAdapter adapter3 = new ActiveListAdapter(ActiveAndCollectionActivity.this,activeItems,true,"3");
					activeList.setAdapter(adapter3);
				}
			}else if(currentTab.equals("收藏")){
				if(editMode){
					int position = Integer.parseInt(v.getTag().toString());
					Map deleteItem = (Map)collectionItems.get(position);
					String name = (String)deleteItem.get("title");
					String type = (String) deleteItem.get("type");
					database.delete("konwlege_collection", "title=? and type=?", new String[]{name,type});
					collectionItems.remove(position);
					CollectionListAdapter adapter3 = new CollectionListAdapter(ActiveAndCollectionActivity.this,collectionItems,true,"3");
					collectionList.setAdapter(adapter3);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.hezuo);
		// One writable database handle serves every query and delete in this activity.
		dbHelper = new CdssDatabaseHelper(this);
		database = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		editButton = (TextView)findViewById(R.id.tv_edit);
		editButton.setOnClickListener(this);
		clearButton = (TextView)findViewById(R.id.tv_clear);
		clearButton.setOnClickListener(this);
		completeButton = (TextView)findViewById(R.id.tv_complete);
		completeButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("历史");
		activeList = (ListView)findViewById(R.id.lv_huoyue);
		// Both item-click listeners receive this activity.
		activeList.setOnItemClickListener(new ActiveItemClickListener(ActiveAndCollectionActivity.this));
		collectionList = (ListView)findViewById(R.id.lv_shoucang);
		collectionList.setOnItemClickListener(new CollectionItemClickListener(ActiveAndCollectionActivity.this));
		LayoutInflater inflater = LayoutInflater.from(ActiveAndCollectionActivity.this);
		View tabIndicatorOne = inflater.inflate(R.layout.tabwidget, null);
		TextView tvLableOne = (TextView)tabIndicatorOne.findViewById(R.id.tab_label);
		tvLableOne.setText("历史");
		View tabIndicatorTwo = inflater.inflate(R.layout.tabwidget, null);
		TextView tvLableTwo = (TextView)tabIndicatorTwo.findViewById(R.id.tab_label);
		tvLableTwo.setText("收藏");
		tabHost = (TabHost)this.findViewById(R.id.tabhost);
		// setup() must run before addTab because the TabHost is looked up by id rather than hosted
		// by a TabActivity.
		tabHost.setup();
		// Tab tags equal the strings compared with currentTab, and each tab's content is one of
		// the two ListViews.
		TabHost.TabSpec historyTab = tabHost.newTabSpec("历史").setIndicator(tabIndicatorOne).setContent(R.id.lv_huoyue);
		tabHost.addTab(historyTab);
		TabHost.TabSpec collectionTab = tabHost.newTabSpec("收藏").setIndicator(tabIndicatorTwo).setContent(R.id.lv_shoucang);
		tabHost.addTab(collectionTab);
		tabHost.setOnTabChangedListener(new ActiveTabChangeListener(ActiveAndCollectionActivity.this));
		// Loads the history tab at once; onResume, which follows onCreate, loads both lists again.
		loadActive();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Edit mode is cleared before reloading so the button state matches the read-only adapters
		// the loaders set.
		editMode = false;
		clearButton.setVisibility(View.GONE);
		completeButton.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);
		loadActive();
		loadCollection();
	}

}

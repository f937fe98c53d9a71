/*
 * Lists the rows of the konwlege_active table, newest active_date first, and lets the user open or
 * delete them. onResume rebuilds items from the table each time the screen shows. The edit button
 * enters edit mode, where the image in each row deletes that row and the clear button empties the
 * table; the complete button returns to normal mode. editMode is read by both click handlers: in
 * edit mode row taps do nothing, and outside it image taps do nothing.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.adapter.ActiveListAdapter;
import com.melvelin.adapter.EmptyViewAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.ListEntry;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.medicinetools.ToolDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class ActivePageActivity extends MyActivity implements View.OnClickListener, ListView.OnItemClickListener{
	ListView listView;
	/**
	 * Each entry is a Map with the keys title, active_date, tool_address and type, copied from one
	 * table row; its position matches the list row.
	 */
	List items= new ArrayList();
	TextView editButton;
	boolean editMode;
	TextView clearButton,completeButton;
	private CdssDatabaseHelper dbHelper; 
	private SQLiteDatabase database;
	/**
	 * Each branch that changes items or the buttons also builds a new ActiveListAdapter and sets
	 * it, which is how the list redraws. The boolean passed is true exactly in the branches that
	 * leave editMode true.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit:
			// With an empty list there is nothing to edit, so the tap is ignored and the buttons
			// stay as they are.
			if(items.size()>0)
			{
				editButton.setVisibility(View.GONE);
				clearButton.setVisibility(View.VISIBLE);
				completeButton.setVisibility(View.VISIBLE);
				editMode=true;
				ActiveListAdapter adapter=new ActiveListAdapter(this,items,true,"");
		    	listView.setAdapter(adapter);
			}
			break;
		case R.id.tv_clear:
			clearButton.setVisibility(View.GONE);
			completeButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editMode=false;
			// A null where clause deletes every row, and items is cleared to match so the list and
			// the table agree.
			database.delete("konwlege_active", null, null);
			items.clear();
			ActiveListAdapter adapter1=new ActiveListAdapter(this,items,false,"");
	    	listView.setAdapter(adapter1);
			break;
		case R.id.tv_complete:
			clearButton.setVisibility(View.GONE);
			completeButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editMode=false;
			ActiveListAdapter adapter2=new ActiveListAdapter(this,items);
	    	listView.setAdapter(adapter2);
			break;
		case R.id.tv_image:
			if(editMode)
			{
				// The tapped view's tag is parsed as the index into items. The delete matches on
				// title and type together, so every table row with that pair is removed, while
				// only entry i leaves items.
				int i=Integer.parseInt(v.getTag().toString());
				String title=(String) ((Map) items.get(i)).get("title");
				String type=(String) ((Map) items.get(i)).get("type");
				database.delete("konwlege_active", "title=? and type=?", new String[]{title,type});
				items.remove(i);
				ActiveListAdapter adapter=new ActiveListAdapter(this,items,true,"");
		    	listView.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active);
		dbHelper = new CdssDatabaseHelper(this);
		database = dbHelper.getWritableDatabase("YOUR_DB_PASSWORD"); 
		listView=(ListView) findViewById(R.id.list_active);
		listView.setOnItemClickListener(this);
		editButton=(TextView) findViewById(R.id.tv_edit);
		editButton.setOnClickListener(this);
		clearButton=(TextView) findViewById(R.id.tv_clear);
		clearButton.setOnClickListener(this);
		completeButton=(TextView) findViewById(R.id.tv_complete);
		completeButton.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Type "1" opens the knowledge page named by title; type "2" opens the tool detail with title
	 * as the entry id and tool_address as its label; any other type does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!editMode)
		{
			String type=(String) ((Map) items.get(position)).get("type");
			String title =(String) ((Map) items.get(position)).get("title");
			String tool_address=(String) ((Map) items.get(position)).get("tool_address");
			
			if(type.equals("1"))
			{
				Intent intent=new Intent(this,KnowLedgeEleMainActivity.class);
				intent.putExtra("knowledgepage", title);
				startActivity(intent);
			}else if(type.equals("2"))
			{
				ListEntry entry=new ListEntry();
				entry.setId(title);
				entry.setLabel(tool_address);
				
				Bundle toolBundle=new Bundle();
				toolBundle.putSerializable("tooldetail", entry);
				
				Intent toolIntent=new Intent();
				toolIntent.setClass(this, ToolDetailActivity.class);
				toolIntent.putExtras(toolBundle);
				startActivity(toolIntent);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Edit mode is reset here so that returning from another screen shows the normal list with
		// only the edit button.
		editMode=false;
		clearButton.setVisibility(View.GONE);
		completeButton.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);
		items.clear();
		Cursor cursor=database.query("konwlege_active", null, null, null, null, null,"active_date desc");
		if(cursor!=null)
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Map map=new HashMap();
				map.put("title", cursor.getString(cursor.getColumnIndex("title")));
				map.put("active_date", cursor.getString(cursor.getColumnIndex("active_date")));
				map.put("tool_address", cursor.getString(cursor.getColumnIndex("tool_address")));
				map.put("type", cursor.getString(cursor.getColumnIndex("type")));
				items.add(map);
				cursor.moveToNext();
			}
			cursor.close();
		}
		// With no rows the EmptyViewAdapter is shown instead, for example on the first resume
		// after the table was cleared.
		if(items.size()>0)
		{
			ActiveListAdapter adapter=new ActiveListAdapter(this,items,false,"");
			listView.setAdapter(adapter);
		}else {
			EmptyViewAdapter emViewAdapter=new EmptyViewAdapter(this,listView);
			listView.setAdapter(emViewAdapter);
		}
	}
}

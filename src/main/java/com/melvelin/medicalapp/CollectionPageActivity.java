/*
 * Lists the user's saved knowledge and tool entries from the konwlege_collection table and lets
 * them be opened, deleted one by one, or cleared. onResume rebuilds collectionItems from the
 * database each time the screen comes forward, newest collection_date first, and resets the screen
 * to view mode. onClick moves between view and edit mode by swapping button visibility and
 * installing a new CollectionListAdapter whose boolean argument is the edit flag. Deletes touch
 * both the table and the in-memory list so the two stay in step. onItemClick opens an entry only
 * outside edit mode.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.adapter.CollectionListAdapter;
import com.melvelin.adapter.EmptyCollectionAdapter;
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

public class CollectionPageActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	//标题
	TextView titleView;



	//数据库
	private CdssDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	//编辑收藏
	TextView editButton;
	TextView clearButton;
	TextView completeButton;

	ListView listView;

	//收藏列表集合
	List collectionItems=new ArrayList();

	//是否是编辑模式
	boolean editMode;

	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tv_edit:
			// Edit mode is only entered when there is something to edit, so with an empty list the
			// tap does nothing.
			if(collectionItems.size()>0)
			{
				editButton.setVisibility(View.GONE);
				clearButton.setVisibility(View.VISIBLE);
				completeButton.setVisibility(View.VISIBLE);
				editMode=true;
				CollectionListAdapter adapter=new CollectionListAdapter(this,collectionItems,true,"");
				listView.setAdapter(adapter);
			}
			break;
		case R.id.tv_clear:
			clearButton.setVisibility(View.GONE);
			completeButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editMode=false;
			// A null where clause removes every row of the table, not only the rows currently
			// shown.
			database.delete("konwlege_collection", null, null);
			collectionItems.clear();
			CollectionListAdapter adapter1=new CollectionListAdapter(this,collectionItems,false,"");
			listView.setAdapter(adapter1);
			break;
		case R.id.tv_complete:
			clearButton.setVisibility(View.GONE);
			completeButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editMode=false;
			CollectionListAdapter adapter2=new CollectionListAdapter(this,collectionItems,false,"");
			listView.setAdapter(adapter2);
			break;
		case R.id.tv_image:
			if(editMode==true)
			{

				// The delete icon carries its row position as its tag. Title and type together
				// select the table rows, so every row with that pair is removed.
				int position=Integer.parseInt(v.getTag().toString());
				String title=(String) ((Map)collectionItems.get(position)).get("title");
				String type=(String) ((Map)collectionItems.get(position)).get("type");
				database.delete("konwlege_collection", "title=? and type=?", new String[]{title,type});

				// The entry is removed only after its values were read above, and the new adapter
				// is created with the edit flag still true so the screen stays in edit mode.
				collectionItems.remove(position);
				CollectionListAdapter cAdapter=new CollectionListAdapter(this,collectionItems,true,"");
				listView.setAdapter(cAdapter);
			}

		}
	}


	//onCreate（）方法是一个Activity第一次被创建的时候回调的
	protected void onCreate(Bundle savedInstanceState)
	{
		//如果继承至Activity类需要调用父类得onCreate（）方法
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_active);

		/**
		 * 打开数据库
		 */
		dbHelper=new CdssDatabaseHelper(this);
		database=dbHelper.getWritableDatabase("<DATABASE_PASSWORD>");

		listView=(ListView) findViewById(R.id.list_active);
		listView.setOnItemClickListener(this);

		editButton=(TextView) findViewById(R.id.tv_edit);
		editButton.setOnClickListener(this);
		clearButton=(TextView) findViewById(R.id.tv_clear);
		clearButton.setOnClickListener(this);
		completeButton=(TextView) findViewById(R.id.tv_complete);
		completeButton.setOnClickListener(this);

		//初始化标题
		titleView=(TextView) findViewById(R.id.group_Name);
		titleView.setText("收藏列表");

	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Taps are ignored in edit mode. Type "1" opens the knowledge page named by the title.
		// Type "2" opens the tool detail screen with a ListEntry whose id is the title and whose
		// label is the tool address. Any other type does nothing.
		if(editMode==false)
		{
			String type=(String) ((Map)collectionItems.get(position)).get("type");
			String title=(String) ((Map)collectionItems.get(position)).get("title");
			String tool_address=(String) ((Map)collectionItems.get(position)).get("tool_address");
			if(type.equals("1"))
			{
				Intent elementIntent=new Intent(this,KnowLedgeEleMainActivity.class);
				elementIntent.putExtra("knowledgepage", title);
				startActivity(elementIntent);
			}
			else if(type.equals("2"))
			{
				ListEntry entry=new ListEntry();
				entry.setId(title);
				entry.setLabel(tool_address);
				Bundle bundle=new Bundle();
				bundle.putSerializable("tooldetail", entry);
				Intent intent=new Intent();
				intent.setClass(this, ToolDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	//当一个Activity被激活到前台的时候，这个函数被执行
	protected void onResume()
	{
		super.onResume();
		// Coming back to the screen always leaves edit mode, since the rows are reloaded below.
		editMode=false;
		clearButton.setVisibility(View.GONE);
		completeButton.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);

		collectionItems.clear();
		Cursor cursor=database.query("konwlege_collection", null, null, null, null, null, "collection_date desc");
		if(cursor!=null){
			// On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
			// runs and the list stays empty.
			cursor.moveToFirst();
			while(!(cursor.isAfterLast()))
			{

				Map<String,Object> infoMap=new HashMap<String,Object>();
				infoMap.put("title", cursor.getString(cursor.getColumnIndex("title")));
				infoMap.put("collection_date", cursor.getString(cursor.getColumnIndex("collection_date")));
				infoMap.put("tool_address", cursor.getString(cursor.getColumnIndex("tool_address")));
				infoMap.put("type", cursor.getString(cursor.getColumnIndex("type")));
				collectionItems.add(infoMap);
				cursor.moveToNext();
			}
			cursor.close();
		}
		// An empty result installs EmptyCollectionAdapter instead, which also receives the
		// ListView itself.
		if(collectionItems.size()>0)
		{
			CollectionListAdapter adapter=new CollectionListAdapter(this,collectionItems,false,"");
			listView.setAdapter(adapter);
		}
		else{
			EmptyCollectionAdapter adapter=new EmptyCollectionAdapter(this,listView);
			listView.setAdapter(adapter);
		}
	}
}

/*
 * Shows one stored list chosen by the typeid extra: "111" reads deducetable, "3" reads the
 * history_table rows for the appid extra, and "2" reads apptooltable. onResume picks the loader,
 * which fills the shared items list with one map per row and installs a read-only MenuListAdapter.
 * The edit button swaps in an editable adapter, where tapping an entry's image deletes its row,
 * clear deletes the whole set and complete returns to read-only. Outside edit mode a tap opens the
 * matching detail screen, and a long press opens an options dialog for the entry's name.
 */
package com.melvelin.medicalapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.adapter.MenuListAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.LabeledRecord;
import com.melvelin.gclass.ListEntry;
import com.melvelin.gclass.TextHolder;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.medicinetools.ToolDetailActivity;
import com.melvelin.symptominfer.FollowSymptomActivity;
import com.melvelin.symptominfer.SymptomSortActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class ActiveActivity extends MyActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	CdssDatabaseHelper dbHelper;
	private ListView listActive;
	TextView editButton;
	TextView clearButton;
	TextView completeButton;
	private Cursor cursor;
	/**
	 * True while the editable adapter is shown; it gates row deletion in onClick and blocks
	 * navigation in onItemClick.
	 */
	boolean editMode;
	/**
	 * Row maps for the list on screen, shared by every loader, click handler and adapter; each
	 * loader puts a menuname key, which deletes and the long-press dialog rely on.
	 */
	List items = new ArrayList();
	List cacheList = new ArrayList();
	SQLiteDatabase db;
	private Cursor deduceCursor;
	private Cursor historyCursor;
	private String appid;
	/**
	 * Set once from the intent in onCreate; any value other than "111", "3" or "2" leaves the list
	 * empty, so the edit button never activates and clear deletes nothing.
	 */
	String typeid;

	/**
	 * Rebuilds items from the history rows for appid, each map holding menuname, historyUserid,
	 * historyContent and menudate; the cursor is closed before the adapter is set, and a null
	 * cursor leaves items empty with the previous adapter still attached.
	 */
	final void loadHistoryList() {
		historyCursor = dbHelper.getHistoryCursor(appid);
		items.clear();
		if (historyCursor != null) {
			// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
			// adds nothing and an empty adapter is installed.
			historyCursor.moveToFirst();
			while (!historyCursor.isAfterLast()) {
				HashMap map = new HashMap();
				
				map.put("menuname", historyCursor.getString(historyCursor
						.getColumnIndexOrThrow("historyname")));
				map.put("historyUserid", historyCursor.getString(historyCursor
								.getColumnIndexOrThrow("historyuserid")));
				map.put("historyContent",historyCursor.getString(historyCursor
								.getColumnIndexOrThrow("historycontent")));
				map.put("menudate",historyCursor.getString(historyCursor
								.getColumnIndexOrThrow("historystrdatatime")));
				items.add(map);
				historyCursor.moveToNext();
			}
			historyCursor.close();
			MenuListAdapter adapter = new MenuListAdapter(this, items, false);
			listActive.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			listActive.setAdapter(adapter);
		}

	}

	/**
	 * Unlike loadHistoryList, this assumes a non-null cursor from the helper.
	 */
	final void loadToolList() {
		cursor = dbHelper.getAppToolCursor();
		items.clear();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			HashMap map = new HashMap();
			map.put("menuname", cursor.getString(cursor
					.getColumnIndexOrThrow("apptoolname")));
			map.put("address", cursor.getString(cursor
					.getColumnIndexOrThrow("apptooladdress")));
			map.put("menudate", cursor.getString(cursor
					.getColumnIndexOrThrow("apptooldate")));
			items.add(map);
			cursor.moveToNext();
		}
		cursor.close();
		MenuListAdapter adapter = new MenuListAdapter(this, items, false);
		listActive.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listActive.setAdapter(adapter);
	}

	/**
	 * Same pattern for deducetable: the symptom name becomes menuname for name-based deletes and
	 * the dialog, while bookname, deduceid and deducemodel are kept for onItemClick.
	 */
	final void loadDeduceList() {
		deduceCursor = dbHelper.getDeduceCursor();
		items.clear();
		deduceCursor.moveToFirst();
		while (!deduceCursor.isAfterLast()) {
			HashMap map = new HashMap();
			map.put("bookname", deduceCursor.getString(deduceCursor
					.getColumnIndexOrThrow("deducename")));
			map.put("deduceid", deduceCursor.getString(deduceCursor
					.getColumnIndexOrThrow("deduceid")));
			map.put("deducemodel", deduceCursor.getString(deduceCursor
					.getColumnIndexOrThrow("deducmodel")));
			map.put("menuname", deduceCursor.getString(deduceCursor
					.getColumnIndexOrThrow("deducesymname")));
			map.put("menudate", deduceCursor.getString(deduceCursor
					.getColumnIndexOrThrow("deducdate")));
			items.add(map);
			deduceCursor.moveToNext();
		}
		deduceCursor.close();
		MenuListAdapter adapter = new MenuListAdapter(this, items, false);
		listActive.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listActive.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Edit mode starts only when at least one item exists; the adapter is rebuilt with its
		// edit flag set to true.
		case R.id.tv_edit:
			if (items.size() > 0) {
				editButton.setVisibility(View.GONE);
				clearButton.setVisibility(View.VISIBLE);
				completeButton.setVisibility(View.VISIBLE);
				editMode = true;
				MenuListAdapter adapter = new MenuListAdapter(
						ActiveActivity.this, items, true);
				listActive.setAdapter(adapter);
			}
			break;

		// Removes the whole set for the current typeid: for "3" only this appid's history rows,
		// for "2" and "111" every row of the table; items is emptied to match and the view returns
		// to read-only.
		case R.id.tv_clear:
			clearButton.setVisibility(View.GONE);
			completeButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editMode = false;
			if (typeid.equals("3")) {
				db.delete("history_table", "appid=?",new String[] { appid });
			} else if (typeid.equals("2")) {
				db.delete("apptooltable", null, null);
			} else if (typeid.equals("111")) {
				db.delete("deducetable", null, null);
			}
			items.clear();
			MenuListAdapter adapter = new MenuListAdapter(ActiveActivity.this,
					items, false);
			listActive.setAdapter(adapter);
			break;

		// Leaves edit mode without touching the database.
		case R.id.tv_complete:
			clearButton.setVisibility(View.GONE);
			completeButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editMode = false;
			MenuListAdapter adapter2 = new MenuListAdapter(
					ActiveActivity.this, items, false);
			listActive.setAdapter(adapter2);
			break;

		// Acts only in edit mode; the tapped view's tag holds the row index as text, so tag "2"
		// targets items.get(2).
		case R.id.tv_image:
			if (editMode) {
				int position = Integer.parseInt(v.getTag().toString());
				Map deleteItem = (Map) items.get(position);
				String name = (String) deleteItem.get("menuname");
				// Rows are matched by name, plus appid for history, so every stored row sharing
				// that name is deleted, while the in-memory list drops only this position.
				if (typeid.equals("111")) {
					db.delete("deducetable",
							"deducesymname=?", new String[] { name });
				} else if (typeid.equals("3")) {
					db.delete("history_table",
							"historyname=? and appid=?", new String[] { name,
									appid });
				} else if (typeid.equals("2")) {
					db.delete("apptooltable",
							"apptoolname=?", new String[] { name });
				}
				items.remove(position);
				// A new editable adapter is set so the view shows the shortened list and stays in
				// edit mode.
				MenuListAdapter adapter3 = new MenuListAdapter(
						ActiveActivity.this, items, true);
				listActive.setAdapter(adapter3);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_active);

		Intent intent = getIntent();
		appid = intent.getStringExtra("appid");
		typeid = intent.getStringExtra("typeid");

		// The writable SQLCipher handle kept in db serves the delete calls; reads go through the
		// helper's cursor methods.
		dbHelper = new CdssDatabaseHelper(this);
		db = dbHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
		listActive = (ListView) findViewById(R.id.list_active);
		listActive.setOnItemClickListener(this);
		listActive.setOnItemLongClickListener(this);

		editButton = (TextView) findViewById(R.id.tv_edit);
		editButton.setOnClickListener(this);

		clearButton = (TextView) findViewById(R.id.tv_clear);
		clearButton.setOnClickListener(this);

		completeButton = (TextView) findViewById(R.id.tv_complete);
		completeButton.setOnClickListener(this);

	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Taps do nothing in edit mode, so a tap on a row being edited cannot also open a screen.
		if (!editMode) {
			if (typeid.equals("111")) {
				// For deduce rows the note picks the target: "导航模式" opens SymptomSortActivity
				// under key softSymptom, "检索模式" opens FollowSymptomActivity under key
				// followSymptom, and any other note opens nothing.
				LabeledRecord record = new LabeledRecord();
				@SuppressWarnings("unchecked")
				HashMap<String, String> config = (HashMap<String, String>) items
						.get(position);
				record.setNote(config.get("deducemodel"));
				record.setExtra(config.get("deduceid"));
				record.setLabel(config.get("bookname"));

				Intent in = new Intent();
				Bundle mybag = new Bundle();

				if (record.getNote().equals("导航模式")) {
					mybag.putSerializable("softSymptom", record);
					in.putExtras(mybag);
					in.setClass(ActiveActivity.this, SymptomSortActivity.class);
					startActivity(in);
				} else if (record.getNote().equals("检索模式")) {
					mybag.putSerializable("followSymptom", record);
					in.putExtras(mybag);
					in.setClass(ActiveActivity.this, FollowSymptomActivity.class);
					startActivity(in);
				}

			} else if (typeid.equals("3")) {
				// History rows open the knowledge page named by the entry's menuname, passed as
				// the knowledgepage string extra.
				TextHolder pageName = new TextHolder();
				HashMap book = (HashMap) items.get(position);
				pageName.setText((String) book.get("menuname"));	

				Bundle bundle = new Bundle();
				bundle.putString("knowledgepage", pageName.getText());

				Intent in = new Intent();
				in.setClass(ActiveActivity.this, KnowLedgeEleMainActivity.class);
				in.putExtras(bundle);
				this.startActivity(in);

			} else if (typeid.equals("2")) {
				// Tool rows pass a ListEntry whose id holds the tool name and whose label holds
				// its address, under key tooldetail.
				HashMap tool = (HashMap) items.get(position);
				String webName = (String) tool.get("menuname");
				String webAddress = (String) tool.get("address");
				ListEntry _entry = new ListEntry();
				_entry.setId(webName);
				_entry.setLabel(webAddress);
				Bundle _bundle = new Bundle();
				_bundle.putSerializable("tooldetail", _entry);
				Intent _in = new Intent();
				_in.setClass(ActiveActivity.this, ToolDetailActivity.class);
				_in.putExtras(_bundle);
				startActivity(_in);
			}

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Works in and out of edit mode; the dialog lists the sqllog array and hands the entry's
		// menuname to DeleteRecordListener, and returning true consumes the long press so no item
		// click follows it.
		Map item = (Map) items.get(position);
		String name = (String) item.get("menuname");

		AlertDialog dialog = new AlertDialog.Builder(ActiveActivity.this).setItems(com.melvelin.gccss_33.R.array.sqllog, new DeleteRecordListener(ActiveActivity.this,name)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return true;
	}

	@Override
	protected void onResume() {
		// Edit state is reset before reloading so the buttons match the read-only adapter that the
		// loaders install.
		editMode = false;
		clearButton.setVisibility(View.GONE);
		completeButton.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);
		// Loading here rather than in onCreate refreshes the list each time the screen returns to
		// the front.
		super.onResume();

		// typeid selects which stored list is shown
		if (typeid.equals("111")) {
			loadDeduceList();
		} else if (typeid.equals("3")) {
			loadHistoryList();
		} else if (typeid.equals("2")) {
			loadToolList();
		}
	}
}

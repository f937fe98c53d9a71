/*
 * Shows the main symptoms of one book; a tap records the pick in the local SQLCipher database and
 * opens SymptomSortActivity. onCreate reads the book name and calls reload. reload shows a loading
 * dialog and starts a background task with the book name, and queryMainSymptoms fetches for that
 * task. The static parseIdNames turns the SOAP reply into Id/Name maps and is shared with
 * FollowSymptomActivity. The tap handler indexes into symptomList.
 */
package com.melvelin.symptominfer;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.LabeledRecord;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Lists the main symptoms of the book named by the "bookname" extra; a tap records the pick in
 * deducetable (导航模式) and opens SymptomSortActivity for it.
 */
public class MainSymptomActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	List symptomList = new ArrayList();
	MyListView listView;
	Dialog loadingDialog;
	private MyApplication app;
	private String bookName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainsymptom);
		app = (MyApplication) getApplication();
		bookName = getIntent().getStringExtra("bookname");
		((TextView) findViewById(R.id.tv_title)).setText(bookName);
		findViewById(R.id.back_main_btn).setOnClickListener(this);
		listView = (MyListView) findViewById(R.id.list_mainsymptom);
		listView.setOnRefreshListener(new MainSymptomRefreshListener(this));
		listView.setOnItemClickListener(this);
		reload();
	}

	final void reload() {
		loadingDialog = DialogUtil.createLoadingDialog(this, (String) getResources().getText(R.string.dialog_text));
		loadingDialog.show();
		HashMap params = new HashMap();
		params.put("bookName", bookName);
		new MainSymptomLoadTask(this).execute(new HashMap[]{params});
	}

	/**
	 * Runs on the background thread; maps of "Id" and "Name", empty when the service gives nothing.
	 */
	public final List queryMainSymptoms(HashMap params) {
		return parseIdNames(SoapClient.callService("GetMainSymptom", params, this, app.getSoapServiceUrl()));
	}

	/**
	 * Expects a SoapObject whose first property holds JSON array text. Example:
	 * [{"Id":"5","Name":"x"}] yields one map {Id=5, Name=x}. A null reply, or text exactly "[]",
	 * yields an empty list. An element that fails to parse or lacks a key ends the loop, and the
	 * maps already added are kept because the catch sits outside the loop.
	 */
	static List parseIdNames(Object response) {
		List list = new ArrayList();
		if (response != null) {
			String json = ((SoapObject) response).getProperty(0).toString();
			if (!json.equals("[]")) {
				try {
					JSONArray arr = new JSONArray(json);
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						HashMap map = new HashMap();
						map.put("Id", obj.getString("Id"));
						map.put("Name", obj.getString("Name"));
						list.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id is the adapter position; the placeholder row of an empty list has no symptom.
		if (symptomList == null || id < 0 || id >= symptomList.size()) return;
		// Rows are maps with the same "Id" and "Name" keys that parseIdNames writes.
		Map symptom = (Map) symptomList.get((int) id);
		LabeledRecord record = new LabeledRecord();
		record.setLabel(bookName);
		record.setExtra((String) symptom.get("Id"));
		record.setNote("导航模式");
		ContentValues values = new ContentValues();
		values.put("deducename", bookName);
		values.put("deduceid", record.getExtra());
		values.put("deducmodel", record.getNote());
		values.put("deducesymname", (String) symptom.get("Name"));
		values.put("deducdate", AppHelper.currentTimestamp());
		SQLiteDatabase db = new CdssDatabaseHelper(this).getWritableDatabase("zykj@lxk2015");
		// Deleting rows with the same symptom name first leaves one row per name in deducetable.
		// Picking a symptom again therefore refreshes its date instead of adding a second row.
		db.delete("deducetable", "deducesymname=?", new String[]{(String) symptom.get("Name")});
		db.insert("deducetable", null, values);
		// The database is opened and closed per tap, so no handle outlives this method.
		db.close();
		Bundle bundle = new Bundle();
		// The record travels as a Serializable in the Bundle, so LabeledRecord has to stay
		// serializable for this hand-off to compile.
		bundle.putSerializable("softSymptom", record);
		Intent intent = new Intent(this, SymptomSortActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_main_btn) finish();
	}
}

/*
 * Loads the main menu of one app, chosen by the "appid" extra, from a SOAP service and shows it as
 * an expandable list of groups. loadData checks connectivity, shows a loading dialog and hands a
 * one-entry map keyed "appId" to an ApplyLoadTask. loadMainMenu makes the GetMainMenuNoLogin call
 * and turns its JSON into ItemList groups of MenuInfo entries. The refresh text and any returned
 * result whose "addappstate" extra is true both run loadData again. Clicking a group asks adapter
 * to redraw before the list expands or collapses it.
 */
package com.melvelin.medicinebook;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.ExpandableBookAdapter;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.ItemList;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.MenuInfo;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ApplyActivity extends MyActivity implements View.OnClickListener,ExpandableListView.OnGroupClickListener{
	ExpandableListView applyListView;
	ExpandableBookAdapter adapter;
	TextView refreshTextView;
	/**
	 * Replaced by a new dialog on every loadData call made while online.
	 */
	Dialog loadingDialog = null ;
	private MyApplication app;
	private CdssDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	List menuGroups;
	private String appId;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returning activity must supply a result intent; Bundle.getBoolean yields false when
		// "addappstate" is absent, so only an explicit true triggers a reload.
		Bundle result = data.getExtras() ;
		boolean addSuccess = result.getBoolean("addappstate");
		if(addSuccess){
			loadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvRefresh:
				loadData();
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		app = (MyApplication) getApplication();
		dbHelper = new CdssDatabaseHelper(this);
		// Opens the SQLCipher database in writable mode and keeps the handle in database.
		database = dbHelper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		applyListView = (ExpandableListView) findViewById(R.id.list_apply);
		applyListView.setOnGroupClickListener(this);
		// A null indicator removes the default expand arrow from each group row.
		applyListView.setGroupIndicator(null);
		appId = getIntent().getStringExtra("appid");
		loadData();
		refreshTextView = (TextView) findViewById(R.id.tvRefresh);
		refreshTextView.setOnClickListener(this);
	}
	private void loadData() {
		// Offline, only a toast appears and the current list is left as it is.
		if (!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();

		} else {
			loadingDialog = DialogUtil.createLoadingDialog(ApplyActivity.this, "加载中...");
			loadingDialog.show();
			HashMap param = new HashMap();
			param.put("appId", appId);
			ApplyLoadTask loadTask = new ApplyLoadTask(this);
			loadTask.execute(new HashMap[]{param});
		}
	}
	/**
	 * Returns null when the call gives no response, when the reply is the empty array "[]", or
	 * when any parsing step throws; otherwise it returns one ItemList per element of the reply
	 * array, in reply order.
	 */
	final List loadMainMenu(HashMap param){
		List menuvalues = new ArrayList();

		Object response = SoapClient.call("GetMainMenuNoLogin", param,this,app.getSoapServiceUrl());
		if (response != null) {
			SoapObject soapObject = (SoapObject) response;
			String value = soapObject.getProperty(0).toString();
			if(value.equals("[]"))
				return null;
			try{
				JSONArray groupArray = new JSONArray(value);
				ContentValues cValues = new ContentValues();
				for (int g = 0; g < groupArray.length(); g++) {
					JSONObject groupObject = groupArray.getJSONObject(g);
					// The first string splitJson returns for the group object serves both as the
					// group's display name and as the key of its entry array; if no array sits
					// under that key, getJSONArray throws and the whole method returns null.
					String text = AppHelper.splitJson(groupObject,"key")[0];
					ItemList menuGroup = new ItemList();
					menuGroup.setName(text);
					JSONArray entryArray = groupObject.getJSONArray(text);
					List<MenuInfo> titles = new ArrayList<MenuInfo>();
					if(entryArray!=null){
						for(int i=0;i<entryArray.length();i++){
							MenuInfo info = new MenuInfo();
							JSONObject entry = entryArray.getJSONObject(i);
							String menuid = entry.getString("menu_id");
							info.setId(menuid);
							cValues.put("mymenuid",menuid);
							String menuname = entry.getString("menu_name");
							info.setTitle(menuname);
							cValues.put("mymenuname",menuname);
							String menuidDetail = entry.getString("menu_detail");
							info.setUrl(menuidDetail);
							cValues.put("mymenuiddetail",menuidDetail);
							String menuprice = entry.getString("menu_price");
							// MenuInfo fields are reused as they stand: the price goes into the
							// image URL slot and the menu type into the date slot. The adapter
							// must read them the same way.
							info.setImageUrl(menuprice);
							cValues.put("mymenuprice",menuprice);
							String menutype = entry.getString("menu_type");
							info.setDate(menutype);
							cValues.put("mymenutype",menutype);
							titles.add(info);
						}
					}
					menuGroup.setItems(titles);
					menuvalues.add(menuGroup);
				}
				return menuvalues;
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int groupPosition, long arg3) {
		// Requires adapter to be assigned before any group can be clicked; returning false lets
		// the list perform its default expand or collapse.
		adapter.notifyDataSetChanged();
		return false;
	}
}

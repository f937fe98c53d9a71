/*
 * Shows one second-level ICD code, passed in the icdcode and icdname extras, as two tabs. One tab
 * lists its info rows and the other lists its excluded items. Each list has an item list, a loader
 * that clears it, sets a null-backed adapter and shows the shared loadingDialog, and an AsyncTask
 * that parses the service reply into it. SecondTabChangeListener loads a tab's list only while it
 * is empty, and the two refresh listeners reload on pull. The info list loads at the end of
 * onCreate.
 */
package com.tools.icd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.KeyValuePair;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * ICD二级分类
 * 
 * 
 */
public class ICDSecondActivity extends MyActivity {
	TextView titleView;
	Button backButton;
	MyListView listView;
	MyListView excludedListView;
	TabHost tabHost;
	/**
	 * Passed as the "code" parameter to both the info and the excluded service calls.
	 */
	String icdCode;
	String icdName;
	MyApplication app;
	/**
	 * Filled on worker threads by parseItems; its size decides whether a tab switch triggers a
	 * load.
	 */
	List infoItems = new ArrayList();
	List excludedItems = new ArrayList();
	/**
	 * Shared by both loaders. The finishing task dismisses whichever dialog the field holds when
	 * it ends.
	 */
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icdsecond);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new SecondBackListener(this));
		listView = (MyListView) this.findViewById(R.id.lv_icdinfo);
		// Rows of the info list are clickable here, unlike in the fourth-level screen.
		listView.setOnItemClickListener(new SecondItemClickListener(this));
		listView.setOnRefreshListener(new SecondRefreshListener(this));
		excludedListView = (MyListView) this.findViewById(R.id.lv_icdno);
		excludedListView.setOnRefreshListener(new SecondExcludedRefreshListener(this));
		app = (MyApplication) this.getApplication();
		Intent intent = this.getIntent();
		icdCode = intent.getStringExtra("icdcode");
		icdName = intent.getStringExtra("icdname");
		if (icdName != null) {
			titleView.setText(icdName);
		}
		View infoTabView = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
		((TextView) infoTabView.findViewById(R.id.tab_label)).setText("ICD列表");
		View excludedTabView = LayoutInflater.from(this).inflate(
				R.layout.tabwidget, null);
		((TextView) excludedTabView.findViewById(R.id.tab_label))
				.setText("ICD不包括");
		// The tags "ICD列表" and "ICD不包括" must match those checked in SecondTabChangeListener.
		tabHost = (TabHost) this.findViewById(R.id.tabhost);
		tabHost.setup();
		TabHost.TabSpec infoTab = tabHost.newTabSpec("ICD列表").setIndicator(infoTabView)
				.setContent(R.id.lv_icdinfo);
		tabHost.addTab(infoTab);
		TabHost.TabSpec excludedTab = tabHost.newTabSpec("ICD不包括")
				.setIndicator(excludedTabView).setContent(R.id.lv_icdno);
		tabHost.addTab(excludedTab);
		// 监听TabChanged事件
		tabHost.setOnTabChangedListener(new SecondTabChangeListener(this));
		// Runs after the tab listener is attached. The listener still skips the info tab once
		// infoItems has rows.
		loadInfo();
	}

	/**
	 * 加载病种信息
	 */
	final void loadInfo() {
		// When offline, it only shows a toast, binds the empty-state adapter and stops the refresh
		// spinner, and infoItems keeps its old contents.
		if (!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			AppHelper.bindAdapter(this, listView);
			listView.finishRefresh();
		} else {
			// SecondInfoTask appends through parseItems, so without this clear a pull-to-refresh
			// would duplicate rows.
			infoItems.clear();
			KnowledgeListAdapter adapter = new KnowledgeListAdapter(this, null);
			listView.setAdapter(adapter);
			loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			loadingDialog.show();
			new SecondInfoTask(this).execute(new HashMap[0]);
		}
	}

	/**
	 * 解析ICD列表
	 */
	static void parseItems(Object result, List list) {
		// Adds a KeyValuePair per element of the JSON array in property 0, with key Id and value
		// Name. A null result or "[]" adds nothing.
		SoapObject sobj = null;
		String resultStr = null;
		if (result != null) {
			sobj = (SoapObject) result;
			resultStr = sobj.getProperty(0).toString();
			if (resultStr.equals("[]"))
				return;
			try {
				// For example, [{"Id":"1","Name":"n"}] adds one pair ("1", "n") to the end of
				// list.
				JSONArray jsonArray = new JSONArray(resultStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					KeyValuePair pair = new KeyValuePair();
					pair.setKey(jsonObj.getString("Id"));
					pair.setValue(jsonObj.getString("Name"));
					list.add(pair);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 加载ICD不包括列表
	 */
	static void loadExcludedItems(ICDSecondActivity activity) {
		// Loads the excluded tab for the given activity. Offline, it binds the empty-state adapter
		// and ends refresh, keeping excludedItems unchanged.
		if (!SoapClient.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "请先检查网络！", Toast.LENGTH_SHORT).show();
			AppHelper.bindAdapter(activity, activity.excludedListView);
			activity.excludedListView.finishRefresh();
		} else {
			// Cleared before the task because SecondExcludedTask appends to excludedItems.
			activity.excludedItems.clear();
			KnowledgeListAdapter adapter = new KnowledgeListAdapter(activity,
					null);
			activity.excludedListView.setAdapter(adapter);
			// Replaces the shared dialog reference; SecondExcludedTask dismisses the dialog held
			// in the field when it finishes.
			activity.loadingDialog = DialogUtil.createLoadingDialog(activity,
					"加载中...");
			activity.loadingDialog.show();
			new SecondExcludedTask(activity).execute(new HashMap[0]);
		}
	}
}

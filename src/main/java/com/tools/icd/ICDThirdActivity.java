/*
 * Shows a third-level ICD list for the code and name passed in the icdcode and icdname extras. It
 * reuses the first-level layout with the search button hidden and the back button relabelled.
 * Items, the dialog, the code and app are package-visible state for the listeners and LoadIcdTask
 * that are wired here. loadData checks the network, then clears items, shows the dialog and starts
 * LoadIcdTask.
 */
package com.tools.icd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ICD三级分类
 * 
 * 
 */
public class ICDThirdActivity extends MyActivity {
	TextView titleView;
	Button backButton;
	Button searchButton;
	MyListView listView;
	List items = new ArrayList();
	Dialog loadingDialog;
	MyApplication app;
	String icdCode;
	String icdName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as ICDFirstActivity, so btn_search exists and has to be hidden.
		setContentView(R.layout.activity_icdfirst);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		backButton = (Button) this.findViewById(R.id.btn_back);
		listView = (MyListView) this.findViewById(R.id.lv_icdinfo);
		searchButton = (Button) this.findViewById(R.id.btn_search);
		searchButton.setVisibility(View.GONE);
		// The listener is set before the label change; both apply to the same button.
		backButton.setOnClickListener(new ThirdBackClickListener(this));
		backButton.setText("返回");
		app = (MyApplication) this.getApplication();
		Intent intent = this.getIntent();
		icdCode = intent.getStringExtra("icdcode");
		icdName = intent.getStringExtra("icdname");
		// With no icdname extra, the title keeps its layout text.
		if (icdName != null) {
			titleView.setText(icdName);
		}
		/** 监听ListView事件 */
		listView.setOnItemClickListener(new ThirdItemClickListener(this));
		listView.setOnRefreshListener(new ThirdRefreshCallback(this));
		loadData();
	}

	/**
	 * 加载icd分类
	 */
	final void loadData() {
		// When offline, it shows a toast, binds the empty-state adapter and ends pull-to-refresh
		// without touching items.
		if (!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			AppHelper.bindAdapter(this, listView);
			listView.finishRefresh();
		} else {
			// Here the dialog is shown before items are cleared, the reverse of
			// ICDFirstActivity.loadData; both happen before the task starts.
			loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			loadingDialog.show();
			// Clearing items stops a reload from duplicating rows; the list is given an empty
			// adapter first, so it does not show items while they are cleared and refilled.
			items.clear();
			listView.setAdapter(new KnowledgeListAdapter(this, null));
			new LoadIcdTask(this).execute(new HashMap[0]);
		}
	}
}

/*
 * Shows the top-level case library list. onCreate reads the back_isShow extra to decide whether
 * the back controls are visible, attaches the click and pull-to-refresh listeners, and then runs
 * the first load. The first load and every pull-down refresh go through loadData: it shows a
 * loading dialog, swaps in a fresh dataList and starts a CaseListTask that is given this activity.
 */
package com.melvelin.binglihui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnRefreshListener;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class BingLiHuiActivity extends MyActivity implements OnRefreshListener{

	Context context;
	MyApplication app;
	Button backButton;
	TextView backImage,titleView;
	/**
	 * Reassigned on every load, so it always holds the dialog from the most recent load.
	 */
	Dialog progressDialog;
	/**
	 * Only the exact string "Noshow" hides the back controls; any other value shows them.
	 */
	String backFlag;
	List<CaseItem> dataList = new ArrayList<CaseItem>();
	MyListView listView;
	private boolean isLoading = false;

	private void loadData()
	{
		//加载提示框
		progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		// The dialog is shown before the task starts, so it is already up when the task begins.
		progressDialog.show();
		// A new list, so the shown adapter keeps its rows while the task fills this one.
		dataList = new ArrayList<CaseItem>();
		CaseListTask mTask = new CaseListTask(this);
		mTask.execute();
	}

	public final void onRefresh() {
		loadData();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binglihui_frist);
		context = this;
		app = (MyApplication) getApplication();
		Intent secondIntent = getIntent();
		backFlag = secondIntent.getStringExtra("back_isShow");//是否显示返回按钮的标志
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("病历库");
		backButton = (Button) findViewById(R.id.backmenubtn);
		backImage = (TextView) findViewById(R.id.tv_back_img);
		if(backFlag.equals("Noshow"))
  		{
			backButton.setVisibility(View.INVISIBLE);
   	    	backImage.setVisibility(View.INVISIBLE);
      	}
  		else
  		{
  			backButton.setVisibility(View.VISIBLE);
   	    	backImage.setVisibility(View.VISIBLE);   			
  		}
		backButton.setOnClickListener(new BingLiHuiBackClickListener(this));
		// The back button and the back image get separate listener classes, so the two controls
		// can act differently.
		backImage.setOnClickListener(new BingLiHuiCloseClickListener(this));
		
		listView = (MyListView) this.findViewById(R.id.lv_binglihui);
		// With this activity registered here, a pull-down on the list calls onRefresh and from
		// there loadData.
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new BingLiHuiItemClickListener(this));
		// The first load starts only after the list and all its listeners are wired.
		loadData();
		
	}

}

/*
 * Shows a case list whose title depends on the application's appId. A right-hand text view becomes
 * a search button. onCreate reads the caseName and back_isShow extras, sets the title, toggles the
 * back controls, wires the listeners and then loads. Loading and pull-down refresh share loadData,
 * which shows a dialog, replaces dataList and starts a BingLiHuiSecondCaseTask given this
 * activity.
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

public class BingLiHuiSecondActivity extends MyActivity implements OnRefreshListener {

	Context context;
	MyApplication app;
	Button backButton;
	TextView backImage,titleView,searchView;
	Dialog progressDialog;
	MyListView listView;
	List<CaseItem> dataList = new ArrayList<CaseItem>();
	private boolean isLoading = false;
	String caseName;
	/**
	 * Compared with the literal "Noshow" in onCreate; any other string leaves the back controls
	 * visible.
	 */
	String backFlag;

	private void loadData() {
		// 加载提示框
		progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		progressDialog.show();
		// A new list, so the shown adapter keeps its rows while the task fills this one.
		dataList = new ArrayList<CaseItem>();
		BingLiHuiSecondCaseTask mTask = new BingLiHuiSecondCaseTask(this);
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
		Intent intent = getIntent();
		caseName=intent.getStringExtra("caseName");
		backFlag=intent.getStringExtra("back_isShow");
		titleView = (TextView) findViewById(R.id.tv_title);
		// The title shows caseName only when appId is "122"; otherwise a fixed label is
		// used.
		if(app.appId.equals("122"))
		{
		titleView.setText(caseName);
		}else
		{
			titleView.setText("病例库");
		}
		// The layout's tv_right view serves as the search button here. BingLiHuiThirdActivity uses
		// the same view as its filter button.
		searchView=(TextView) findViewById(R.id.tv_right);
		searchView.setText("搜索");
		searchView.setOnClickListener(new BingLiHuiSecondSearchClickListener(this));
		backButton = (Button) findViewById(R.id.backmenubtn);
		backImage = (TextView) findViewById(R.id.tv_back_img);
		// For example, back_isShow = "Noshow" hides both the back button and the back image;
		// "show" or any other text makes both visible.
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
		backButton.setOnClickListener(new BingLiHuiSecondBackListener(this));
		backImage.setOnClickListener(new BingLiHuiSecondCloseListener(this));

		listView = (MyListView) this.findViewById(R.id.lv_binglihui);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new BingLiHuiSecondItemClickListener(this));
		// Runs after every listener is attached, so the list is fully wired before the first task
		// starts.
		loadData();

	}



}

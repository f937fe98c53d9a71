/*
 * Lists the cases of one category and lets the user narrow them with a filter. The title is the
 * last "-"-separated part of the caseName extra, and the full split is handed to the item click
 * listener. The right-hand view opens the filter through BingLiHuiThirdScreenClickListener. When a
 * result comes back, onActivityResult starts a BingLiHuiThirdScreenTask with the chosen sex,
 * marriage and age. The plain load and pull-down refresh use BingLiHuiThirdCaseTask instead.
 */
package com.melvelin.binglihui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class BingLiHuiThirdActivity extends MyActivity implements OnRefreshListener {

	Context context;
	MyApplication app;
	Button backButton;
	TextView backImage,titleView,filterView;
	Dialog progressDialog;
	MyListView listView;
	List<CaseItem> dataList = new ArrayList<CaseItem>();
	private boolean isLoading = false;
	String caseName;
	Boolean canShare;

	private void loadData() {
		// 加载提示框
		progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		progressDialog.show();
		// A new list, so the shown adapter keeps its rows while the task fills this one.
		dataList = new ArrayList<CaseItem>();
		BingLiHuiThirdCaseTask mTask = new BingLiHuiThirdCaseTask(this);
		mTask.execute();
	}

	public final void onRefresh() {
		loadData();
	}
	
	/**
	 * Only resultCode is checked; any requestCode that returns RESULT_OK starts a filtered load.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) 
        {
			String marriage = intent.getStringExtra("Marriage");
			String sex = intent.getStringExtra("Sex");
			String age = intent.getStringExtra("Age");
			// An empty choice is turned into "全部", the "all" label. For example, Sex "" and
			// Marriage "已婚" reach the task as "全部" and "已婚". Age is passed on unchanged, even when
			// it is empty.
			if(marriage.equals("")){
				marriage="全部";
			}
			if(sex.equals("")){
				sex="全部";
			}
        	progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			progressDialog.show();
			// Unlike loadData, this empties the existing list object in place rather than
			// replacing it with a new one.
			dataList.clear();
			BingLiHuiThirdScreenTask mTaskScreen = new BingLiHuiThirdScreenTask(this,sex,marriage,age);
			mTaskScreen.execute();
        }
        // The superclass sees every result, including the filtered ones handled above.
        super.onActivityResult(requestCode, resultCode, intent);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binglihui_frist);
		context = this;
		app = (MyApplication) getApplication();
		Intent intent = getIntent();
		caseName=intent.getStringExtra("caseName");
		canShare=intent.getBooleanExtra("canShare", true);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		 // Example: "外科-骨科-骨折" splits into three parts and the title is "骨折". A name with no "-"
		 // gives one part, the whole name.
		 String[] nameParts=caseName.split("-");
		 titleView.setText(nameParts[nameParts.length-1]);
		filterView = (TextView) findViewById(R.id.tv_right);
		filterView.setText("筛选");
		filterView.setOnClickListener(new BingLiHuiThirdScreenClickListener(this));
		backButton = (Button) findViewById(R.id.backmenubtn);
		backImage = (TextView) findViewById(R.id.tv_back_img);
		backButton.setOnClickListener(new BingLiHuiThirdBackListener(this));
		backImage.setOnClickListener(new BingLiHuiThirdCloseListener(this));

		listView = (MyListView) this.findViewById(R.id.lv_binglihui);
		listView.setOnRefreshListener(this);
		// The item listener receives the same split parts used for the title.
		listView.setOnItemClickListener(new BingLiHuiThirdItemClickListener(this,nameParts));
		loadData();

	}
}

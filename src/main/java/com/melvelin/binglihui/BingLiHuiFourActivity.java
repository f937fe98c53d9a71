/*
 * Shows the cases of one group, with the caseName extra as the title. The relatedGuide and
 * canShare extras are read into fields and not used further in this class. Loading works as on the
 * other case screens: a loading dialog, a fresh dataList, then a BingLiHuiFourCaseTask given this
 * activity. A pull-down refresh repeats the same steps.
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

public class BingLiHuiFourActivity extends MyActivity implements OnRefreshListener {

	Context context;
	MyApplication app;
	Button backButton;
	TextView backImage,titleView;
	Dialog progressDialog;
	MyListView listView;
	List<CaseItem> dataList = new ArrayList<CaseItem>();
	private boolean isLoading = false;
	/**
	 * The empty default is overwritten in onCreate by the extra. That value is null when the
	 * intent has no caseName.
	 */
	String caseName="";
	/**
	 * getBooleanExtra falls back to true, so canShare is true whenever the caller leaves the extra
	 * out.
	 */
	Boolean canShare;
	String 	relatedGuide;
	
	private void loadData() {
		// 加载提示框
		progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		progressDialog.show();
		// A new list, so the shown adapter keeps its rows while the task fills this one.
		dataList = new ArrayList<CaseItem>();
		BingLiHuiFourCaseTask mTask = new BingLiHuiFourCaseTask(this);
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
		relatedGuide=intent.getStringExtra("xiangguanzhinan");
		canShare=intent.getBooleanExtra("canShare", true);
		
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(caseName);
		backButton = (Button) findViewById(R.id.backmenubtn);
		backImage = (TextView) findViewById(R.id.tv_back_img);
		// Unlike the first and second case screens, this one never hides the back controls; they
		// keep their layout visibility.
		backButton.setOnClickListener(new BingLiHuiFourBackListener(this));
		backImage.setOnClickListener(new BingLiHuiFourCloseListener(this));

		listView = (MyListView) this.findViewById(R.id.lv_binglihui);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new BingLiHuiFourItemClickListener(this));
		// The first load runs after the list listeners are attached, so a pull-down during it goes
		// through onRefresh.
		loadData();

	}


}

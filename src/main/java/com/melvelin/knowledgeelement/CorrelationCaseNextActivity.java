/*
 * Lists the cases under the page named by the "PageName" extra, which is also shown as the screen
 * title. CaseLoadTask fills the list when the activity is created and again on each
 * pull-to-refresh. Item taps go to CaseNextClickListener, and the two back controls each get their
 * own listener.
 */
package com.melvelin.knowledgeelement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

@SuppressLint("ValidFragment")
public class CorrelationCaseNextActivity extends MyActivity implements
		OnRefreshListener {
	List items = new ArrayList();
	String pageName;
	MyListView listView;
	Context context;
	Dialog loadingDialog;
	TextView titleView;
	TextView backImgView;
	Button backButton;
	MyApplication myApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binglihui_frist);
		context = this;
		myApplication = (MyApplication) getApplication();
		// If the extra is absent, pageName is null and the title shows empty text.
		pageName = this.getIntent().getStringExtra("PageName");
		listView = (MyListView) findViewById(R.id.lv_binglihui);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new CaseNextClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(pageName);
		backButton = (Button) findViewById(R.id.backmenubtn);
		backImgView = (TextView) findViewById(R.id.tv_back_img);
		backButton.setOnClickListener(new ActivityFinishListener(this));
		backImgView.setOnClickListener(new ActivityCloseListener(this));
		loadList();
	}

	/**
	 * A new dialog is made for each load, and items is a new list before the task fills it, so
	 * the shown adapter keeps its rows meanwhile.
	 */
	private void loadList() {
		loadingDialog = DialogUtil.createLoadingDialog(context, "加载中...");
		loadingDialog.show();
		items = new ArrayList();
		CaseLoadTask caseLoadTask = new CaseLoadTask(this);
		caseLoadTask.execute();
	}

	/**
	 * Called by MyListView on pull-to-refresh and runs the same load as onCreate.
	 */
	@Override
	public final void onRefresh() {
		loadList();
	}

}

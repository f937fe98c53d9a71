/*
 * Shows paged search results for criteria passed in as extras: sex, marriage, age, nation, bs and
 * zd. The extras are stored in fields. The XListView allows both pull-to-refresh and
 * pull-to-load-more. A refresh resets pageIndex to 1, replaces dataList and runs CaseSearchTask.
 * Loading more shows a dialog and runs CaseSearchMoreTask without resetting anything.
 * onLoadFinished stops both list indicators.
 */
package com.melvelin.binglihui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.melvelin.common.LoadListener;
import com.melvelin.common.XListView;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class BingLiWaJueNextActivity extends MyActivity  implements LoadListener {
	
	Context context;
	
	MyApplication app;	
	
	String sex,marriage,age,nation,history,diagnosis;
	
	Dialog progressDialog;
	
	TextView backImage;
	
	Button backButton;
	
	XListView listView;
	
	List<CaseItem> dataList = new ArrayList<CaseItem>();
	
	/**
	 * Starts at 1 and is set back to 1 on each refresh. onLoadMore leaves it unchanged in this
	 * class.
	 */
	int pageIndex=1;
	
	private void loadData()
	{
		// 加载提示框
		progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		progressDialog.show();
		// A refresh starts a new list before the first page is fetched again, so the shown
		// adapter keeps its rows while the task fills this one.
		dataList = new ArrayList<CaseItem>();
		pageIndex=1;
		CaseSearchTask task = new CaseSearchTask(this);
		task.execute();
	}
	
	public final void onRefresh() {
		
		loadData();
		
	}
	
	//加载更多
	public final void onLoadMore() {
		// 加载提示框
				progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
				progressDialog.show();
		// Neither dataList nor pageIndex is reset here, so this task starts from the state the
		// earlier loads left behind.
		CaseSearchMoreTask mTask = new CaseSearchMoreTask(this);
		
		
		mTask.execute();
	}
	
	/**
	 * Stops both indicators, because it is not told whether a refresh or a load-more has just
	 * finished. Being protected, it can also be called from other classes in this package.
	 */
	protected final void onLoadFinished() {
		 
	    listView.stopRefresh(); 
	    listView.stopLoadMore(); 
	    listView.setRefreshTime("刚刚");
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bingliwajuenext);
		context = this;
		app = (MyApplication) getApplication();
		
		Intent intent = getIntent();	
		sex=intent.getStringExtra("sex");
		marriage=intent.getStringExtra("marriage");
		age=intent.getStringExtra("age");
		nation=intent.getStringExtra("nation");
		history=intent.getStringExtra("bs");
		diagnosis=intent.getStringExtra("zd");
		
		backImage=(TextView)findViewById(R.id.tv_back_img);
		backButton=(Button)findViewById(R.id.backmenubtn);
		backImage.setOnClickListener(new BingLiWaJueNextBackListener(this));
		backButton.setOnClickListener(new BingLiWaJueNextCloseListener(this));
		
	    listView=(XListView) this.findViewById(R.id.lv_binglihui);
        // Pull-to-load is on from the start here. CommunityActivity, by contrast, only enables it
        // once its list outgrows the screen.
        listView.setPullLoadEnable(true); 
        listView.setPullRefreshEnable(true);// 是否启用下拉刷新的功能
        listView.setLoadListener(this);
        listView.setOnItemClickListener(new BingLiWaJueNextItemClickListener(this));
        
        loadData();
	}


}

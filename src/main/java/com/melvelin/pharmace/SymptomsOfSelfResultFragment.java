/*
 * Shows the results of a symptom deduction as a list that grows page by page. onCreate reads the
 * chosen range under "cat" and the symptom list under "zztzs", shows a loading dialog and starts
 * SymptomsResultLoadTask. Each pull-up runs onLoadMore, which starts SymptomsMoreLoadTask the same
 * way. Both tasks are given the activity itself, and stopLoad ends the list's loading state.
 * Tapping a result opens its chapter in KnowLedgeEleMainActivity.
 */
package com.melvelin.pharmace;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.melvelin.common.LoadListener;
import com.melvelin.common.XListView;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.guidetodeduce.TuiDaoRangeItem;
import com.melvelin.guidetodeduce.TuiDaoResultAdapter;
import com.melvelin.guidetodeduce.TuiDaoResultItem;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推导结果
 * */
public class SymptomsOfSelfResultFragment extends MyActivity implements OnClickListener,OnItemClickListener, 
LoadListener {
	private TuiDaoRangeItem category;
	Button backButton;
	XListView resultListView;
	TuiDaoResultAdapter adapter;
	Intent intent;
	CdssDatabaseHelper dataHelper;
	/**原始数据*/
	List sourceList=new ArrayList();
	/**验证出的结果*/
	List resultList=new ArrayList();
	/**查询完成列表*/
	List dataList=new ArrayList();
	int pageIndex=1;
	int pageSize=20;
	Dialog progressDialog;
	
	/**
	 * 结束列表的刷新状态
	 * */
	static void stopLoad(SymptomsOfSelfResultFragment fragment) {
		// Static and given the activity, so any code that holds the activity can call it. Both the
		// pull-down and pull-up states are stopped so neither indicator stays on, and the time
		// label is set to a fixed text.
		fragment.resultListView.stopRefresh();
		fragment.resultListView.stopLoadMore();
		fragment.resultListView.setRefreshTime("刚刚");
	}
	
	/**
	 * Pull-to-refresh is turned off in onCreate, so this callback has nothing to do.
	 */
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void onLoadMore() {
		// Clears the rows of the last load before the task fetches the next page into them.
		dataList.clear();
		
		HashMap map=new HashMap();
		progressDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
		progressDialog.show();
		// The map handed to the task is empty; the activity passed to its constructor is the
		// task's only other input.
		new SymptomsMoreLoadTask(this).execute(map);
	}
	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symptoms_of_selef_two_fragment);
		intent=this.getIntent();
		// Both extras are cast without checks. If "zztzs" is missing, getSerializableExtra returns
		// null and replaces the list created at the field's declaration.
		category=(TuiDaoRangeItem)intent.getSerializableExtra("cat");
		sourceList=(List)intent.getSerializableExtra("zztzs");
		dataHelper=new CdssDatabaseHelper(this);
		/**
		 * 返回按钮
		 * */
		backButton=(Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		/**
		 * 结果列表
		 * */
		resultListView=(XListView) findViewById(R.id.resultListView);
		// Only the pull-up gesture is enabled, so onLoadMore is the one way further pages are
		// fetched for this list.
		resultListView.setPullLoadEnable(true);
		resultListView.setPullRefreshEnable(false);
		resultListView.setOnItemClickListener(this);
		resultListView.setLoadListener(this);
		// resultList is emptied and pageIndex reset to 1 before the first task starts, so the
		// first load begins from an empty list and page 1.
		resultList.clear();
		progressDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
		progressDialog.show();
		pageIndex=1;
		HashMap map=new HashMap();
		new SymptomsResultLoadTask(this).execute(map);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tui_dao_two, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions start at 1 because the XListView puts a header row at position 0, so position-1
		// maps a tap to its resultList index. A tap on the header itself gives -1 and would throw.
		TuiDaoResultItem resultItem=(TuiDaoResultItem) resultList.get(position-1);
		Intent intent=new Intent();
		intent.putExtra("knowledgepage", resultItem.chapter);
		intent.setClass(this, KnowLedgeEleMainActivity.class);
		startActivity(intent);
	}

	
}

/*
 * An Activity that lists deduction results for the category and symptom names sent by
 * TuiDaoFirFragment. onCreate reads the "cat" and "zztzs" extras and sets up an XListView that
 * loads more only on pull-up. It then starts TuiDaoFirstLoadTask for page 1 behind a loading
 * dialog. onLoadMore starts TuiDaoNextLoadTask, and stopLoading ends the list's loading
 * indicators. Tapping a result opens KnowLedgeEleMainActivity at that result's chapter.
 */
package com.melvelin.guidetodeduce;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.melvelin.common.LoadListener;
import com.melvelin.common.XListView;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gccss_33.R;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuiDaoTwoFragment extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadListener {

	// 结束列表的加载状态
	static void stopLoading(TuiDaoTwoFragment fragment) {
		// Ends both the refresh and load-more indicators so the list accepts the next pull, and
		// sets the time label to "刚刚".
		fragment.resultList.stopRefresh();
		fragment.resultList.stopLoadMore();
		fragment.resultList.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// 结束此页面
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tui_dao_two_fragment);
		intent = getIntent();
		category = (TuiDaoRangeItem) intent.getSerializableExtra("cat");
		// Holds the selected symptom names as Strings, the list submitSelected put in the Intent.
		keywords = (List) intent.getSerializableExtra("zztzs");
		// 创建数据处理对象
		dataManager = new CdssDatabaseHelper(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		// 查询结果加载组件
		resultList = (XListView) findViewById(R.id.resultListView);
		resultList.setPullLoadEnable(true);
		// Pull-down refresh stays off, which matches the empty onRefresh; only pull-up loading is
		// enabled.
		resultList.setPullRefreshEnable(false);
		// 当结果列表条目点击
		resultList.setOnItemClickListener(this);
		resultList.setLoadListener(this);
		// results starts empty and page at 1 before the first task runs.
		results.clear();
		loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
		loadingDialog.show();
		page = 1;
		HashMap<String, String> params = new HashMap<String, String>();
		TuiDaoFirstLoadTask task = new TuiDaoFirstLoadTask(this);
		task.execute(new HashMap[] { params });
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {
		// loadedItems is emptied before each next-page load, and each call replaces loadingDialog
		// with a new dialog.
		loadedItems.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后...");
		loadingDialog.show();
		TuiDaoNextLoadTask task = new TuiDaoNextLoadTask(this);
		task.execute(new HashMap[] { params });
	}

	// 创建右上角菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tui_dao_two, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳转到对应章节
		TuiDaoResultItem item = (TuiDaoResultItem) results.get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("knowledgepage", item.chapter);
		intent.setClass(this, KnowLedgeEleMainActivity.class);
		// 启动子Activity
		startActivity(intent);
	}

	// -----------------------------------------------
	// Fields
	// -----------------------------------------------
	// 意图
	Intent intent;
	// 等待画面
	Dialog loadingDialog;
	// 结果列表Adapter
	TuiDaoResultAdapter resultAdapter;
	// 列表对象
	XListView resultList;
	// 返回按钮
	Button backButton;
	// 数据管理对象
	CdssDatabaseHelper dataManager;
	// 圈定范围参数
	TuiDaoRangeItem category;
	// 症状存储集合
	List keywords = new ArrayList();
	// 逻辑处理结果存储集合
	List results = new ArrayList();
	// 页面展示集合
	List loadedItems = new ArrayList();
	// 当前结果列表页
	int page = 1;
	// 每页数量
	int pageSize = 20;
}

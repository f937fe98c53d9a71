/*
 * Shows paged search results for a keyword and range passed in the intent. onCreate reads both
 * values, fills the search box and title, sets up the pull-up list and runs the first search.
 * search clears the results, resets to page 1 and starts KnowledgeSearchTask behind a loading
 * dialog; pulling up runs KnowledgeLoadMoreTask, and stopLoad ends the list's loading state.
 * Tapping a result opens KnowLedgeEleMainActivity with that result's id.
 */
package com.melvelin.knowledgemining;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvelin.common.LoadListener;
import com.melvelin.common.XListView;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KnowledgeThreeActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadListener{
	private Button backBtn;
	EditText searchInput;
	TextView searchButton;
	SearchResultAdapter resultAdapter;
	String keyword = "";
	String range = "";
	Intent intent;
	XListView resultListView;
	/**
	 * Backing list for the results; search clears it and notifies any adapter, so the list empties
	 * at once.
	 */
	List<SearchResult> results = new ArrayList<SearchResult>();
	Dialog loadingDialog;
	private CdssDatabaseHelper dataHelper;
	MyApplication app;
	List pendingResults = new ArrayList();
	/**
	 * Starts at 1, and every new search resets it to 1.
	 */
	int pageNumber = 1;
	int pageSize = 20; 
	TextView titleView;
	@Override
	protected  void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.activity_knowledge_three);
		intent=getIntent();
		keyword = intent.getStringExtra("key");
		range = intent.getStringExtra("range");
		dataHelper = new CdssDatabaseHelper(this);
		app = (MyApplication)getApplication();
		searchInput = (EditText)findViewById(R.id.et_searchTxt);
		searchInput.setText(keyword);
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("范围:" + range);
		searchButton = (TextView)findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(this);
		backBtn = (Button)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		resultListView = (XListView)findViewById(R.id.resultListView);
		// Only pull-up loading is enabled, which is why onRefresh is empty.
		resultListView.setPullLoadEnable(true);
		resultListView.setPullRefreshEnable(false);
		resultListView.setOnItemClickListener(this);
		resultListView.setLoadListener(this);
		this.search();
	}
	
	private void search() {
		results.clear();
		// resultAdapter is null before it is first assigned, and the check lets the first search
		// run.
		if (resultAdapter != null) resultAdapter.notifyDataSetChanged();
		pageNumber = 1;
		loadingDialog = DialogUtil.createLoadingDialog(this, "搜索中...");
		loadingDialog.show();
		KnowledgeSearchTask task = new KnowledgeSearchTask(this);
		task.execute(new HashMap[0]);
	}

	/**
	 * Ends both the refresh and the load-more states and sets the refresh-time label to 刚刚.
	 */
	static void stopLoad(KnowledgeThreeActivity activity) {
		activity.resultListView.stopRefresh();
		activity.resultListView.stopLoadMore();
		activity.resultListView.setRefreshTime("刚刚");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.knowledge_three, menu);
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {	
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.searchBtn: 
				// Spaces are removed only for the emptiness check; keyword keeps the raw text, so
				// " a " passes as "a" but is searched as " a ".
				String txt = searchInput.getText().toString().replace(" ", "");
				if(txt!=null&&txt.length() > 0){
					keyword = searchInput.getText().toString();
					// The keyword is saved to history before the search starts.
					dataHelper.saveHistoryItem(keyword);
					this.search();
				} else {
					ToastUtil.showToast(this, "请输入搜索关键字!");
				}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are one ahead of the indices into results, so position 1 opens
		// results.get(0).
		SearchResult result = (SearchResult)results.get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("knowledgepage", result.id);
		intent.setClass(this, KnowLedgeEleMainActivity.class);
		startActivity(intent);
	}
	
	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore() {
		// Each load-more creates and shows a new loading dialog before starting
		// KnowledgeLoadMoreTask.
		loadingDialog = DialogUtil.createLoadingDialog(this, "搜索中...");
		loadingDialog.show();
		KnowledgeLoadMoreTask task = new KnowledgeLoadMoreTask(this);
		task.execute(new HashMap[0]);
	}
	
}

package com.tools.icd;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.adapter.KnowledgeListAdapter;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnRefreshListener;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ICD一级分类
 * 
 * 
 */
public class ICDFirstActivity extends MyActivity implements  OnRefreshListener {
	/**
	 * Pull-to-refresh on this list calls onRefresh, which reloads the whole first-level list.
	 */
	MyListView listView;
	TextView titleView;
	Button backButton;
	TextView backImageView;
	List items = new ArrayList();
	Button searchButton;
	MyApplication app;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icdfirst);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		backButton = (Button) this.findViewById(R.id.btn_back);
		backImageView = (TextView) this.findViewById(R.id.tv_back_img);
		listView = (MyListView) this.findViewById(R.id.lv_icdinfo);
		backButton.setOnClickListener(new FirstBackListener(this));
		backImageView.setOnClickListener(new FirstBackImgListener(this));
		searchButton = (Button) this.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new FirstSearchListener(this));
		app = (MyApplication) this.getApplication();
		// 判断是否要隐藏后退键和后退按钮
		String noback = this.getIntent().getStringExtra("noback");
		// Any value for the "noback" extra hides both back controls; only its presence is checked.
		if (noback != null) {
			backButton.setVisibility(View.GONE);
			backImageView.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new FirstItemClickListener(this));
		listView.setOnRefreshListener(this);
		loadData();
	}

	/**
	 * 加载一级icd分类
	 */
	private void loadData() {
		// Without a network, no request is sent and the list is bound through
		// AppHelper.bindAdapter so the refresh header can be closed.
		if (!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			AppHelper.bindAdapter(this, listView);
			listView.finishRefresh();
		} else {
			// The list is cleared before the task starts because FirstListTask appends to items
			// and would otherwise duplicate rows on refresh; the list is given an empty adapter
			// first, so it does not show items while they are cleared and refilled.
			items.clear();
			listView.setAdapter(new KnowledgeListAdapter(this, null));
			loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			loadingDialog.show();
			// The loading dialog must exist before the task runs, since onPostExecute dismisses it
			// unconditionally.
			new FirstListTask(this).execute(new HashMap[0]);
		}
	}

	@Override
	public final void onRefresh() {
		// 下拉更新
		loadData();
	}
}

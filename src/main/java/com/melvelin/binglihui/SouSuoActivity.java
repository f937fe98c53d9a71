/*
 * Searches cases by a typed key. The search button reads the key, shows a loading dialog, clears
 * the shared results list and starts SearchCaseTask with this activity and the key, while taps on
 * result rows go to SouSuoItemClickListener. Both back controls close the screen.
 */
package com.melvelin.binglihui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SouSuoActivity extends MyActivity implements OnClickListener{
	Context context;
	MyApplication app;
	Dialog loadingDialog;
	String caseName;
	EditText searchInput;
	Button backButton;
	TextView backView;
	Button searchButton;
	ListView resultList;
	/**
	 * Shared with SearchCaseTask through the activity reference, and cleared before each search so
	 * a new search starts from an empty list.
	 */
	List<CaseItem> results = new ArrayList<CaseItem>();

	@Override
	public void onClick(View view){
		switch(view.getId()){

		//退出搜索
			
		case R.id.tv_back_img:
			this.finish();
			break;
		case R.id.returnBackMain:
			this.finish();
			break;


			//点击搜索触发事件
		case R.id.btn_Search:
			// The key is sent as typed, including an empty string; nothing stops a blank search.
			String searchKey = searchInput.getText().toString();
			loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
			loadingDialog.show();

			results.clear();
			new SearchCaseTask(this, searchKey).execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sousuo);

		context = this;
		app = (MyApplication) this.getApplication();
		caseName = this.getIntent().getStringExtra("caseName");

		backButton = (Button)findViewById(R.id.returnBackMain);
		backButton.setOnClickListener(this);
		searchButton = (Button)findViewById(R.id.btn_Search);
		searchButton.setOnClickListener(this);
		backView = (TextView)findViewById(R.id.tv_back_img);
		backView.setOnClickListener(this);
		searchInput = (EditText)findViewById(R.id.editSearch);
		resultList = (ListView)findViewById(R.id.lv_sousuo);
		resultList.setOnItemClickListener(new SouSuoItemClickListener(this));
	}
}

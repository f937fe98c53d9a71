/*
 * Shows the pharmacy home page. onCreate binds the "more" text, the image text and the list to
 * this activity's click handlers. It then either warns that the network is down or shows a loading
 * dialog and starts FirstPageNewsTask with this activity. "More" opens ZiXunActivity, the image
 * text opens SearchActivity with type "pharmace", and a list tap opens KnowLedgeEleMainActivity
 * with the tapped entry's token. After a list tap, the list is cut down to its first entry.
 */
package com.melvelin.pharmace;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.InformationListAdapter;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.SearchActivity;
import com.melvelin.medicalapp.ZiXunActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SessionInfo;
import com.melvelin.gclass.SoapClient;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstPageActivity extends MyActivity implements OnClickListener,
		OnItemClickListener {
	TextView moreText;
	private  TextView imgText;
	TextView newNumText;

	ListView listView;
	/**
	 * Starts empty and is never filled in this class, so list rows and item taps depend on what
	 * runs after FirstPageNewsTask starts.
	 */
	List items = new ArrayList();
	InformationListAdapter adapter;
	Dialog loadingDialog;
	MyApplication app;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_more:
			Intent intent = new Intent(FirstPageActivity.this,
					ZiXunActivity.class);
		    startActivity(intent);
			break;
		case R.id.tv_img:
			Intent searchIntent = new Intent(FirstPageActivity.this,
					SearchActivity.class);
			searchIntent.putExtra("type", "pharmace");
			startActivity(searchIntent);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(MyApplication) getApplication();
		setContentView(R.layout.yongyaoweishi_firstpage);
		moreText = (TextView) findViewById(R.id.tv_more);
		newNumText = (TextView) findViewById(R.id.tv_newNum);
		listView = (ListView) findViewById(R.id.listactive);
		imgText = (TextView) findViewById(R.id.tv_img);
		// 文字绑定监听事件
		imgText.setOnClickListener(this);
		moreText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// The loading dialog is only created on the online branch, so loadingDialog stays null
		// when the network is unavailable.
		if (!SoapClient.isNetworkAvailable(FirstPageActivity.this)) {
			Toast.makeText(FirstPageActivity.this, "请先检查网络！", Toast.LENGTH_SHORT)
					.show();
		} else {
		     loadingDialog = DialogUtil.createLoadingDialog(
					FirstPageActivity.this, "加载中...");
			loadingDialog.show();
			FirstPageNewsTask homeTask = new FirstPageNewsTask(
					FirstPageActivity.this);
			// The task gets an empty parameter array and works only through the activity reference
			// handed to its constructor.
			homeTask.execute(new HashMap[] {});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(FirstPageActivity.this,
				KnowLedgeEleMainActivity.class);
		// items is indexed by the row id, not the position, so the adapter's ids must equal
		// positions in items or the wrong token is sent.
		intent.putExtra("knowledgepage", ((SessionInfo) items.get((int) id))
				.getToken());
		startActivity(intent);
		((SessionInfo) items.get(0)).setEnabled(true);
		List firstItem = new ArrayList();
		firstItem.add(items.get(0));
		adapter = new InformationListAdapter(FirstPageActivity.this, firstItem);
		listView.setAdapter(adapter);
	}
}

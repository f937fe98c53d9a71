/*
 * News list with pull-to-refresh. loadNews checks the network, shows a loading dialog and runs
 * NewsLoadTask into a fresh items list; NewsRefreshCallback is the list's refresh hook. Tapping an
 * item opens the knowledge page for that item's token. When typeId is not "9", the tap also marks
 * the item enabled, stores its id in "userInfo" and rebuilds the adapter so the change is drawn.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.InformationListAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SessionInfo;
import com.melvelin.gclass.SoapClient;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZiXunActivity extends MyActivity implements AdapterView.OnItemClickListener{
	MyListView listView;
	Dialog loadingDialog;
	InformationListAdapter adapter;
	/**
	 * Holds SessionInfo entries, indexed by the row id passed to onItemClick.
	 */
	List items = new ArrayList();
	MyApplication app;
	private Button btn_back;
	private TextView tv_back_img;
	
	 SharedPreferences preferences;
	
	public final void loadNews(String searchPar) {
		if(!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			// Even without a network, the list is rebound and the refresh is ended, so the pull
			// header does not stay spinning.
			AppHelper.bindAdapter(this, listView);
			listView.finishRefresh();
			return;
		}
		// The task fills a new list, so the adapter keeps reading the shown one until the task binds
		// the new one.
		items = new ArrayList();
		loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		loadingDialog.show();
		new NewsLoadTask(this, searchPar).execute(new HashMap[0]);
	}

		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        app = (MyApplication)getApplication();
	        setContentView(R.layout.zixun);
	        preferences= getSharedPreferences("userInfo", MODE_PRIVATE);
	        
	        tv_back_img = (TextView) findViewById(R.id.tv_back_img);
	        btn_back = (Button) findViewById(R.id.btn_back);
	        // The back button is shown only when typeId is "9"; in other cases this screen is a
	        // tab without its own back control.
	        if(!app.typeId.equals("9")) {
	        	tv_back_img.setVisibility(View.GONE);
	        	btn_back.setVisibility(View.GONE);
	        }
	        // Bound even when the button is hidden, so the listener is there whenever typeId is
	        // "9".
	        btn_back.setOnClickListener(new ZiXunCloseListener(this));
	        
	        listView = (MyListView)this.findViewById(R.id.list_zixun);
	        listView.setOnRefreshListener(new NewsRefreshCallback(this));
	        listView.setOnItemClickListener(this);
	        loadNews("");
	    }

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// Rows with a negative id are ignored.
			if(id>=0){
				if(app.typeId.equals("9")) {
					Intent i1 = new Intent(this, KnowLedgeEleMainActivity.class);
					i1.putExtra("knowledgepage", ((SessionInfo)(items.get((int)id))).getToken());
					startActivity(i1);
				} else {
					Intent i = new Intent(this, KnowLedgeEleMainActivity.class);
					i.putExtra("knowledgepage", ((SessionInfo)(items.get((int)id))).getToken());
					startActivity(i);

					((SessionInfo)(items.get(position-1))).setEnabled(true);
					
					// Sends "numchange" only when the tapped id differs from the stored one.
					// Example: stored 3, tap id 3 gives no broadcast; tap id 5 sends it and stores
					// 5.
					if(preferences.getInt("id",-1) != id) {
						Intent intent1 = new Intent("numchange");
						sendBroadcast(intent1);
					}
					preferences.edit().putInt("id", (int) id).commit();

					// A new adapter over the same list redraws the rows, so the enabled state set
					// above shows up.
					adapter = new InformationListAdapter(this, items);
					listView.setAdapter(adapter);
				}
			}
		}  
}

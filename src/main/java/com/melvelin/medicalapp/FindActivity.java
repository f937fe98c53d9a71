/*
 * Lists apps from a SOAP service in a refreshable MyListView and opens the tapped app either in a
 * viewing app or on an introduction screen. Without network, loadApps falls back to a locally
 * bound adapter. With network it starts FindLoadTask and keeps its handle so onDestroy can cancel
 * it. onItemClick looks up the tapped entry in appItems to decide where to go.
 */
package com.melvelin.medicalapp;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.melvelin.adapter.AppViewHolder;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
	
	//Application
	MyApplication app;

	/**
	 * Holds maps with app_detailurl and appUrl keys, which onItemClick reads at the row id.
	 */
	List appItems=new ArrayList();

	MyListView listView;

	//读取时的弹出框
	Dialog loadingDialog;

	Button adverButton;

	FindLoadTask loadTask;

	final void loadApps()
	{
		// Without network no request is made. AppHelper binds an adapter to the list, and the
		// refresh state is finished right away.
		if(!SoapClient.isNetworkConnected(this)){
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			AppHelper.bindAdapter(this,listView);
			listView.finishRefresh();
		}
		else
		{
			loadingDialog= DialogUtil.createLoadingDialog(this,"加载中...");
			//显示加载提示对话框
			loadingDialog.show();
			HashMap<String,Object> property=new HashMap<String,Object>();
			property.put("appID", app.appId);
			// The request carries the app id from the application object and a device type of 0.
			property.put("devicdType",0);
			loadTask=new FindLoadTask(this);
			loadTask.execute(new HashMap[]{property});
		}
	}

	public void onClick(View v)
	{

	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_find);
		
		//获取全局应用对象
		app = (MyApplication) getApplication();

		//初始化应用列表
		listView=(MyListView) findViewById(R.id.list_active);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new FindCallback(this));
		
		adverButton=(Button) findViewById(R.id.btn_adver);
		// The advertisement button starts hidden, though it already has its click listener.
		adverButton.setVisibility(View.GONE);
		adverButton.setOnClickListener(new FindEmptyClickListener(this));

		//加载应用
		loadApps();
	}

	protected void onDestroy()
	{
		// A load still running must not leave its dialog on the closed screen, nor fill its lists later.
		if(loadingDialog!=null)
		{
			loadingDialog.dismiss();
		}
		if(loadTask!=null)
		{
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		// The row id, not the position, indexes appItems, and the check rejects negative ids and
		// an empty list.
		if((id>=0)&&(appItems!=null)&&(appItems.size()>0))
		{
			//获取详情地址
			String appvalue=(String) ((Map)appItems.get((int)id)).get("app_detailurl");
			// An empty detail URL opens the row's own url from its AppViewHolder through a VIEW
			// intent. Otherwise FindIntroduceActivity receives the detail URL, the download URL
			// and the name shown in the row.
			if(appvalue.equals(""))
			{
				String url=((AppViewHolder)(v.getTag())).url;
				Intent intent = new Intent("android.intent.action.VIEW");      
				intent.setData(Uri.parse(url));   
				startActivity(intent);
			}
			else
			{
				Intent intent=new Intent();
				intent.setClass(this, FindIntroduceActivity.class);	
				
				intent.putExtra("app_detailurl",(String) ((Map)appItems.get((int)id)).get("app_detailurl"));
				intent.putExtra("app_url", (String) ((Map)appItems.get((int)id)).get("appUrl"));
				intent.putExtra("name", ((AppViewHolder)(v.getTag())).nameView.getText().toString());
				startActivity(intent);
			}
		
		}
	}

	
	public boolean onItemLongClick(AdapterView parent, View view, int position,long id)
	{

		// Returning false leaves the long press unconsumed.
		return false;
	}
}

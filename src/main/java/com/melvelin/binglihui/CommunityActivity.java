/*
 * Runs the community notes feed. The list supports pull-to-refresh, and load-more is enabled only
 * after checkListHeight finds the list taller than the usable screen. Refreshing shows a dialog,
 * swaps in a fresh notes list, sets pageNo back to 2 and runs CommunityLoadTask. Load-more runs
 * CommunityMoreTask with no dialog. The right-hand view opens the note composer for a user whose
 * "uname" is saved, and the login screen otherwise. Coming back from the composer with
 * RESULT_CANCELED reloads the feed.
 */
package com.melvelin.binglihui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvelin.common.LoadListener;
import com.melvelin.common.XListView;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.SetUpActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CommunityActivity extends MyActivity implements View.OnClickListener, LoadListener {
	
	MyApplication app;
	SharedPreferences prefs;
	Context context;
	TextView postView;
	XListView listView;
	Dialog progressDialog;
	CdssDatabaseHelper databaseHelper;
	/**
	 * notes is replaced on every refresh. noteList is never touched in this class.
	 */
	List notes = new ArrayList();
	List noteList = new ArrayList();
	/**
	 * Starts at 2 and is set back to 2 on each refresh; nothing in this class moves it further.
	 */
	int pageNo = 2;
	
	/**
	 * Starts a new note list before the task reloads it; the shown notes stay until then.
	 */
	private void refreshNotes()
	{
		// 加载提示框
		progressDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		progressDialog.show();
		
		//清空列表
		// A new list, so the shown adapter keeps its rows while the task fills this one.
		notes = new ArrayList();
		pageNo = 2;
		//异步读取数据
		CommunityLoadTask mTask = new CommunityLoadTask(this);
		mTask.execute();
	}
	
	public final void onRefresh() {
		
		refreshNotes();
		
	}
	
	//加载更多
	public final void onLoadMore() {
		// Unlike refreshNotes, no loading dialog is shown and nothing is reset before the task
		// runs.
		CommunityMoreTask mTask = new CommunityMoreTask(this);
		mTask.execute();
	}
	
	protected final void onLoadFinished() {
		 
	    listView.stopRefresh(); 
	    listView.stopLoadMore(); 
	    listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Only ever enables pull-to-load; nothing here turns it back off once enabled.
	 */
	protected final void checkListHeight() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		int screenHeight = outMetrics.heightPixels;
		// A fixed 100 px, not scaled by density. Example: on a 1920 px tall screen the threshold
		// is 1820, so a list 1900 px tall enables load-more and one 1700 px tall does not.
		int topHeight = 100; //表头加底部的高度
		//如果当前高度大于屏幕可用高度，就开启上拉加载
		if(listView.getHeight() > screenHeight - topHeight)
		{
			listView.setPullLoadEnable(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SendNoteTask sets RESULT_CANCELED after a new note, and backing out of the post screen gives
		// it too, so both reload the list.
		if(resultCode == RESULT_CANCELED)
		{
			refreshNotes();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_main);
		context = this;
		app = (MyApplication) getApplication();
		databaseHelper = new CdssDatabaseHelper(context);
		postView = (TextView) this.findViewById(R.id.tv_right);
		postView.setOnClickListener(this);
	    listView = (XListView) this.findViewById(R.id.lv_community);
	    // Off until checkListHeight sees enough rows to fill the screen.
	    listView.setPullLoadEnable(false); 
	    listView.setPullRefreshEnable(true);// 是否启用下拉刷新的功能
	    listView.setLoadListener(this);
	    
		refreshNotes();
	}

	public void onClick(View v) {
		
		switch(v.getId())
		{
			case R.id.tv_right:
				
				// Read on every click, so a login made since the last click is picked up.
				prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				String sharedUserName = prefs.getString("uname", "");
				//如果是登录的，弹出发表评论框
				if(!sharedUserName.equals("")) //登陆了
				{
					//发表评论
					Intent intentview = new Intent(context,CommunityCommentNextActivity.class);
					intentview.putExtra("Community", "Community");
					// Request code 0 is not checked in onActivityResult; only the result code
					// decides whether the feed reloads.
					startActivityForResult(intentview, 0);
				}
				else
				{
					//需要登录
					Intent login = new Intent(context,SetUpActivity.class);
					// Started without a result, so finishing the login screen does not reload the
					// feed.
					startActivity(login);
				}
				
				break;
		}
	}

}

/*
 * Shows the comments of one community note in a pull-to-refresh list and lets the user add a
 * comment or copy one. The note ID comes from the launching intent. loadComments shows a loading
 * dialog and starts LoadCommentsTask; it runs on create, on pull-to-refresh and whenever the
 * comment screen returns. Writing a comment opens CommunityCommentNextActivity for a result, and
 * tapping a row opens a bottom popup whose buttons get the row ID and the popup window.
 */
package com.melvelin.binglihui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnRefreshListener;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CommunityCommentActivity extends MyActivity implements OnClickListener, OnItemClickListener, OnRefreshListener{
	Context context;
	MyApplication app;
	MyListView commentListView;
	List comments = new ArrayList();
	Button backButton;
	TextView backImage;
	/**
	 * ID of the note whose comments are shown, taken from the NOTE_ID extra and passed on to the
	 * comment screen.
	 */
	String noteId;
	Dialog loadingDialog;
	TextView commentView;


	private void loadComments(){
		loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
		loadingDialog.show();

		// A new list before the task starts, so a reload replaces the list instead of appending to
		// it, and the shown adapter keeps its rows while the task fills this one.
		comments = new ArrayList();
		new LoadCommentsTask(this).execute();
	}

	@Override
	public final void onRefresh() {
		loadComments();
	}

	/*
	 * 从下级返回到父级刷新信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for any request code and result code, so even a cancelled comment screen
		// triggers a fresh load.
		loadComments();
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){

		//返回也关闭
		case R.id.tv_back_img:
		case R.id.backmenubtn:
			this.finish();
			break;


			//评论
		case R.id.tv_goComment:
			Intent intent = new Intent(context, CommunityCommentNextActivity.class);
			// The "Comment" mode makes the next screen start a reply to this note rather than a
			// new note.
			intent.putExtra("Community", "Comment");
			intent.putExtra("NOTE_ID", noteId);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.community_comment);

		context = this;
		app = (MyApplication) this.getApplication();
		noteId = getIntent().getStringExtra("NOTE_ID");

		commentView =(TextView)findViewById(R.id.tv_goComment);
		commentView.setOnClickListener(this);
		backImage = (TextView)findViewById(R.id.tv_back_img);
		backImage.setOnClickListener(this);
		backButton = (Button)findViewById(R.id.backmenubtn);
		backButton.setOnClickListener(this);
		commentListView = (MyListView)findViewById(R.id.comment_listview);
		commentListView.setOnItemClickListener(this);
		commentListView.setOnRefreshListener(this);

		loadComments();
	}

	/*
	 * 点击条目弹出复制回复内容的菜单
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View menuView = inflater.inflate(R.layout.dialog_read, null);
		PopupWindow menuWindow = new PopupWindow(menuView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, false);
		TextView replyView = (TextView)menuView.findViewById(R.id.fuzhi);
		TextView cancelView = (TextView)menuView.findViewById(R.id.quxiao);
		// A background drawable is set so that, with the outside-touch and focus settings below,
		// the popup can be dismissed by touching outside it or pressing back.
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.setOutsideTouchable(true);
	    menuWindow.setFocusable(true);
	    
		// The adapter row ID, not the list position, goes to the copy handler.
		replyView.setOnClickListener(new ReplyClickListener(this, menuWindow, id));
		cancelView.setOnClickListener(new CancelPopupListener(this, menuWindow));
		menuView.setOnClickListener(new HidePopupListener(this, menuWindow));
		menuWindow.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
	}
}

/*
 * Shows the comments for the knowledge entry named by the "knowledgeName" extra and lets a
 * signed-in user add one. LoadCaseReplyTask fills the list on start and on each pull-to-refresh,
 * and postComment sends new text through CommentReplyTask; both tasks are handed this activity,
 * and each load replaces loadingDialog and comments. Sign-in is judged only by a non-empty "uname"
 * in the private "userInfo" preferences. Without it, the comment button opens LoginNewActivity
 * instead of the input popup.
 */
package com.melvelin.knowledgeelement;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvelin.medicalapp.LoginNewActivity;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnRefreshListener;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends MyActivity implements View.OnClickListener,
		OnRefreshListener {
	MyListView listView;
	List comments = new ArrayList();
	TextView back;
	TextView a_back;
	TextView goPl;
	String knowledgeName;
	SharedPreferences sp;
	Context context;
	MyApplication myApplication;
	/**
	 * Replaced by a new dialog on every load, so only the latest one is reachable from here.
	 */
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		context = this;
		myApplication = (MyApplication) getApplication();
		sp = CommentActivity.this.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);

		knowledgeName = getIntent().getStringExtra("knowledgeName");
		listView = (MyListView) this.findViewById(R.id.my_listview);
		listView.setOnRefreshListener(this);

		back = (TextView) this.findViewById(R.id.back);
		a_back = (TextView) this.findViewById(R.id.a_back);
		goPl = (TextView) this.findViewById(R.id.goPl);

		goPl.setOnClickListener(this);
		a_back.setOnClickListener(this);
		back.setOnClickListener(this);

		// Runs once here, and again on every pull-to-refresh through onRefresh.
		loadComments();
	}

	/**
	 * The loading dialog is shown before the task starts, and comments is a new list so a reload never
	 * adds to the previous rows, which the shown adapter keeps while the task fills this one.
	 */
	final void loadComments() {
		loadingDialog = DialogUtil.createLoadingDialog(context, "加载中...");
		loadingDialog.show();
		comments = new ArrayList();
		LoadCaseReplyTask replyTask = new LoadCaseReplyTask(this);
		replyTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goPl:
			// The empty default makes a missing key and a stored empty name both count as signed
			// out.
			String username = sp.getString("uname", "");
			if (username.equals("")) {
				Intent intent = new Intent(context, LoginNewActivity.class);
				intent.putExtra("method", "pinglun");
				startActivity(intent);
			} else {
				View posView = LayoutInflater.from(this).inflate(
						R.layout.pinglun_second, null);
				// The full-screen popup is built non-focusable and made focusable below so that
				// its EditText can take typing.
				final PopupWindow pop = new PopupWindow(posView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						false);
				// PopupWindow handles outside touches through its background, so an empty one is
				// set before setOutsideTouchable.
				pop.setBackgroundDrawable(new BitmapDrawable());
				pop.setOutsideTouchable(true);
				pop.setFocusable(true);
				final EditText et = (EditText) posView.findViewById(R.id.et);
				TextView back = (TextView) posView.findViewById(R.id.back);
				TextView a_back = (TextView) posView.findViewById(R.id.a_back);
				TextView ok = (TextView) posView.findViewById(R.id.ok);
				back.setOnClickListener(new PopupCancelListener(this, pop));
				a_back.setOnClickListener(new PopupDismissListener(this, pop));
				// The submit listener gets the EditText and the popup, while the two close
				// controls get only the popup.
				ok.setOnClickListener(new CommentSubmitListener(this, et, pop));
				pop.showAtLocation(posView, Gravity.BOTTOM, 0,
						0);
			}
			break;
		// Both back controls of the screen do the same thing and just finish it.
		case R.id.back:
			finish();
			break;
		case R.id.a_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Starts CommentReplyTask with the text; this method shows no dialog and does not reload the
	 * list itself.
	 */
	protected final void postComment(String string) {
		CommentReplyTask commentReplyTask = new CommentReplyTask(this,string);
		commentReplyTask.execute();
	}

	@Override
	public final void onRefresh() {
		loadComments();
	}

}

/*
 * Collects the text of a new community post or of a reply and submits it. onCreate keeps the
 * launching intent, whose Community extra picks the mode and whose NOTE_ID extra names the note
 * being answered. The confirm button checks the length, then starts SendNoteTask when the mode is
 * "Community" or ReplyNoteTask otherwise, each built around this activity.
 */
package com.melvelin.binglihui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;

public class CommunityCommentNextActivity extends MyActivity implements OnClickListener{
	Context context;
	MyApplication app;
	SharedPreferences prefs;
	EditText commentInput;
	TextView titleView;
	Button backButton;
	TextView backImage;
	TextView okView;
	String noteId; 
	/**
	 * Kept so onClick can read the Community mode extra at submit time.
	 */
	Intent intent; 
	

	@Override
	public void onClick(View v){
		switch(v.getId()){
		//返回按钮关闭
		case R.id.tv_back_img:
		case R.id.backmenubtn:
			this.finish();
			break;
			
			//确定发送
		case R.id.tv_ok:
			// Length counts characters of the editable text, so four characters such as "很好很好" are
			// refused while five go on to be sent.
			if(commentInput.getText().length()<5){
				Toast.makeText(context, "评论不能少于5个字", Toast.LENGTH_SHORT).show();
			}else{
				if(intent.getStringExtra("Community").equals("Community")){
					new SendNoteTask(this).execute();
				}else{
					new ReplyNoteTask(this).execute();
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_comment_next);

		this.context = this;
		app = (MyApplication) this.getApplication();
		prefs = this.context.getSharedPreferences("userInfo", MODE_PRIVATE);
		intent = getIntent();
		noteId = intent.getStringExtra("NOTE_ID");
		
		titleView =(TextView)findViewById(R.id.tv_title);
		okView =(TextView)findViewById(R.id.tv_ok);
		okView.setOnClickListener(this);
		backImage = (TextView)findViewById(R.id.tv_back_img);
		backImage.setOnClickListener(this);
		backButton = (Button)findViewById(R.id.backmenubtn);
		backButton.setOnClickListener(this);
		commentInput = (EditText) findViewById(R.id.commentcontent);

	}
}

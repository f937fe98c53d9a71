/*
 * Feedback screen. SuggestSubmitListener receives the content and contact fields and leads to
 * sendSuggestion, and SuggestCloseListener closes the screen. Without a network connection, only a
 * toast is shown.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

public class SuggestActivity extends MyActivity {
	MyApplication app;
	
	/**
	 * The success toast and finish() happen right after the task starts, without waiting for its
	 * result. A failed send still shows success.
	 */
	public final void sendSuggestion(String content, String contact) {
		if(!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
		} else {		
			FeedbackSubmitTask feedbackTask = new FeedbackSubmitTask(this);
			// Task arguments in order: user id, contact, content.
			feedbackTask.execute(new String[]{app.getUserId(), contact, content});
			Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
			this.finish();
		}			
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_suggest);
        
        app = (MyApplication)getApplication();
        
        TextView backImage = (TextView)this.findViewById(R.id.tv_backsetup);
        backImage.setOnClickListener(new SuggestCloseListener(this));
        
        TextView sendButton = (TextView)this.findViewById(R.id.tv_sendsuggest);
        TextView content = (TextView)this.findViewById(R.id.tv_suggestcontent);
        TextView contact = (TextView)this.findViewById(R.id.tv_suggestcontact);
        sendButton.setOnClickListener(new SuggestSubmitListener(this, content, contact));
    	
    }
}

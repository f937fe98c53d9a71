/*
 * Shows the advertisement layout and attaches two listeners built with this activity:
 * AdverCloseListener on the close text and AdverLoginClickListener on the whole advert area.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;

public class AdverPictureActivity extends MyActivity {
	TextView closeView;
	MyApplication app;
	RelativeLayout adverLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adver_picture);
		app=(MyApplication) getApplication();
		closeView=(TextView) findViewById(R.id.tv_close);
		adverLayout=(RelativeLayout) findViewById(R.id.lay_adver);
		closeView.setOnClickListener(new AdverCloseListener(this));
		adverLayout.setOnClickListener(new AdverLoginClickListener(this));
	}
	
}

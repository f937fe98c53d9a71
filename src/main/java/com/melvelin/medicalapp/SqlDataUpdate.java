/*
 * Screen for a database data download. onCreate reads the data URL from the "app_dataurl" extra,
 * creates the database helper and finds the progress bar. It starts SqlDataDownloadThread only
 * after those fields are set; the thread gets this activity, and the handler, created with the
 * activity, is ready before it.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;

/**
 * 更新数据库Activity
 */
public class SqlDataUpdate extends MyActivity{
	ProgressBar progressBar;
	int progress = 0;
	Handler handler = new SqlUpdateHandler(this);
	CdssDatabaseHelper dataManager;
	String dataUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqldataupdate);
		dataManager = new CdssDatabaseHelper(this);
		
		dataUrl = getIntent().getStringExtra("app_dataurl");
		
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		
		new SqlDataDownloadThread(this).start();
	}
}

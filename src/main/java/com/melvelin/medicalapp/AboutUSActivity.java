/*
 * Builds the about screen: the back and contact controls get click listeners that receive this
 * activity, and the company description resource is rendered as HTML in a WebView.
 */
package com.melvelin.medicalapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;

public class AboutUSActivity extends MyActivity {

	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			super.setContentView(R.layout.activity_aboutus);
			
			TextView back = (TextView)findViewById(R.id.tv_backsetup);
			back.setOnClickListener(new AboutUsClickListener(this));
			 
			WebView web_Companyinfo = (WebView)findViewById(R.id.web_companyinfo);
			// The HTML comes from a string resource and is loaded with empty base and history
			// URLs.
			web_Companyinfo.loadDataWithBaseURL("", getString(R.string.aboutus_des), "text/html","utf-8", "");
			   
			TextView tv_companycontact = (TextView)findViewById(R.id.tv_companycontact);
			tv_companycontact.setOnClickListener(new ContactClickListener(this));
	}
}

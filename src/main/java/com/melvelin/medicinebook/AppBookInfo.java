/*
 * Shows the HTML text of the appbookinfo string resource in a WebView, and gives the tv_gotoread
 * text a FinishOnClickListener built with this activity.
 */
package com.melvelin.medicinebook;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;

public class AppBookInfo extends MyActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appbookinfo);

        TextView end = (TextView) findViewById(R.id.tv_gotoread);
        end.setOnClickListener(new FinishOnClickListener(this));

        final WebView mWebView = (WebView) findViewById(R.id.web_bookinfo);
        // An empty base URL with the explicit text/html type and utf-8 encoding makes the resource
        // string render as markup.
        mWebView.loadDataWithBaseURL("", getString(R.string.appbookinfo),"text/html", "utf-8", "");
    }
}

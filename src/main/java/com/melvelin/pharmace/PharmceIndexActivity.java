/*
 * Lays out a drug index page with category labels for all drugs, Western drugs, herbal drugs and
 * patent medicines, plus a "more" label, a count label and a list. Every label except the count
 * label, and the list, report to this activity. onClick only tells tv_more apart and takes no
 * action for it or for any other view, and onItemClick has an empty body, so taps here change
 * nothing.
 */
package com.melvelin.pharmace;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;

public class PharmceIndexActivity extends MyActivity implements
		OnClickListener, OnItemClickListener {

	private TextView allText;
	private TextView western;
	private TextView herbText;
	private TextView patentText;
	private TextView moreText;
	private TextView newNumText;

	private ListView listView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_more:
			
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pharmce_index);
		allText = (TextView) findViewById(R.id.tv_all);
		western = (TextView)findViewById(R.id.tv_xiyao);
		herbText = (TextView) findViewById(R.id.tv_caoyao);
		patentText = (TextView) findViewById(R.id.tv_chengyao);
		moreText = (TextView) findViewById(R.id.tv_more);
		newNumText = (TextView) findViewById(R.id.tv_newNum);
		listView = (ListView) findViewById(R.id.listactive);

		moreText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		allText.setOnClickListener(this);
		western.setOnClickListener(this);
		herbText.setOnClickListener(this);
		patentText.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}

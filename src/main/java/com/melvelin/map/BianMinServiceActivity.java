/*
 * Menu screen with three entries, each opening MapActivity with a heading and a search keyword as
 * extras, plus a back button that finishes the screen. onCreate binds the four views and registers
 * the activity itself as their click listener, and onClick dispatches on the clicked view's id.
 */
package com.melvelin.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;

public class BianMinServiceActivity extends MyActivity implements View.OnClickListener {
	private LinearLayout yaodianLayout, hospitalLayout, goLayout;
	private TextView backButton;
	@Override
	public void onClick(View v) {
		// Ids not listed here, if any view ever used this listener, fall through and do nothing.
		switch (v.getId()) {
		case R.id.lay_yaodian:
			Intent yaodianIntent = new Intent(BianMinServiceActivity.this,MapActivity.class);
			yaodianIntent.putExtra("title", "附近药店");
			// The content extra is the keyword MapActivity searches near the user; the title extra
			// only sets that screen's heading.
			yaodianIntent.putExtra("content", "药店");
			startActivity(yaodianIntent);
			break;
		case R.id.lay_hosptail:
			Intent hospitalIntent = new Intent(BianMinServiceActivity.this,MapActivity.class);
			hospitalIntent.putExtra("title", "附近医院");
			hospitalIntent.putExtra("content", "医院");
			startActivity(hospitalIntent);
			break;
		case R.id.lay_go:
			Intent goIntent = new Intent(BianMinServiceActivity.this,MapActivity.class);
			goIntent.putExtra("title", "附近出行");
			goIntent.putExtra("content", "公交");
			startActivity(goIntent);
			break;
		case R.id.btn_back:
			finish();
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bianmin_service);
		// The layout must contain all four ids, since each view is cast and given a listener
		// without a null check.
		yaodianLayout=(LinearLayout)findViewById(R.id.lay_yaodian);
		hospitalLayout=(LinearLayout)findViewById(R.id.lay_hosptail);
		goLayout=(LinearLayout)findViewById(R.id.lay_go);
		backButton=(TextView)findViewById(R.id.btn_back);
		yaodianLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		goLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

}

/*
 * Lists the stored drug reminders from CdssDatabaseHelper and opens the editor in "add" mode for a
 * new one. The list is rebuilt whenever a started screen returns result code 9.
 */
package com.melvelin.yongyaotixing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.medicalapp.MyActivity;

/**
 * 服药提醒列表：行和"查看"打开详情，"添加"打开新增；结果9时重新加载.
 */
public class DrugRemindFirActivity extends MyActivity implements View.OnClickListener {
	ListView listView;
	Button backButton, addButton;
	CdssDatabaseHelper store;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_remind_fir);
		store = new CdssDatabaseHelper(this);
		backButton = (Button) findViewById(R.id.btn_back);
		addButton = (Button) findViewById(R.id.btn_add);
		listView = (ListView) findViewById(R.id.lv_drugremind);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		loadReminders();
	}

	final void loadReminders() {
		// A fresh adapter is built from the current database rows each time, so a reload shows
		// added or changed reminders without patching the old adapter.
		listView.setAdapter(new DrugRemindAdapter(this, this, store.getReminders()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_add:
			Intent intent = new Intent(this, editDrugRemindActivity.class);
			intent.putExtra("type", "add");
			startActivityForResult(intent, 9);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code. Any other code, such as a
		// canceled result, leaves the list as it is.
		if (resultCode == 9) {
			loadReminders();
		}
	}
}

/*
 * Edits how many times a day a drug is taken and at which times. It starts from the passed
 * reminder's time list, or from the first default time. Minus drops the last time, plus appends a
 * default, and tapping a row opens a 24-hour time picker. OK sorts the list and returns it with
 * result code 11. ciShuList backs the ArrayAdapter directly, so every change is followed by
 * notifyDataSetChanged.
 */
package com.melvelin.yongyaotixing;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melvelin.gccss_33.R;
import com.melvelin.medicalapp.MyActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择每天服药次数和时间，以结果11返回"HH:mm"列表ciShuList.
 */
public class AlertFuYaoCiShu extends MyActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TimePickerDialog.OnTimeSetListener {
	static final String[] DEFAULT_TIMES = { "08:00", "12:00", "18:00", "21:00", "10:00", "15:00" };
	ArrayList<String> ciShuList = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	TextView ciShuText;
	/**
	 * Index of the row being edited, kept here because onTimeSet only receives the hour and
	 * minute.
	 */
	int editing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_fuyao_cishu);
		DrugRemindInfo info = (DrugRemindInfo) getIntent().getSerializableExtra("tempDrugRemindInfo");
		if (info != null && info.timeList != null && info.timeList.size() > 0) {
			ciShuList.addAll(info.timeList);
		} else {
			ciShuList.add(DEFAULT_TIMES[0]);
		}
		ciShuText = (TextView) findViewById(R.id.tv_cishu);
		ListView listView = (ListView) findViewById(R.id.lv_cishu_time);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ciShuList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		((Button) findViewById(R.id.btn_cishu_minus)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cishu_plus)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cishu_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cishu_cancel)).setOnClickListener(this);
		ciShuText.setText(ciShuList.size() + "次");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cishu_minus:
			// Together with the non-empty start in onCreate, this guard keeps at least one time in
			// the list.
			if (ciShuList.size() > 1) {
				ciShuList.remove(ciShuList.size() - 1);
			}
			break;
		case R.id.btn_cishu_plus:
			if (ciShuList.size() < DEFAULT_TIMES.length) {
				// The new time is chosen by position, not by what is already set. With two times
				// present, DEFAULT_TIMES[2] = "18:00" is added, and the size check caps the list
				// at the array length of six.
				ciShuList.add(DEFAULT_TIMES[ciShuList.size()]);
			}
			break;
		case R.id.btn_cishu_ok:
			// Plain string sort. For zero-padded "HH:mm" this equals time order, e.g. "08:00" <
			// "12:00" < "21:00".
			Collections.sort(ciShuList);
			Intent data = new Intent();
			data.putExtra("ciShuList", ciShuList);
			setResult(11, data);
			finish();
			// return skips the adapter refresh below, because the activity is finishing.
			return;
		case R.id.btn_cishu_cancel:
			// Cancel sets no result, so the caller gets the platform's canceled result and no
			// ciShuList.
			finish();
			return;
		}
		adapter.notifyDataSetChanged();
		ciShuText.setText(ciShuList.size() + "次");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		editing = position;
		// Precondition: the entry has the form "H:M" with integer parts; any other shape throws
		// from the index or from parseInt.
		String[] hm = ciShuList.get(position).split(":");
		new TimePickerDialog(this, this, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// %02d pads single digits, so 9 and 5 become "09:05", which keeps the string sort on OK in
		// time order.
		ciShuList.set(editing, String.format("%02d:%02d", hourOfDay, minute));
		adapter.notifyDataSetChanged();
	}
}

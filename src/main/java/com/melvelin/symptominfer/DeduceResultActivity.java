/*
 * Titles the screen with the symptomNames extra, shows a loading dialog, and starts
 * DeduceResultLoadTask with this activity and a map of bookName and symptomIds. queryResults,
 * documented as running on the background thread, asks GetDeduceResult for a JSON array and turns
 * each element's Name into a U_MENU_NAME map. The back button only finishes.
 */
package com.melvelin.symptominfer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.medicalapp.MyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

/**
 * Shows what the server deduces from the ticked symptoms (extras bookname, symptomIds,
 * symptomNames), one U_MENU_NAME row per result.
 */
public class DeduceResultActivity extends MyActivity implements View.OnClickListener {

	ListView resultList;
	Dialog loadingDialog;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deduceresult);
		app = (MyApplication) getApplication();
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("symptomNames"));
		findViewById(R.id.back_main_btn).setOnClickListener(this);
		resultList = (ListView) findViewById(R.id.list_deduceresult);
		loadingDialog = DialogUtil.createLoadingDialog(this, (String) getResources().getText(R.string.dialog_text));
		loadingDialog.show();
		HashMap params = new HashMap();
		// A missing extra stores null under that key, and SoapClient still adds it as a property.
		params.put("bookName", intent.getStringExtra("bookname"));
		params.put("symptomIds", intent.getStringExtra("symptomIds"));
		new DeduceResultLoadTask(this).execute(new HashMap[]{params});
	}

	/**
	 * Runs on the background thread; maps of "U_MENU_NAME", empty when the service gives nothing.
	 */
	public final List queryResults(HashMap params) {
		List list = new ArrayList();
		Object response = SoapClient.callService("GetDeduceResult", params, this, app.getSoapServiceUrl());
		if (response != null) {
			String json = ((SoapObject) response).getProperty(0).toString();
			// An empty array skips parsing; any other text, including invalid JSON, reaches the
			// parser.
			if (!json.equals("[]")) {
				try {
					JSONArray arr = new JSONArray(json);
					// e.g. [{"Name":"A"},{"Name":"B"}] yields two maps, A then B, in array order.
					for (int i = 0; i < arr.length(); i++) {
						HashMap map = new HashMap();
						map.put("U_MENU_NAME", arr.getJSONObject(i).getString("Name"));
						list.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

/*
 * Shows the classifications under a chosen main symptom and lets the user tick some before going
 * on. onCreate reads the "softSymptom" LabeledRecord from the intent and calls loadClassifies,
 * which also runs on pull-to-refresh. loadClassifies checks the network, shows a loading dialog
 * and starts SymptomClassifyLoadTask. That task calls fetchClassifies, a SOAP "GetClassify"
 * request whose JSON reply becomes Id/Name maps. onClick joins the adapter's checked ids into a
 * comma list and opens FollowSymptomActivity with a new LabeledRecord.
 */
package com.melvelin.symptominfer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melvelin.adapter.CheckListAdapter;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.LabeledRecord;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SymptomSortActivity extends MyActivity implements View.OnClickListener, View.OnTouchListener{

	private Button nextButton;
	private Button backButton;

	/**
	 * Shared with SymptomClassifyLoadTask, which replaces the whole list after each load.
	 */
	List classifyList = new ArrayList();

	/**
	 * Built by SymptomClassifyLoadTask; its checkedIds decide what the next button passes on.
	 */
	public CheckListAdapter adapter;

	MyListView listView;

	private MyApplication app;

	/**
	 * Set in loadClassifies from the main symptom's label and reused as the label of the record
	 * sent to the next screen.
	 */
	private String bookName;

	/**
	 * Created anew for each load and dismissed by the load task.
	 */
	Dialog loadingDialog = null;
	private LabeledRecord mainSymptom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symptomsort);

		app = (MyApplication) getApplication();

		listView = (MyListView) findViewById(R.id.list_symptomsort);
		listView.setOnRefreshListener(new SymptomSortRefreshListener(this));

		nextButton = (Button) findViewById(R.id.next_symptomsort);
		nextButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_main_btn);
		backButton.setOnClickListener(this);
		
		// The starting intent must carry extras holding a LabeledRecord under "softSymptom";
		// without any extras, getExtras returns null and this line throws.
		mainSymptom = (LabeledRecord) this.getIntent().getExtras().get("softSymptom");

		loadClassifies();

	}

	final void loadClassifies() {

		// Without a network no task starts, so the list is bound through AppHelper and the refresh
		// is finished here instead.
		if (SoapClient.isNetworkConnected(this)) {
			HashMap params = new HashMap();
			// Cleared here, and the list told, so a refresh never shows stale entries while the new
			// request runs; the task then makes a new list.
			classifyList.clear();
			if (adapter != null) adapter.notifyDataSetChanged();
			loadingDialog = DialogUtil
					.createLoadingDialog(
							this,
							(String) this.getResources().getText(
									R.string.dialog_text));
			loadingDialog.show();
			// The label and extra of the main symptom become the "bookName" and "mainsymId"
			// request parameters.
			bookName = mainSymptom.getLabel();
			String mainsymId = mainSymptom.getExtra();
			
			params.put("bookName", bookName);
			params.put("mainsymId", mainsymId);

			// The task runs fetchClassifies on a worker thread with this map as params[0].
			new SymptomClassifyLoadTask(this).execute(new HashMap[]{params});
		} else {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			AppHelper.bindAdapter(this, listView);
			listView.finishRefresh();
		}
	}
	
	/**
	 * Runs on the worker thread and returns a new list with one map per element of the JSON array
	 * found in the reply's first property. For example, [{"Id":"3","Name":"x"}] yields a single
	 * map {Id=3, Name=x}. A null reply, or the exact text "]", gives an empty list. An unparsable
	 * array also gives an empty list, while a bad element stops the loop and keeps the rows added
	 * before it.
	 */
	public final List fetchClassifies(HashMap params) {

		List list = new ArrayList();

		SoapObject soapObject;

		// The endpoint comes from the application object, so every screen reaches the same service
		// URL.
		soapObject = (SoapObject) SoapClient.callService(
				"GetClassify", params, this,
				app.getSoapServiceUrl());

		if (soapObject != null) {
			String jsonStr;
			jsonStr = soapObject.getProperty(0).toString();
			if (!jsonStr.equals("]")) {
				try {

					JSONArray jsonArray = new JSONArray(jsonStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonTemp = jsonArray.getJSONObject(i);
						HashMap map = new HashMap();
						map.put("Id", jsonTemp.getString("Id"));
						map.put("Name", jsonTemp.getString("Name"));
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
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.next_symptomsort:

			// With no adapter yet, for example while loading, or with null checkedIds, the user is
			// asked to choose a classification.
			if (adapter != null && adapter.checkedIds!=null) {
				
				// Joins the ids in list order; for example, checked "2","5","9" gives "2,5,9". The
				// value stays null when checkedIds is empty.
				String classifyIds = null;
				List checkedIds =adapter.checkedIds;
				int count = checkedIds.size();
				for (int i = 0; i < count; i++) {
					if(i==0){
						classifyIds = (String) checkedIds.get(i);
					}else{
						classifyIds+=","+(String) checkedIds.get(i);
					}
				}
				
				// An empty selection reaches here with classifyIds still null and stops with a
				// prompt.
				if(classifyIds==null){
					Toast.makeText(this, "没有选择分类！！！", Toast.LENGTH_SHORT).show();
					return;
				}

				// The record carries the joined ids as extra, the book name as label and a fixed
				// mode note, and FollowSymptomActivity receives it under "followSymptom".
				LabeledRecord record = new LabeledRecord();
				record.setExtra(classifyIds);
				record.setLabel(bookName);
				record.setNote("导航模式");

				intent = new Intent();
				bundle = new Bundle();

				bundle.putSerializable("followSymptom", record);

				intent.putExtras(bundle);

				intent.setClass(this, FollowSymptomActivity.class);

				this.startActivity(intent);
			} else {
				Toast.makeText(this, "请选择分类！！！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.back_main_btn:
			this.finish();
			break;

		}
	}

}

/*
 * Loads a list of symptoms for the record in the "followSymptom" extra and sends the ticked ones
 * on to DeduceResultActivity. onCreate reads the record, wires both buttons and the
 * pull-to-refresh list, then calls onRefresh. onRefresh shows a loading dialog and starts one of
 * two background tasks, chosen by the record's note. Both load methods here call a SOAP service
 * and share MainSymptomActivity.parseIdNames, which turns the reply into Id/Name maps. The Next
 * handler reads the ticked ids and names from the adapter field.
 */
package com.melvelin.symptominfer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.CheckBoxListAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.LabeledRecord;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user tick the symptoms that go with the "followSymptom" record (label = book, extra =
 * comma-joined ids): follow symptoms of classifies in 导航模式, related symptoms in 检索模式.
 * "Next" passes the ticked ids on to DeduceResultActivity.
 */
public class FollowSymptomActivity extends MyActivity implements View.OnClickListener, OnRefreshListener {

	List items = new ArrayList();
	CheckBoxListAdapter adapter;
	MyListView listView;
	Dialog loadingDialog;
	private MyApplication app;
	private LabeledRecord followSymptom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followsymptom);
		app = (MyApplication) getApplication();
		// Precondition: the starting intent must carry this record, because every later use of
		// followSymptom dereferences it.
		followSymptom = (LabeledRecord) getIntent().getExtras().get("followSymptom");
		((TextView) findViewById(R.id.tv_title)).setText(followSymptom.getLabel());
		findViewById(R.id.back_main_btn).setOnClickListener(this);
		findViewById(R.id.next_followsymptom).setOnClickListener(this);
		listView = (MyListView) findViewById(R.id.list_followsymptom);
		listView.setOnRefreshListener(this);
		onRefresh();
	}

	@Override
	public final void onRefresh() {
		// Each refresh builds a new dialog and overwrites the field, so only the latest dialog
		// stays reachable through loadingDialog.
		loadingDialog = DialogUtil.createLoadingDialog(this, (String) getResources().getText(R.string.dialog_text));
		loadingDialog.show();
		HashMap params = new HashMap();
		params.put("bookName", followSymptom.getLabel());
		// Only the exact note "检索模式" picks related symptoms; any other note, null included, takes
		// the classify branch. Calling equals on the literal means a null note cannot throw.
		if ("检索模式".equals(followSymptom.getNote())) {
			params.put("symptomIds", followSymptom.getExtra());
			new RelatedSymptomLoadTask(this).execute(new HashMap[]{params});
		} else {
			params.put("classifyIds", followSymptom.getExtra());
			new FollowSymptomListTask(this).execute(new HashMap[]{params});
		}
	}

	/**
	 * Blocking network call for the background task. It returns Id/Name maps, and the list is
	 * empty when the reply is null or "[]".
	 */
	public final List loadFollowSymptoms(HashMap params) {
		return MainSymptomActivity.parseIdNames(SoapClient.callService("GetFollowSymptom", params, this, app.getSoapServiceUrl()));
	}

	public final List loadRelatedSymptoms(HashMap params) {
		return MainSymptomActivity.parseIdNames(SoapClient.callService("GetRelatedSymptom", params, this, app.getSoapServiceUrl()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_followsymptom:
			// A null adapter is handled like an empty selection, so Next shows the toast instead
			// of dereferencing it.
			if (adapter == null || adapter.checkedIds.isEmpty()) {
				Toast.makeText(this, "请选择症状！！！", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this, DeduceResultActivity.class);
			intent.putExtra("bookname", followSymptom.getLabel());
			// Ids and names are joined in the adapter's order with no spaces, e.g. ids 3 and 7
			// become "3,7".
			intent.putExtra("symptomIds", TextUtils.join(",", adapter.checkedIds));
			intent.putExtra("symptomNames", TextUtils.join(",", adapter.checkedNames));
			startActivity(intent);
			break;
		case R.id.back_main_btn:
			finish();
			break;
		}
	}
}

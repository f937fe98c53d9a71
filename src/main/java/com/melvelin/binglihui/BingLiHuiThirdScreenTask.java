/*
 * Runs the ScreeningCase SOAP query off the main thread, sending the activity's caseName together
 * with the sex, marriage and age values given to the constructor. Matching names are appended as
 * CaseItem entries to activity.dataList. onPostExecute binds a CaseListAdapter when that list has
 * entries and otherwise shows a toast.
 */
package com.melvelin.binglihui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import com.melvelin.gclass.SoapClient;

final class BingLiHuiThirdScreenTask extends AsyncTask<Object, Object, Object> {

	final BingLiHuiThirdActivity activity;
	final String sex;
	final String marriage;
	final String age;

	BingLiHuiThirdScreenTask(BingLiHuiThirdActivity activity, String sex,
			String marriage, String age) {
		this.activity = activity;
		this.sex = sex;
		this.marriage = marriage;
		this.age = age;
	}

	private List<CaseItem> loadScreenedCases() {
		Map<String, String> values = new HashMap<String, String>();
		// The category goes out under the key cataName, while sex, marriage and age are put into
		// the map exactly as they were passed in.
		values.put("cataName", activity.caseName);
		values.put("sex", sex);
		values.put("marriage", marriage);
		values.put("age", age);
		SoapObject so = (SoapObject) SoapClient.call("ScreeningCase", values,
				activity.context, activity.app.getSoapServiceUrl());
		String jsonStr = null;
		if (so != null) {
			jsonStr = so.getProperty(0).toString();
		} else {
			return null;
		}
		if (!jsonStr.equals("[]")) {
			JSONArray jsonArray = null;
			CaseItem item;
			try {
				jsonArray = new JSONArray(jsonStr);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					item = new CaseItem();
					item.name = jsonObject.getString("Name");
					activity.dataList.add(item);
				}
				return activity.dataList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadScreenedCases();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// Because entries are appended, anything already in dataList from an earlier load also
		// counts here; the toast appears only when the list holds nothing at all.
		if (activity.dataList != null && activity.dataList.size() > 0) {
			CaseListAdapter adapter = new CaseListAdapter(activity.context,
					activity.dataList);
			activity.listView.setAdapter(adapter);
		} else {
			// Unlike the plain case tasks, this branch leaves the current adapter in place and
			// only shows a short toast.
			Toast.makeText(activity.context, "没有相关数据,请重新筛选...", Toast.LENGTH_SHORT)
					.show();
		}
		activity.listView.finishRefresh();
	}

}

/*
 * Loads the directory shown by ClassifyAndPageActivity. doInBackground calls a SOAP service and
 * appends each JSON entry to the activity's items as a ResultInfo. It asks for the sub-directory
 * of classifyName when one is set, otherwise the main directory of appId. onPostExecute runs on
 * the UI thread. It decides whether rows show a lock, binds a DirectoryAdapter, and ends the
 * loading dialog and the list's refresh state.
 */
package com.melvelin.medicinebook;

import android.os.AsyncTask;

import com.melvelin.adapter.DirectoryAdapter;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.ResultInfo;
import com.melvelin.gclass.SoapClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

final class ClassifyLoadTask extends AsyncTask {
	final ClassifyAndPageActivity activity;
	final String shareMark;

	ClassifyLoadTask(final ClassifyAndPageActivity activity,
			final String shareMark) {
		this.activity = activity;

		this.shareMark = shareMark;
	}

	private List loadItems() {
		Object response = null;
		HashMap<String, String> params = new HashMap();
		if (this.activity.classifyName != null) {
			params.put("catname", this.activity.classifyName);
			response = SoapClient.callService("GetDirectorAndPageData",
					params, this.activity, this.activity.app.getSoapServiceUrl());
		} else {
			params.put("appID", this.activity.appId);
			response = SoapClient.callService("GetMainDirectoryData",
					params, this.activity, this.activity.app.getSoapServiceUrl());
		}

		// Menu info is loaded on this background thread before the response is parsed, whether or
		// not the SOAP call returned anything.
		ClassifyAndPageActivity.loadMenuInfo(activity, this.shareMark);
		if (response != null) {
			// The first property of the SOAP response holds the JSON array as text. The literal
			// "[]" is treated as no entries and leads to a null result.
			String result = ((SoapObject) response).getProperty(0).toString();
			if (!result.equals("[]")) {
				try {
					JSONArray jsonarray = new JSONArray(result);

					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject = jsonarray.getJSONObject(i);
						ResultInfo info = new ResultInfo();
						info.setCode(jsonobject.getString("Name"));
						info.setMessage(jsonobject.getString("PageTitle"));
						info.setData(jsonobject.getString("Flag"));
						// Entries are appended to the activity's existing items list, which this
						// task does not clear.
						this.activity.items.add(info);
					}

					return this.activity.items;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadItems();
	}

	@Override
	protected final void onPostExecute(Object object) {
		List result = (List) object;
		super.onPostExecute(result);
		boolean showlock;
		// A lock is shown when level is set, moneyFlag is not "0" (null counts as not free), and
		// there is no menuId, no logged-in user, or a menuId that is not in payMenus. For example,
		// with level "1", moneyFlag "5", a logged-in user and menuId in payMenus, no lock is
		// shown.
		if (this.activity.level != null
				&& (this.activity.moneyFlag == null || !this.activity.moneyFlag
						.equals("0"))
				&& (this.activity.menuId == null
						|| this.activity.app.getUserId().equals("") || !this.activity.app.payMenus
						.contains(this.activity.menuId))) {
			showlock = true;
		} else {
			showlock = false;
		}
		DirectoryAdapter adapter = new DirectoryAdapter(this.activity,
				result, showlock);
		this.activity.listView.setAdapter(adapter);
		// An adapter is bound even for a null result. When there are no rows,
		// AppHelper.bindAdapter is then applied to the list view as well.
		if (result == null || result.size() == 0) {
			AppHelper.bindAdapter(this.activity, this.activity.listView);
		}
		// The dialog is dismissed and the refresh finished on every path, so neither stays active
		// after an empty or failed load.
		this.activity.loadingDialog.dismiss();
		this.activity.listView.finishRefresh();
	}
}

/*
 * Drives a ViewPager of prebuilt guide pages supplied as a list of views. Each page is added to
 * the pager when instantiated and removed when destroyed, and the page view itself serves as the
 * pager key. Every instantiation also starts a PagerImageTask with appId "2". On the last page the
 * start button gets a PagerClickListener, and the static helpers let that listener record that the
 * guide was shown and open MainActivity. loadFirstPages fetches page URLs from the SOAP service.
 */
package com.melvelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.melvelin.medicalapp.MainActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPagerAdapter extends PagerAdapter{

	List views;
	Activity activity;
	private MyApplication application;
	/**
	 * URLs are appended on every successful loadFirstPages call and never cleared here.
	 */
	private List pageUrls=new ArrayList();
	List imageList=new ArrayList();
	public ViewPagerAdapter (List views, Activity activity){
		this.views = views;
		this.activity=activity;
	}

	// Remembers that the guide pages have been shown
	static void saveFirstInFlag(ViewPagerAdapter adapter) {
		// commit() writes synchronously, so the flag is stored before goHome starts the next
		// screen.
		SharedPreferences.Editor editor = adapter.activity.getSharedPreferences("first_pref", Activity.MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	// Opens the main screen and closes the guide
	static void goHome(ViewPagerAdapter adapter) {
		Intent intent = new Intent(adapter.activity, MainActivity.class);
		adapter.activity.startActivity(intent);
		// Finishing the guide activity keeps Back on MainActivity from returning to it.
		adapter.activity.finish();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// A null view list gives an empty pager.
		if (views != null)
		{
			return views.size();
		}

		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView((View) views.get(position), 0);
		// loadFirstPages reads application, so it has to be assigned before that method runs.
		application=(MyApplication) activity.getApplication();
		HashMap params=new HashMap();
		params.put("appId", "2");
		PagerImageTask task=new PagerImageTask(ViewPagerAdapter.this);
		task.execute(new HashMap[]{params});
		// Only the last page wires the start button. container.findViewById searches all pages
		// currently added to the pager.
		if (position == views.size() - 1) {
			ImageView startButton = (ImageView) container
					.findViewById(R.id.iv_start_weibo);
			startButton.setOnClickListener(new PagerClickListener(ViewPagerAdapter.this));
		}
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity comparison matches a page to
		// its key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {


	}

	@Override
	public Parcelable saveState() {
		// Returning null means there is no adapter state to restore.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
	/**
	 * Calls the "GetKaiping" SOAP operation and reads a JSON array of objects, collecting each
	 * "FIRSTPAGE_ADR" string into pageUrls. For example, an array of three objects appends three
	 * URLs and returns the list. A null reply, an array of zero or one entries, or any exception
	 * (including a missing key) returns null.
	 */
	public List loadFirstPages(HashMap params){
		try{
			String jsonStr = SoapClient.callForString("GetKaiping", params, activity, application.getSoapServiceUrl());
			if(jsonStr!=null){
				JSONArray jsonArr=new JSONArray(jsonStr);
				// Requires at least two entries; a single-entry array is treated like no data.
				if(jsonArr.length()>1){
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						if(jsonObj!=null){
							pageUrls.add(jsonObj.getString("FIRSTPAGE_ADR"));
						}
					}
					return pageUrls;
				}
			}

		}catch(Exception e)
		{
		}


		return null;


	}

}

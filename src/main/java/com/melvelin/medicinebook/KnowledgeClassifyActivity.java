/*
 * Browses one knowledge category, named by the "knowledge" extra, in two tabs: child categories
 * and pages. loadData sets the title and starts a KnowledgeCategoryTask and a KnowledgeListTask
 * side by side, each with its own parameter map. fetchChildCategories and fetchPagesByCategory
 * make the GetTree and GetPagesByCat SOAP calls and parse JSON arrays of names. Tapping a child
 * category opens another instance of this activity, unless the row is locked behind the book's
 * price; then the user is asked to pay or sent to log in. Tapping a page opens
 * KnowLedgeEleMainActivity. onResume reloads when the pay-menu list changes, and a fast rightward
 * swipe on the title closes the screen.
 */
package com.melvelin.medicinebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.medicalapp.MyActivity;
import com.melvelin.medicalapp.SetUpActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

public class KnowledgeClassifyActivity extends MyActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	private Button backButton;
	String knowledgeName;
	MyApplication app;
	private TextView titleView;
	/**
	 * Raw screen X of the last ACTION_DOWN on the title; the swipe distance is measured from it.
	 */
	private float touchStartX;
	private float touchCurrentX;
	private VelocityTracker velocityTracker;
	/**
	 * Set in onCreate to the list object app.payMenus held then; onResume compares sizes against
	 * it.
	 */
	List menuIdsSnapshot;
	String level;
	String menuId,price;
	/**
	 * Read by onItemClick by row position, so they must hold names in the same order as the rows
	 * of classListView and pageListView.
	 */
	List childNames,pageNames;
	TabHost tabHost;
	ListView classListView;
	ListView pageListView;
	Dialog loadingDialog = null;

	/**
	 * Every list starts empty, so reads made before a load completes find no entries instead of
	 * null.
	 */
	public KnowledgeClassifyActivity() {
		menuIdsSnapshot = new ArrayList();
		childNames = new ArrayList();
		pageNames = new ArrayList();
		loadingDialog = null;
	}

	private void loadData() {
		if (!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "\u8BF7\u5148\u68C0\u67E5\u7F51\u7EDC\uFF01",
					Toast.LENGTH_SHORT).show();
		} else {
			StringBuilder titleText = new StringBuilder();
			// The title is the last dash-separated segment, so "A-B" shows "B"; it is set only
			// when the network is available.
			String[] categoryParts = knowledgeName.split("-");
			String lastCategory = categoryParts[categoryParts.length - 1];
			titleText.append(lastCategory);
			titleView.setText(titleText.toString());

			// 显示加载动画
			loadingDialog = DialogUtil.createLoadingDialog(
					KnowledgeClassifyActivity.this, "\u52A0\u8F7D\u4E2D...");
			loadingDialog.show();

			// 加载子分类
			HashMap params = new HashMap();
			// The two services use differently cased keys, "catname" here and "cateName" below,
			// and each map goes only to its own task.
			params.put("catname", knowledgeName);
			KnowledgeCategoryTask categoryTask = new KnowledgeCategoryTask(this);
			categoryTask.execute(new HashMap[] { params });

			// 加载页面列表
			HashMap pageParams = new HashMap();
			pageParams.put("cateName", knowledgeName);
			KnowledgeListTask listTask = new KnowledgeListTask(this);
			listTask.execute(new HashMap[] { pageParams });
		}
	}

	/**
	 * Returns null for no response, for the reply "[]" or on a JSONException; otherwise it returns
	 * the names in reply order. Each element must be a JSON string, since it is cast to String.
	 */
	public final List fetchChildCategories(HashMap param) {
		List categories = new ArrayList();
		Object rawResponse = SoapClient.call("GetTree", param, this,
				app.getSoapServiceUrl());
		if (rawResponse != null) {
			SoapObject soapResponse = (SoapObject) rawResponse;
			String jsonData = soapResponse.getProperty(0).toString();
			if (jsonData.equals("[]"))
				return null;
			else {
				try {
					JSONArray jsonArray = new JSONArray(jsonData);
					for (int i = 0; i < jsonArray.length(); i++) {
						String categoryName = (String) jsonArray.get(i);
						categories.add(categoryName);
					}
					return categories;
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		return null;
	}

	public final List fetchPagesByCategory(HashMap param) {
		List pages = new ArrayList();
		Object rawResponse = SoapClient.call("GetPagesByCat", param, this,
				app.getSoapServiceUrl());
		if (rawResponse != null) {
			SoapObject soapResponse = (SoapObject) rawResponse;
			String jsonData = soapResponse.getProperty(0).toString();
			// Here the empty marker is "{}": null is returned for no response, for "{}" or on a
			// JSONException, while a reply of "[]" parses to an empty list.
			if (jsonData.equals("{}"))
				return null;
			else {
				try {
					JSONArray jsonArray = new JSONArray(jsonData);
					for (int i = 0; i < jsonArray.length(); i++) {
						String pageName = (String) jsonArray.get(i);
						pages.add(pageName);
					}
					return pages;
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.returnBackMain) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras must not return null. Child-category launches from onItemClick pass only
		// "knowledge", so level, menuId and price are null on those screens.
		Bundle intentExtras = getIntent().getExtras();
		MyApplication.getInstance().registerActivity(this);

		knowledgeName = intentExtras.getString("knowledge");
		level = intentExtras.getString("level");
		menuId = intentExtras.getString("menuid");
		price = intentExtras.getString("price");

		setContentView(R.layout.activity_knowledge_classify);

		app = (MyApplication) getApplication();
		app.addActivity(this);

		View classTabView = LayoutInflater.from(this).inflate(
				R.layout.tabwidget, null);
		((TextView) classTabView.findViewById(R.id.tab_label))
				.setText("\u5B50\u7C7B");
		View pageTabView = LayoutInflater.from(this).inflate(
				R.layout.tabwidget, null);
		((TextView) pageTabView.findViewById(R.id.tab_label))
				.setText("\u9875\u9762");

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();

		// Each tab has its own label view inflated from tabwidget and shows one of the two list
		// views as its content.
		TabHost.TabSpec classTab = tabHost.newTabSpec("\u5B50\u7C7B")
				.setIndicator(classTabView).setContent(R.id.classListView);
		tabHost.addTab(classTab);

		TabHost.TabSpec pageTab = tabHost.newTabSpec("\u9875\u9762")
				.setIndicator(pageTabView).setContent(R.id.pageListView);
		tabHost.addTab(pageTab);
		tabHost.setOnTabChangedListener(new KnowledgeTabChangeListener(this));

		// This is the same list object, not a copy, which onResume depends on.
		menuIdsSnapshot = app.payMenus;
		// Any exception while wiring the views or starting the load is swallowed, and the screen
		// stays open without data.
		try {
			titleView = (TextView) findViewById(R.id.knowledageTitle);
			titleView.setOnTouchListener(this);

			pageListView = (ListView) findViewById(R.id.pageListView);
			pageListView.setOnItemClickListener(this);

			classListView = (ListView) findViewById(R.id.classListView);
			classListView.setOnItemClickListener(this);

			backButton = (Button) findViewById(R.id.returnBackMain);
			backButton.setOnClickListener(this);

			loadData();
		} catch (Exception ex) {
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.knowledge_classify, menu);
		// Returning false keeps the options menu from being shown even though it was inflated.
		return false;
	}

	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float distanceX, float distanceY) {
		distanceX = motionEvent2.getX();
		distanceY = motionEvent1.getX();
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == classListView) {
			try {
				// Rows 0 and 1 always open, as do all rows when level is not "1", when menuId is
				// null or when the menu is paid. Trace: with level "1" and menuId "M" not in
				// payMenus, position 2 goes to the payment branch while position 1 opens directly.
				if (position <= 1 || level == null || !level.equals("1") || menuId == null || app.payMenus.contains(menuId)) {
					Bundle bundle = new Bundle();
					bundle.putString("knowledge", (String) childNames.get(position));
					Intent intent = new Intent();
					// The new instance gets only the "knowledge" extra, so its level is null and
					// every one of its child rows opens freely.
					intent.setClass(this, KnowledgeClassifyActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {

					// getUserId must not be null, and an empty id counts as logged out. A
					// logged-in user sees the pay dialog only when price is non-empty; otherwise
					// the tap does nothing.
					if (!app.getUserId().equals("")) {
						if (price != null && !price.equals("")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this);
							builder.setTitle("\u63d0\u793a");
							builder.setMessage("\u652f\u4ed8\u540e\u5c06\u89e3\u9501\u672c\u4e66\u6240\u6709\u7ae0\u8282")
									.setPositiveButton("\u786e\u8ba4\u652f\u4ed8",
											new KnowledgePayListener(this))
									.setNegativeButton("\u53d6\u6d88",
											new KnowledgeCancelListener(this));
							AlertDialog dialog = builder.create();
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();
						}
					} else {
						Toast.makeText(this,
								"\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55\uff01",
								Toast.LENGTH_SHORT).show();
						// Passes the "paylogin" method together with the book name, price and menu
						// id as extras.
						Intent intent = new Intent(this, SetUpActivity.class);
						intent.putExtra("method", "paylogin");
						intent.putExtra("bookname", knowledgeName);
						intent.putExtra("bookcost", price);
						intent.putExtra("menuid", menuId);
						startActivity(intent);
					}
				}

			} catch (Exception e) {
			}
		} else if (parent == pageListView) {
			try {
				Bundle bundle = new Bundle();
				bundle.putString("knowledgepage",(String) pageNames.get(position));
				Intent intent = new Intent();
				intent.setClass(this, KnowLedgeEleMainActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} catch (Exception ex) {
				Bundle bundle = new Bundle();
				bundle.putString("knowledgepage",(String) pageNames.get(position));
				Intent intent = new Intent();
				intent.setClass(this, KnowLedgeEleMainActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because menuIdsSnapshot is the list object app.payMenus held in onCreate, the sizes
		// differ only after app.payMenus is pointed at another list of a different length; then
		// both tabs reload.
		if (menuIdsSnapshot.size() != app.payMenus.size())
			loadData();

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// The tracker lives only from the first event until ACTION_UP, when it is recycled.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(motionEvent);
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			velocityTracker.recycle();
			velocityTracker = null;
			break;

		case MotionEvent.ACTION_DOWN:
			touchStartX = motionEvent.getRawX();
			break;

		case MotionEvent.ACTION_MOVE:
			touchCurrentX = motionEvent.getRawX();
			// Only rightward movement counts, because movementX is positive for rightward drags
			// while xVelocity is made absolute.
			int movementX = (int) (touchCurrentX - touchStartX);
			// Units of 1000 give velocity in pixels per second. Trace: a 200 px rightward drag at
			// 500 px/s passes both thresholds (150 px and 200 px/s) and finishes with the
			// slide-out animation, while a 100 px drag does not.
			velocityTracker.computeCurrentVelocity(1000);
			int xVelocity = (int) velocityTracker.getXVelocity();
			xVelocity = Math.abs(xVelocity);
			if (movementX > 150 && xVelocity > 200) {
				finish();
				overridePendingTransition(R.anim.hello, com.melvelin.gccss_33.R.anim.out_to_right);
			}
			break;
		default:
			// Every action, handled or not, returns true, so the title consumes all of its touch
			// events.
			return true;
		}
		return true;
	}

}

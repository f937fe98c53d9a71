/*
 * Shows one knowledge page in a WebView and offers back, forward, reload, share and favourite
 * buttons, plus a comment button for one app id. The page URL is the app's base URL, the
 * URL-encoded page name and ".ashx". onAttach must run first, because initViews hands the pop-up
 * menu layout to the host activity through PopMenuListener; onActivityCreated then calls initViews
 * before registering the broadcast receiver. Favourites and recently viewed pages live in an
 * SQLCipher database opened in initViews. The shoucang flag mirrors whether a type "1" favourite
 * row exists and picks the collect icon, and together with the recently viewed table it picks the
 * WebView cache mode.
 */
package com.melvelin.knowledgeelement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.melvelin.common.DateTimeUtil;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.JavascriptInterface;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgemining.BaseFragment;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;

@SuppressLint("ValidFragment")
public class KnowledgeEleFirFragment extends BaseFragment {
	WebView webKnowledge;
	TextView tv_shangyiji, tv_shuaxin, tv_xiayiji, tv_share, tv_collect, tv_pl;
	/**
	 * Static, so CollectClickListener and ShareClickListener can stop its animation without
	 * holding a fragment; each call to initViews overwrites it with the newest fragment's layout.
	 */
	public static RelativeLayout popMenuLayout = null;
	public static String KnowledgeIsEmpty = "isEmpty";
	Button btnFx;
	TextView knowledgebacktextView;
	TextView knowledgeforwardtextView;
	TextView knowledgeTitle;
	private SQLiteDatabase db;
	private CdssDatabaseHelper dbHelper;
	String knowledgeName;
	KnowledgeElement selectedElement;
	private DateTimeUtil dateTimeUtil;
	// 弹出菜单
	PopMenuListener popMenuListener;
	private SlidingMenu menu;
	ProgressBar pb_top;
	/**
	 * True when a type "1" favourite row titled knowledgeName exists; selectCollection,
	 * insertCollection and deleteCollection set it, and CollectClickListener reads it to choose
	 * insert or delete.
	 */
	boolean shoucang = false;
	FragmentActivity fragmentActivity;
	MyApplication myapp;
	/**
	 * Same action string that KnowledgeEleRightFragment listens for, so selections reach this
	 * fragment's receiver too.
	 */
	String selectElementAction = "com.example.action.selectKnowledge_element";
	private BroadcastReceiver broadcastReceiver = new KnowledgeElementReceiver(
			this);
	/**
	 * Read in initViews to decide whether the share button is enabled and gets a
	 * ShareClickListener; the no-argument constructor leaves it true.
	 */
	Boolean canShare = true;

	public KnowledgeEleFirFragment(SlidingMenu menu, String knowledgeName,
			Boolean canShare) {
		super();
		this.menu = menu;
		this.knowledgeName = knowledgeName;
		this.canShare = canShare;
	}

	public KnowledgeEleFirFragment(String knowledgeName, Boolean canShare) {
		super();
		this.knowledgeName = knowledgeName;
		this.canShare = canShare;
	}

	public KnowledgeEleFirFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement PopMenuListener;
		// initViews calls this reference without a null check.
		popMenuListener = (PopMenuListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_knowledge_ele_detail_page,
				null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews needs getView(), which only returns the inflated layout after onCreateView has
		// run.
		initViews();
		registerBroadcastReceivers();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" })
	private void initViews() {
		View view = getView();
		fragmentActivity = getActivity();
		// Every favourite, recently viewed and history query in this class goes through this db
		// handle.
		dbHelper = new CdssDatabaseHelper(context);
		db = dbHelper.getWritableDatabase("DATABASE_PASSWORD_PLACEHOLDER");
		KnowLedgeEleMainActivity.pageLoadFailed = false;
		popMenuLayout = (RelativeLayout) view.findViewById(R.id.layout_menu);
		popMenuListener.setPopMenu(popMenuLayout);
		knowledgeName.split("-");
		webKnowledge = (WebView) view.findViewById(R.id.knowledgeWebView);
		pb_top = (ProgressBar) view.findViewById(R.id.pb_top);
		webKnowledge.getSettings().setJavaScriptEnabled(true);
		// Must run before the cache-mode choice and the collect icon choice below, since both read
		// shoucang.
		selectCollection();
		// Favourited or previously viewed pages may be served from the WebView cache; any other
		// page skips the cache and is fetched from the network.
		if (shoucang || selectActive()) {
			// 如果被收藏则使用缓存
			webKnowledge.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webKnowledge.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		// 设置webView可以放大缩小
		webKnowledge.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
		// 根据android版本系统安装，手工屏蔽缩放控件
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// API 11 added setDisplayZoomControls; older versions reach the zoom buttons through a
		// reflective getZoomButtonsController call, and any failure there is only printed.
		if (currentapiVersion >= 11) {
			// api 11以上版本屏蔽缩放控件
			webKnowledge.getSettings().setDisplayZoomControls(false);
		} else {
			// api 11以下版本反射屏蔽缩放控件
			try {
				Class<?> webViewClass = Class.forName("android.webkit.WebView");
				// 获取这个WebView里的getZoomButtonsController()方法
				Method method = webViewClass
						.getMethod("getZoomButtonsController");
				// 此处是获取到这个ZoomButtonsController对象
				ZoomButtonsController buttonsController = (ZoomButtonsController) method
						.invoke(webKnowledge);
				if (buttonsController != null) {
					buttonsController.setVisible(false);// 设置隐藏的
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		webKnowledge.setWebChromeClient(new ProgressChromeClient(this));
		myapp = (MyApplication) fragmentActivity.getApplication();
		// 加入webBaseUrl
		String url = myapp.getBaseUrl() + URLEncoder.encode(knowledgeName)
				+ ".ashx";
		// Example: a name "a b" is encoded as "a+b", so the base URL plus "a+b.ashx" is loaded;
		// ShareClickListener is given this same URL.
		webKnowledge.loadUrl(url);
		// 当页面内有图片可点击手动放大时，加入此功能可调用OpenImage
		webKnowledge.addJavascriptInterface(new JavascriptInterface(context),
				"imagelistner");
		webKnowledge.setWebViewClient(new KnowledgeWebViewClient(this));
		// 设置上一步，下一步按钮，刷新按钮的触发事件
		tv_shangyiji = (TextView) view.findViewById(R.id.tv_shangyiji);
		tv_shuaxin = (TextView) view.findViewById(R.id.tv_shuaxin);
		tv_xiayiji = (TextView) view.findViewById(R.id.tv_xiayiji);
		tv_shangyiji.setOnClickListener(new GoBackClickListener(this));
		tv_xiayiji.setOnClickListener(new GoForwardClickListener(this));
		tv_shuaxin.setOnClickListener(new ReloadClickListener(this));
		tv_share = (TextView) view.findViewById(R.id.tv_share);
		tv_collect = (TextView) view.findViewById(R.id.tv_collect);
		// The share button only gets a listener when sharing is allowed.
		if (canShare) {
			tv_share.setEnabled(true);
			tv_share.setOnClickListener(new ShareClickListener(this, url));
		} else {
			tv_share.setEnabled(false);
		}
		if (shoucang == false)
			tv_collect.setBackgroundResource(R.drawable.shoucang_no);
		else {
			tv_collect.setBackgroundResource(R.drawable.shoucang_ok);
		}
		tv_collect.setOnClickListener(new CollectClickListener(this));

		// 判断用户
		if (myapp.appId.equals("122")) {
			// Only for app id "122" is the comment button looked up, made visible and given
			// CommentClickListener.
			tv_pl = (TextView) view.findViewById(R.id.tv_pl);
			tv_pl.setVisibility(View.VISIBLE);
			tv_pl.setOnClickListener(new CommentClickListener(this));
		}
	}

	/* knowledgeElement侧滑跳转history判断 */
	private void addHistory(String hisName) {
		// Queues the history insert on SaveHistoryTask instead of doing it on the calling
		// thread.
		HashMap hashmap = new HashMap();
		// SaveHistoryTask receives this map as its single parameter; the user id is left empty.
		hashmap.put("hisName", hisName);
		hashmap.put("hisContent", hisName);
		hashmap.put("userId", "");

		new SaveHistoryTask(this).execute(new HashMap[] { hashmap });
	}

	/**
	 * Removes the history item for this page and app id, then inserts a new row with the current
	 * time. It returns "true" when the insert yields a row id and "false" when it returns -1.
	 */
	String addHistory(HashMap map) {
		String result = "false";
		// 1.如果name去存在，则删除，否则直接插入
		Cursor cursor = db.query("history_table", null,
				"historyname=?", new String[] { knowledgeName }, null, null,
				null);
		// 如果存在查询记录，则先删除，再插入
		if (cursor != null) {
			dbHelper.deleteHistoryItem(knowledgeName, myapp.appId);
			ContentValues cv = new ContentValues();
			cv.put("historyuserid", myapp.getUserId());
			cv.put("historyname", knowledgeName);
			cv.put("historycontent", knowledgeName);
			cv.put("historystrdatatime",
					dateTimeUtil.getCurrentDateTime());
			cv.put("appid", myapp.appId);
			// SQLiteDatabase.insert returns -1 on failure, which becomes "false".
			result = (db.insert("history_table",
					"historyname", cv) != -1) ? "true" : "false";
		} else {
			ContentValues cv = new ContentValues();
			cv.put("historyuserid", myapp.getHostName());
			cv.put("historyname", knowledgeName);
			cv.put("historycontent", knowledgeName);
			cv.put("historystrdatatime",
					dateTimeUtil.getCurrentDateTime());
			cv.put("appid", myapp.appId);
			result = (db.insert("history_table",
					"historyname", cv) != -1) ? "true" : "false";
		}
		cursor.close();
		return result;
	}

	// 给知识点图片添加点击事件
	void addImageClickListener(WebView webView) {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		webView
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{"
						+ "    objs[i].onclick=function()" + "      {"
						+ "          window.imagelistner.openImage(this.src);"
						+ "      }" + "  }" + "})()");
	}

	// 判断上一步、下一步箭头是否可用
	final void updateBackForwardButtons() {
		// 有上一步的时候，将后退图标变亮
		if (webKnowledge.canGoBack())
			tv_shangyiji.setBackgroundResource(R.drawable.shangyiji_ok);
		else
			tv_shangyiji.setBackgroundResource(R.drawable.shangyiji_no);
		// 有下一步的时候，将前进图标变亮
		if (webKnowledge.canGoForward())
			tv_xiayiji.setBackgroundResource(R.drawable.xiayiji_ok);
		else
			tv_xiayiji.setBackgroundResource(R.drawable.xiayiji_no);
	}

	// ==================收藏=======================
	final boolean deleteCollection() {
		// Success requires that at least one type "1" favourite titled knowledgeName was deleted;
		// otherwise shoucang and the icon stay unchanged and a failure toast is shown.
		boolean success = true; // 操作成功标志
		// 删除已收藏
		if (db.delete("konwlege_collection", "title=? and type=\"1\"",
				new String[] { knowledgeName }) > 0) {
			shoucang = false;
			tv_collect.setBackgroundResource(R.drawable.shoucang_no);
			Toast.makeText(context, "取消成功！", Toast.LENGTH_SHORT).show();
		} else {
			success = false;
			Toast.makeText(context, "取消失败！", Toast.LENGTH_SHORT).show();
		}
		return success;
	}

	/**
	 * The delete before the insert keeps repeated taps from leaving several favourite rows for one
	 * title; a row id above 0 counts as success.
	 */
	final boolean insertCollection() {
		boolean success = true; // 操作成功标志
		// 删除已收藏
		db.delete("konwlege_collection", "title=? and type=\"1\"",
				new String[] { knowledgeName });
		// / 收藏
		ContentValues values = new ContentValues();
		values.put("title", knowledgeName);
		values.put("collection_date", DateTimeUtil.getCurrentDateTime());
		values.put("type", "1");
		long id = db.insert("konwlege_collection", null, values);
		if (id > 0) {
			shoucang = true;
			tv_collect.setBackgroundResource(R.drawable.shoucang_ok);
			Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
		} else {
			success = false;
			Toast.makeText(context, "收藏失败！", Toast.LENGTH_SHORT).show();
		}
		return success;
	}

	/**
	 * A cursor with at least one row marks the page as favourited; a null or empty cursor clears
	 * the flag.
	 */
	private void selectCollection() {
		Cursor c = db.query("konwlege_collection", null,
				"title=? and type=\"1\"", new String[] { knowledgeName }, null,
				null, null);
		if (c != null && c.getCount() > 0) {
			shoucang = true;
		} else {
			shoucang = false;
		}
	}

	// ==================================================

	// ===========最近浏览==========
	final void insertActive() {
		// 1.如果name去存在，则删除，否则直接插入
		// 如果存在查询记录，则先删除，再插入
		db.delete("konwlege_active", "title=? and type=\"1\"",
				new String[] { knowledgeName });
		// On a later visit, selectActive finds this row and initViews switches the page to
		// LOAD_CACHE_ELSE_NETWORK.
		ContentValues values = new ContentValues();
		values.put("title", knowledgeName);
		values.put("active_date", DateTimeUtil.getCurrentDateTime());
		values.put("type", "1");
		db.insert("konwlege_active", null, values);
		return;
	}

	private boolean selectActive() {
		Cursor c = db.query("konwlege_active", null, "title=? and type=\"1\"",
				new String[] { knowledgeName }, null, null, null);
		if (c != null && c.getCount() > 0) {
			// 如果已读过，则使用缓存
			return true;
		}
		return false;
	}

	// ===========================

	// ---------------------------------------广播相关---------------------------------------
	public void registerBroadcastReceivers() {
		// 注册广播
		// ----广播相关
		// 注册自定义的广播接收器
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(selectElementAction);

		// The same receiver is registered twice, once for the selection action and once for
		// KnowledgeIsEmpty; the single unregisterReceiver in onDestroy removes both filters.
		context.registerReceiver(broadcastReceiver, myIntentFilter);
		// 注册KnowledgeIsEmpty接收器
		myIntentFilter = new IntentFilter(KnowledgeIsEmpty);
		context.registerReceiver(broadcastReceiver, myIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requires registerBroadcastReceivers to have run, since unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		context.unregisterReceiver(broadcastReceiver);
	}
}

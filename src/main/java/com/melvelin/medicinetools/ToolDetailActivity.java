/*
 * Shows one medicine calculation tool in a WebView and lets the user collect it. onCreate opens
 * the local SQLCipher database and reads the ListEntry passed as "tooldetail". It builds the page
 * URL and picks the WebView cache mode from whether the tool is collected or recently used. The
 * static helpers write or delete rows of type "2", keyed by the tool id, and keep collected and
 * the collect button text in step. dispatchTouchEvent sees every gesture: a fast rightward swipe
 * closes the screen, and a downward drag reveals the menu bar.
 */
package com.melvelin.medicinetools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.common.DateHelper;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.ListEntry;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import com.melvelin.gccss_33.R;
import net.sqlcipher.database.SQLiteDatabase;

@SuppressLint("JavascriptInterface")
public class ToolDetailActivity extends MyActivity implements View.OnClickListener {

	RelativeLayout menuLayout;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN and the latest ACTION_MOVE. Drag distances
	 * are measured between them.
	 */
	float downY, moveY;
	private float downX, moveX;

	private Dialog dialog = null;
	private Button backButton;
	private WebView webView;
	private TextView titleView;
	private CdssDatabaseHelper dbHelper;
	/**
	 * Obtained lazily on the first event and recycled and set to null on ACTION_UP, so each
	 * gesture starts with a fresh tracker.
	 */
	private VelocityTracker velocityTracker;
	SQLiteDatabase database;
	ListEntry tool;
	TextView shareButton;
	TextView collectButton;
	ProgressBar progressBar;

	private MyApplication app;
	private List items = new ArrayList();
	/**
	 * collected mirrors whether a collection row exists for this tool. While loadFailed is true, a
	 * downward drag does not reveal the menu bar.
	 */
	boolean collected = false, loadFailed = false;

	/**
	 * 记录最近使用的工具
	 */
	static void saveActiveRecord(final ToolDetailActivity activity) {
		// Deleting before inserting keeps at most one recent-use row per tool id, and the new row
		// carries the current date.
		activity.database.delete("konwlege_active", "title=? and type=\"2\"",
				new String[] { activity.tool.getId() });
		final ContentValues values = new ContentValues();
		values.put("title", activity.tool.getId());
		values.put("active_date", DateHelper.getCurrentDate());
		values.put("type", "2");
		values.put("tool_address", activity.tool.getLabel());
		activity.database.insert("konwlege_active", null, values);
	}

	/**
	 * Returns true and marks the tool collected only when the insert reports a positive row id;
	 * SQLite's insert returns -1 on failure. Any earlier row is deleted first so the tool is never
	 * listed twice.
	 */
	static boolean addCollection(final ToolDetailActivity activity) {
		boolean success = true;
		activity.database.delete("konwlege_collection", "title=? and type=\"2\"",
				new String[] { activity.tool.getId() });
		final ContentValues values = new ContentValues();
		values.put("title", activity.tool.getId());
		values.put("collection_date", DateHelper.getCurrentDate());
		values.put("type", "2");
		values.put("tool_address", activity.tool.getLabel());
		if (activity.database.insert("konwlege_collection", null, values) > 0L) {
			activity.collected = true;
			activity.collectButton.setText("取消收藏");
			Toast.makeText(activity, "收藏成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "收藏失败！", Toast.LENGTH_SHORT).show();
			success = false;
		}
		return success;
	}

	static boolean removeCollection(final ToolDetailActivity activity) {
		boolean success = true;
		// delete returns the number of rows removed, so removing a tool that was never collected
		// counts as a failure and leaves collected unchanged.
		if (activity.database.delete("konwlege_collection", "title=? and type=\"2\"",
				new String[] { activity.tool.getId() }) > 0) {
			activity.collected = false;
			activity.collectButton.setText("添加收藏");
			Toast.makeText(activity, "取消成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "取消失败！", Toast.LENGTH_SHORT).show();
			success = false;
		}
		return success;
	}

	/**
	 * 控制菜单栏的显示
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getRawX();
			moveY = event.getRawY();
			// Distances are measured from the ACTION_DOWN point, not the previous move, so they
			// grow over the whole drag.
			final int dx = (int) (moveX - downX);
			final int dy = (int) (moveY - downY);
			// The argument 1000 makes the velocity read in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			final int xVelocity = Math.abs((int) velocityTracker
					.getXVelocity());
			// Closing needs more than 250 px rightward at over 250 px/s, with horizontal travel
			// exceeding vertical. For example, dx 300, dy 100 and speed 400 closes the screen; dx
			// 300 and dy 320 does not.
			if (dx > 250 && xVelocity > 250) {
				if (dx > Math.abs(dy)) {
					this.finish();
					this.overridePendingTransition(R.anim.hello,
							R.anim.out_to_right);
				}
			}
			// A downward drag of more than 50 px that is more vertical than horizontal reveals the
			// menu bar, but only if the bar is currently hidden.
			if (dy > 50) {
				if (dy > Math.abs(dx) && !loadFailed) {
					if (menuLayout.getVisibility() == View.GONE) {
						menuLayout.setVisibility(View.VISIBLE);
						// The bar slides up 100 px into place over one second. When the slide
						// ends, ChainedAnimationListener can start the fade, which waits two
						// seconds and then runs for one. HideOnAnimationEndListener receives the
						// fade's end.
						final TranslateAnimation translatAnim = new TranslateAnimation(
								0.0f, 0.0f, 100.0f, 0.0f);
						translatAnim.setDuration(1000);
						menuLayout.startAnimation(translatAnim);
						final AlphaAnimation alphaAnim = new AlphaAnimation(
								1.0f, 0.0f);
						alphaAnim.setDuration(1000);
						alphaAnim.setStartOffset(2000);
						translatAnim
								.setAnimationListener(new ChainedAnimationListener(
										this, alphaAnim));
						alphaAnim
								.setAnimationListener(new HideOnAnimationEndListener(
										this));
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// The event is always passed on, so the WebView still scrolls and receives taps while
		// gestures are tracked.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.backtoollistbtn:
			finish();
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tool_detail);
		// Any exception in this block is caught and ignored, so setup stops at the failing step
		// with no message. A missing "tooldetail" extra, for example, leaves the rest of the
		// screen unset.
		try {

			dbHelper = new CdssDatabaseHelper(this);
			database = dbHelper.getWritableDatabase("YOUR_DATABASE_PASSWORD");
			app = (MyApplication) this.getApplication();
			final Intent intent = getIntent();
			final Bundle bundle = intent.getExtras();
			tool = (ListEntry) bundle.get("tooldetail");

			backButton = (Button) findViewById(R.id.backtoollistbtn);
			backButton.setOnClickListener(this);
			menuLayout = (RelativeLayout) findViewById(R.id.lay_menu);
			webView = (WebView) findViewById(R.id.appwebView);
			titleView = (TextView) findViewById(R.id.title_Name);
			titleView.setText(tool.getId());
			// For a label "bmi.html" and id "BMI", the URL is the base URL followed by
			// MedicineCalculateTools/bmi.html?ToolName=BMI&pageType=phone. Only the id is
			// URL-encoded, using the platform default charset.
			final String url = app.getBaseUrl() + "MedicineCalculateTools/"
					+ tool.getLabel() + "?ToolName="
					+ URLEncoder.encode(tool.getId()) + "&pageType=phone";
			Log.e("sfvdsgbvfdbfdsbfdevbfdvfdvfdvbd", url);
			webView.loadUrl(url);

			final WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(false);
			webSettings.setLoadWithOverviewMode(true);
			webView.getSettings().setAllowFileAccess(true);
			// Any matching collection row, regardless of count, marks the tool as collected.
			final Cursor cursor = database.query("konwlege_collection", null,
					"title=? and type=\"2\"", new String[] { tool.getId() },
					null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				collected = true;
			} else {
				collected = false;
			}
			boolean active = false;

			// Collected or recently used tools load from cache when possible; others always load
			// from the network.
			if (collected) {
				webView.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
			} else {
				final Cursor cursor2 = database.query("konwlege_active", null,
						"title=? and type=\"2\"", new String[] { tool.getId() },
						null, null, null);
				if ((cursor2 != null && cursor2.getCount() > 0)) {
					active = true;
				}
				if (!active) {
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

				} else {
					webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
					
				}
			}
			progressBar = (ProgressBar) findViewById(R.id.pb_top);
			webView.setWebChromeClient(new ProgressChromeClient(this));
			webView.setWebViewClient(new PageWebViewClient(this));
			shareButton = (TextView) findViewById(R.id.tv_share);
			collectButton = (TextView) findViewById(R.id.tv_collect);

			shareButton.setOnClickListener(new ShareClickListener(this));
			if (!collected) {
				collectButton.setText("添加收藏");
			} else {
				collectButton.setText("取消收藏");
			}

			// The button text set above must match collected, because the helpers flip both
			// together on each click.
			collectButton.setOnClickListener(new CollectClickListener(this));

		} catch (final Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tool_detail, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

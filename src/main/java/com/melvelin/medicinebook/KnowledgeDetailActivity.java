/*
 * Shows one knowledge page in a WebView and records it in the local database. onCreate reads the
 * "knowledgepage" extra and checks konwlege_collection and konwlege_active to pick the WebView
 * cache mode. It then loads the page from the app's base URL and wires the share and collect
 * buttons. When a page finishes without error, its konwlege_active row is refreshed and
 * SaveHistoryTask runs, reading pageName, database, dbHelper, app and dateUtil from this activity.
 * dispatchTouchEvent sees every touch: a rightward swipe closes the screen and a downward drag
 * reveals the menu bar.
 */
package com.melvelin.medicinebook;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.melvelin.common.DateTimeUtil;
import com.melvelin.medicalapp.MyActivity;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.AppHelper;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.JavascriptInterface;
import com.melvelin.gclass.MyApplication;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import net.sqlcipher.database.SQLiteDatabase;

public class KnowledgeDetailActivity extends MyActivity {

	TextView titleView ;
	TextView shareView ;
	String pageName ;
	RelativeLayout menuLayout ;
	/**
	 * Set by onReceivedError and never reset. Once true, the menu bar no longer appears and
	 * onPageFinished shows the url404 text instead of recording the visit.
	 */
	boolean loadError = false ;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN and the latest ACTION_MOVE, compared to
	 * measure how far a swipe has gone.
	 */
	float startRawY, currentRawY;
	private float startRawX, currentRawX;
	/**
	 * Obtained lazily on the first event of a gesture and recycled on ACTION_UP, so it only holds
	 * the current gesture's movement.
	 */
	private VelocityTracker velocityTracker;
	CdssDatabaseHelper dbHelper ;
	SQLiteDatabase database ;
	MyApplication app ;
	DateTimeUtil dateUtil ;
	TextView collectView ;
	/**
	 * Whether this page has a konwlege_collection row; it sets the collect button's label and
	 * decides whether a click inserts or deletes.
	 */
	boolean collected = false ;
	private WebView webView ;
	ProgressBar progressBar ;


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);
		// Unit for computeCurrentVelocity: 1000 makes the velocity pixels per second.
		final int VELOCITY = 1000;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:        //判断手指下落时X、Y座标
			startRawX = event.getRawX();
			startRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:          //手指离开，释放滑动速度检测
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_MOVE:         //判断手指X、Y座标方向移动的宽度
			currentRawX = event.getRawX();
			currentRawY = event.getRawY();
			// Offsets from the touch-down point: positive X means rightward and positive Y means
			// downward.
			int distanceX = (int)(currentRawX - startRawX);
			int distanceY = (int)(currentRawY - startRawY);
			velocityTracker.computeCurrentVelocity(VELOCITY);
			int xVelocity = (int)velocityTracker.getXVelocity();
			int xVelocityAbs = Math.abs(xVelocity);
			// Right swipe closes the page. For example, dragging 300 px right and 40 px down at
			// 400 px/s passes all three checks (300 > 250, 400 > 250, 300 > 40). The activity then
			// finishes with the out_to_right transition.
			if ( distanceX > 250 && xVelocityAbs > 250 && distanceX > Math.abs(distanceY)
					) {
				this.finish();
				overridePendingTransition(R.anim.hello, R.anim.out_to_right);
			}
			// A mostly vertical downward drag of more than 50 px shows the hidden menu bar, unless
			// the page failed to load. The GONE check stops repeated MOVE events from restarting
			// the animation.
			if ( distanceY > 50 && distanceY > Math.abs(distanceX) && !loadError && menuLayout.getVisibility() == View.GONE
					) {
				menuLayout.setVisibility(View.VISIBLE);
				// Slides the bar up from 100 px below over 1 s. When that ends, the fade starts
				// after a 2 s offset and runs 1 s, then hides the bar, so it stays about 3 s after
				// sliding in.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 100, 0);
				translateAnimation.setDuration(1000);
				menuLayout.startAnimation(translateAnimation);

				final AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
				alphaAnimation.setDuration(1000);
				alphaAnimation.setStartOffset(2000);
				translateAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override 
					public void onAnimationStart(Animation arg0) {
					}
					@Override 
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override 
					public void onAnimationEnd(Animation arg0) {
						menuLayout.setAnimation(alphaAnimation);
						alphaAnimation.startNow();
					}
				});
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override 
					public void onAnimationStart(Animation arg0) {
					}
					@Override 
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override 
					public void onAnimationEnd(Animation arg0) {
						menuLayout.setVisibility(View.GONE);
					} 
				});
			}
		}
		// Every event is still passed on, so the WebView keeps scrolling and zooming under these
		// gestures.
		return super.dispatchTouchEvent(event);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" }) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_detail);
		dbHelper = new CdssDatabaseHelper(this);
		// Opens the SQLCipher database for writing; the click listeners and SaveHistoryTask reuse
		// this same handle.
		database = dbHelper.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
		menuLayout = (RelativeLayout)findViewById(R.id.lay_menu);
		Button btnBack = (Button)findViewById(R.id.backmenubtn);
		btnBack.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleView = (TextView)findViewById(R.id.knowledgeTitletextView);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		pageName = bundle.getString("knowledgepage");
		// Only the last dash-separated part of pageName is shown as the title: "a-b-c" gives "c",
		// and a name with no dash is shown whole.
		String[] pageNames = pageName.split("-");
		titleView.setText(pageNames[pageNames.length-1]);
		webView = (WebView)findViewById(R.id.knowledgeWebView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Every query, insert and delete on the two knowledge tables in this class uses the same
		// filter: title equals pageName and type is "1".
		Cursor cursor = database.query("konwlege_collection", null, "title=? and type=\"1\"", new String[]{pageName}, null, null, null);
		if(cursor!=null && cursor.getCount()>0){
			collected = true ;
		}else {
			collected = false ;
		}
		// konwlege_active is only checked when the page is not collected, since either row is
		// enough to allow cached content.
		boolean active = false ;
		if(!collected){
			Cursor cursor2 = database.query("konwlege_active", null, "title=? and type=\"1\"", new String[]{pageName}, null, null, null);
			if(cursor2!=null && cursor2.getCount()>0){
				active = true ;
			}
		}
		// Pages that are collected, or that loaded without error before, may come from the cache
		// with network fallback; all other pages bypass the cache.
		if(collected || active){
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		webView.getSettings().setBuiltInZoomControls(true); 		
		// From Honeycomb on, setDisplayZoomControls hides the on-screen zoom buttons while keeping
		// pinch zoom. Older versions fetch the WebView's ZoomButtonsController by reflection and
		// hide it, and any failure there is only logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){  
			webView.getSettings().setDisplayZoomControls(false);
		}else{  
			try {
				Class<?> webViewClass = Class.forName("android.webkit.WebView"); 
				Method method = webViewClass.getMethod("getZoomButtonsController");  
				ZoomButtonsController controller = (ZoomButtonsController) method.invoke(webView, (Object[])null);           
				if(null != controller) {  
					controller.setVisible(false);  
				}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		progressBar = (ProgressBar) findViewById(R.id.pb_top);
		webView.setWebChromeClient(new WebChromeClient() {  
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden at 100 and shown again for any lower value, so a new
				// navigation brings it back.
				if(newProgress==100){
					progressBar.setVisibility(View.GONE);
				}else {
					if(progressBar.getVisibility() == View.GONE){
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		app = (MyApplication)getApplication();
		// The URL is the base URL, then the URL-encoded page name, then ".ashx"; the one-argument
		// encode uses the platform default charset.
		String url = app.getBaseUrl() + URLEncoder.encode(pageName) + ".ashx";
		webView.loadUrl(url);
		// Exposes a JavascriptInterface to page scripts as window.imagelistner; the script
		// injected in onPageFinished calls its openImage with an image's src.
		webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.getSettings().setJavaScriptEnabled(true);
				// Removes the first child of #d0 when the selector finds no non-br elements inside
				// it. The script calls $, so it only acts if the loaded page provides jQuery.
				String js = "javascript:$('#d0').children(':first-child :not(br)').length==0 ? $('#d0').children(':first-child').remove() : ''" ;
				view.loadUrl(js) ;
				final KnowledgeDetailActivity activity = KnowledgeDetailActivity.this ;
				// Makes every img in the page call imagelistner.openImage with its own src when
				// tapped.
				view.loadUrl("javascript:(function(){" +
		                "var objs = document.getElementsByTagName(\"img\"); " + 
		                "for(var i=0;i<objs.length;i++)  " + 
		                "{    objs[i].onclick=function()      " + 
		                "{          window.imagelistner.openImage(this.src);      " + 
		                "}  }" +
		                "})()"); 
				// On a clean load, the page's konwlege_active row is replaced by a delete then an
				// insert. This keeps one row per title with the latest active_date, and the visit
				// then goes to history in the background.
				if(!activity.loadError){
					activity.database.delete("konwlege_active", "title=? and type=\"1\"", new String[]{activity.pageName});
					ContentValues values = new ContentValues();
					values.put("title", activity.pageName);
					values.put("active_date", DateTimeUtil.now());
					values.put("type", "1");
					activity.database.insert("konwlege_active", null, values);
					new SaveHistoryTask(activity).execute();
				}else {
					// On a failed load, the page body is replaced with the url404 string resource.
					String error = activity.getString(R.string.url404);
					String js1 = "javascript:document.body.innerHTML=\"" + error + "\"" ;
					view.loadUrl(js1) ;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Only records the failure; onPageFinished and the touch handler act on the flag.
				loadError = true ;
			}
			
			
			
		});
		Button btnShare = (Button)findViewById(R.id.btnToolsFx);
		btnShare.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppHelper.share(KnowledgeDetailActivity.this);
			}
		});
		shareView = (TextView)findViewById(R.id.tv_share);
		collectView = (TextView)findViewById(R.id.tv_collect);
		shareView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clears the menu bar's running animation before sharing.
				menuLayout.clearAnimation();
				AppHelper.share(KnowledgeDetailActivity.this);
			}
		});
		if(!collected){
			collectView.setText("添加收藏");
		}else {
			collectView.setText("取消收藏");
		}
		collectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuLayout.clearAnimation();
				// Adding deletes any existing row for this title first, so at most one row exists,
				// then inserts one stamped with the current time. Insert returns -1 on failure, so
				// a positive row id counts as success.
				if(!collected){
					database.delete("konwlege_collection", "title=? and type=\"1\"", new String[]{pageName});
					ContentValues values = new ContentValues();
					values.put("title", pageName);
					values.put("collection_date", DateTimeUtil.now());
					values.put("type", "1");
					long insert = database.insert("konwlege_collection", null, values);
					boolean inserted = true ;
					inserted = insert > 0 ;
					if(inserted){
						collected = true;
						collectView.setText("取消收藏");
						Toast.makeText(KnowledgeDetailActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(KnowledgeDetailActivity.this, "收藏失败！", Toast.LENGTH_SHORT).show();
					}
				}else {
					// Removing counts as success only if at least one row was deleted; the flag
					// and label change only on success.
					int delete = database.delete("konwlege_collection", "title=? and type=\"1\"", new String[]{pageName});
					boolean deleted = true ;
					deleted = delete >0 ;
					if(deleted){
						collected = false ;
						collectView.setText("添加收藏");
						Toast.makeText(KnowledgeDetailActivity.this, "取消成功！", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(KnowledgeDetailActivity.this, "取消失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.knowledge_detail, menu);
		// Returning false means the inflated menu is not shown.
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

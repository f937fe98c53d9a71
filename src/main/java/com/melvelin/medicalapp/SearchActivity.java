/*
 * Runs a keyword search screen with a hot-word tab and a history tab above a result list. onCreate
 * reads the search type from the launching intent and loads hot words from the local database into
 * rows of three buttons. It then registers a receiver for searchAction and builds both tabs. A
 * search, from the button or from a history row, hides the tabs and lists and starts a
 * medical-tool task when searchType is "2" or a knowledge task otherwise. Result clicks open a
 * screen that is again chosen by searchType.
 */
package com.melvelin.medicalapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.ButtonListAdapter;
import com.melvelin.adapter.ContentListAdapter;
import com.melvelin.adapter.EmptyListAdapter;
import com.melvelin.adapter.ApplyListAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.ItemInfo;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.knowledgeelement.KnowLedgeEleMainActivity;
import com.melvelin.medicinetools.ToolDetailActivity;
import com.tools.icd.ICDFourthActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Comes from the intent extra "type" and is compared with equals() throughout, so the activity
	 * must be started with that extra. It picks the database key, which task runs and what a
	 * result click opens.
	 */
	String searchType;
	EditText searchEdit;
	ListView searchListView;
	ListView historyListView;
	private Button backButton;
	private Button searchButton;
	private TextView backImgView;
	LinearLayout hotwordLayout;
	private TextView deleteHistoryView;
	
	/**
	 * Holds the hot words from getHotwords until loadHistory replaces it with history rows.
	 * History clicks index into this same field and read each entry as a Map with a "name" key.
	 */
	List historyList = new ArrayList();
	/**
	 * The receiver is registered for this action in onCreate, so broadcasts with it reach
	 * SearchResultReceiver while the activity is alive.
	 */
	public static String searchAction = "recisearch";
	CdssDatabaseHelper dbHelper;
	/**
	 * Used by result clicks for every type except "2". It is cleared at the start of each
	 * knowledge search.
	 */
	List searchResults = new ArrayList();
	/**
	 * Indexed by position on result clicks when searchType is "2". It is cleared at the start of
	 * each medical search.
	 */
	List toolResults = new ArrayList();
	
	Dialog dialog;
	
	private ButtonListAdapter buttonAdapter; 	
	String hotwordType = "热词";
	/**
	 * Starts equal to the hot-word tab's tag, the tab that is added first.
	 */
	String currentTab = "热词";
	MyApplication app;
	String typeId;	
	/**
	 * Built when the activity is constructed. It is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver receiver = new SearchResultReceiver(this);
	Intent intent;
	
	TabHost tabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);	
		
		intent = getIntent();
		searchType = intent.getStringExtra("type");
		app = (MyApplication)getApplication();
		typeId = app.typeId;
		
		searchEdit = (EditText)findViewById(R.id.editSearch);
		
		searchButton = (Button)findViewById(R.id.btn_Search);		
		searchButton.setOnClickListener(this);

		backImgView = (TextView)findViewById(R.id.tv_back_img);	

		searchListView = (ListView)findViewById(R.id.lv_search);		

		backButton = (Button)findViewById(R.id.returnBackMain);	
		
		hotwordLayout = (LinearLayout)findViewById(R.id.linearReCi);
		
		historyListView = (ListView)findViewById(R.id.lv_history);
		
		deleteHistoryView = (TextView)findViewById(R.id.tv_delete_history);
		
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		deleteHistoryView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backImgView.setOnClickListener(this);	
		
	    searchListView.setOnItemClickListener(this);
	    historyListView.setOnItemClickListener(this);
	    
        dbHelper = new CdssDatabaseHelper(this);
		// The query key is typeId only when typeId is "3" and the type is not "book". Both other
		// branches pass appId.
		if(app.typeId.equals("3") && searchType.equals("book")) {
			historyList = dbHelper.getHotwords(searchType, app.appId);
		} else if (!app.typeId.equals("3")) { 
			historyList = dbHelper.getHotwords(searchType, app.appId);
		} else {
			historyList = dbHelper.getHotwords(searchType, app.typeId);
		}
        // This adapter is never attached to a list; it only produces the button views placed
        // below.
        buttonAdapter = new ButtonListAdapter(this, historyList, searchType);
	    hotwordLayout.removeAllViews();
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
	        // hot word buttons are laid out three to a row
	        int wm = outMetrics.widthPixels;
	        int itemPadding=(int)(15 * outMetrics.density);
	        int itemMargin = (int)(15 * outMetrics.density);
	        // Four paddings cover the two outer edges plus the left margins of the second and
	        // third buttons. At 1080 px and density 3, the padding is 45 and each button is
	        // (1080-180)/3 = 300 px wide.
	        int itemWidth = (wm-4*itemPadding)/3;
	        // Top padding works out to 0 because both values are 15 dp. Every button adds its own
	        // topMargin instead.
	        hotwordLayout.setPadding(itemPadding, itemPadding-itemMargin, itemPadding, itemPadding);
	        LinearLayout linearLayout=null;
	        for (int i = 0; i < buttonAdapter.getCount(); i++) {
	        		
	        		// Button height is a fixed 140 pixels and is not scaled by density.
	        		LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(itemWidth, 140);
	        		// Every third item starts a new row, so seven hot words give rows of 3, 3 and
	        		// 1. Only the second and third buttons in a row get a left margin.
	        		if(i%3==0){
	        			linearLayout=new LinearLayout(this);
	        			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT,
	                1.0f
	        					));
	        			hotwordLayout.addView(linearLayout);
	        		}else{
	        			buttonParam.leftMargin=itemMargin;
	        		}
	        		View btnTag=buttonAdapter.getView(i, null, null);
	        		buttonParam.topMargin=itemMargin;
	            // linearLayout is non-null here because item 0 always creates the first row.
	            linearLayout.addView(btnTag,buttonParam);
	        }
		tabHost = (TabHost)findViewById(R.id.tabhost);
		
        IntentFilter filter = new IntentFilter();
        filter.addAction(searchAction);
        registerReceiver(receiver, filter);		
        
        View hotwordIndicator = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        TextView hotwordLabel = (TextView)hotwordIndicator.findViewById(R.id.tab_label);
        hotwordLabel.setText("热词");
        View historyIndicator = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
        TextView historyLabel = (TextView)historyIndicator.findViewById(R.id.tab_label);
        historyLabel.setText("历史");
        // setup() must run before addTab on a TabHost obtained through findViewById.
        tabHost.setup();     
        // The tags "热词" and "历史" are what SearchTabListener receives on a tab change.
        TabHost.TabSpec hotwordTab = tabHost.newTabSpec("热词").setIndicator(hotwordIndicator).setContent(R.id.linearReCi);
        tabHost.addTab(hotwordTab);
        TabHost.TabSpec historyTab = tabHost.newTabSpec("历史").setIndicator(historyIndicator).setContent(R.id.line_history);
        tabHost.addTab(historyTab);
        tabHost.setOnTabChangedListener(new SearchTabListener(this));
    	
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.returnBackMain:
		case R.id.tv_back_img:
			finish();
			break;
		case R.id.btn_Search:
			// Any non-empty text runs a search, including text that is only spaces. Empty text
			// just shows a toast.
			if (searchEdit.getText().toString()!=null&&!searchEdit.getText().toString().equals("")) {
				tabHost.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				hotwordLayout.setVisibility(View.GONE);			
				searchListView.setOnItemClickListener(this);		
				// Type "2" uses the medical-tool search; every other type uses the knowledge
				// search.
				if (searchType.equals("2")) {
					searchMedical(searchEdit.getText().toString());
				} else {
					searchKnowledge(searchEdit.getText().toString());
				}				
			} else {
				Toast.makeText(this, "请输入关键字！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_delete_history:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("温馨提示");
			dialog.setMessage("是否清空历史记录!");
			// The positive button has the cancel label and only dismisses. The confirm label sits
			// on the negative button, which runs ClearHistoryListener.
			dialog.setPositiveButton("取消", new DismissDialogListener(this));
			dialog.setNegativeButton("确定", new ClearHistoryListener(this));	
			// Not cancelable, so the dialog closes only through one of its two buttons.
			dialog.setCancelable(false);
			dialog.create().show();		
			break;
		default:
			break;
		}
	}
	
	/**
	 * When offline it shows a toast, and installs an EmptyListAdapter only if the list has no
	 * adapter or no data rows, counting rows minus headers and footers. Results already shown stay
	 * in place. When online it saves the keyword, shows a loading dialog, resets toolResults and
	 * the list adapter, then starts MedicalSearchTask.
	 */
	final void searchMedical(String name) {
		if(!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			if(searchListView.getAdapter()==null ||
					searchListView.getCount()-searchListView.getHeaderViewsCount()-searchListView.getFooterViewsCount()<=0) {
				EmptyListAdapter emptyAdapter = new EmptyListAdapter(this, searchListView);
				searchListView.setAdapter(emptyAdapter);
			}
		} else {
			// The keyword is written to history before the task starts, so the save happens
			// whatever the search returns.
			dbHelper.saveHistory(name, searchType, app.appId, app.typeId);
			
			// Kept in the field rather than a local, so the dialog stays reachable after this
			// method returns.
			dialog = DialogUtil.createLoadingDialog(this, "搜索中...");
			dialog.show();
			toolResults.clear();
			ContentListAdapter contentAdapter = new ContentListAdapter(this, null);
			searchListView.setAdapter(contentAdapter);
			new MedicalSearchTask(this, name).execute(new HashMap[] {});
		}		
	}

	// reloads the search history list
	static void loadHistory(SearchActivity activity) {
		if (activity.app.typeId.equals("3") && activity.searchType.equals("book")) {
			activity.historyList = activity.dbHelper.getHistoryList(activity.searchType, activity.app.appId, activity.app.typeId);
		} else if (!activity.app.typeId.equals("3")) {
			activity.historyList = activity.dbHelper.getHistoryList(activity.searchType, activity.app.appId, activity.app.typeId);
		} else {
			activity.historyList = activity.dbHelper.getHistoryList(activity.searchType, activity.app.typeId, activity.app.typeId);
		}
		System.out.println("list的条数" + activity.historyList.size());
		ApplyListAdapter historyAdapter = new ApplyListAdapter(activity, activity.historyList);
		activity.historyListView.setAdapter(historyAdapter);
	}

    /**
     * Follows the same steps as searchMedical, but clears searchResults and starts SearchTask.
     */
    public final void searchKnowledge(String name) {
    	if(!SoapClient.isNetworkAvailable(this)) {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			if(searchListView.getAdapter()==null ||
					searchListView.getCount()-searchListView.getHeaderViewsCount()-searchListView.getFooterViewsCount()<=0) {
				EmptyListAdapter emptyAdapter = new EmptyListAdapter(this, searchListView);
				searchListView.setAdapter(emptyAdapter);
			}
		} else {
			dbHelper.saveHistory(name, searchType, app.appId, app.typeId);
			
			dialog = DialogUtil.createLoadingDialog(this, "搜索中...");
			dialog.show();
			searchResults.clear();
			ContentListAdapter contentAdapter = new ContentListAdapter(this, null);
			searchListView.setAdapter(contentAdapter);
			new SearchTask(this, name).execute(new HashMap[] {});
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Rows with a negative id are ignored.
		if (id>=0) {
			switch (parent.getId()) {
			case R.id.lv_search:
				// For the reminder type, the chosen item's id goes back to the caller as
				// "yaopinName" with result code 10. This branch indexes by id, not by position.
				if(searchType.equals("服药提醒")) {
					Intent intent = new Intent();
    			intent.putExtra("yaopinName", ((ItemInfo)searchResults.get((int)id)).getId());
					setResult(10, intent);
					finish();
				} else if (searchType.equals("2")) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("tooldetail", (Serializable)toolResults.get(position));
					Intent it = new Intent();
					it.setClass(this, ToolDetailActivity.class);
					it.putExtras(bundle);
					startActivity(it);
				} else if (searchType.equals("book")|| app.typeId.equals("9")|| searchType.equals("pharmace")) {
					Intent intent = new Intent();
					intent.setClass(this, KnowLedgeEleMainActivity.class);
					Bundle bundle = new Bundle();
    			bundle.putString("knowledgepage", ((ItemInfo)searchResults.get(position)).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (searchType.equals("icd")) {
					Intent intent = new Intent(this, ICDFourthActivity.class);
					intent.putExtra("icdcode", ((ItemInfo)searchResults.get(position)).getName());
					intent.putExtra("icdname", ((ItemInfo)searchResults.get(position)).getId());
					startActivity(intent);
				}
				break;
			case R.id.lv_history:
				// Fills the edit box and runs the same search path as the search button. The tabs
				// and lists are hidden afterwards, even when the search stopped because the device
				// is offline.
				searchEdit.setText((CharSequence) ((Map) historyList.get(position)).get("name"));
				if (searchType.equals("2")) {
					searchMedical((String) ((Map) historyList.get(position)).get("name"));
				} else {
					searchKnowledge((String) ((Map) historyList.get(position)).get("name"));
				}
				tabHost.setVisibility(View.GONE);
				historyListView.setVisibility(View.GONE);
				hotwordLayout.setVisibility(View.GONE);
				searchListView.setOnItemClickListener(this);
				historyListView.setOnItemClickListener(this);
				break;
			default:
				break;
			}
		}
	}
	

}

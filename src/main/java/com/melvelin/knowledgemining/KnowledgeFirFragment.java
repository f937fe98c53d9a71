/*
 * Runs the knowledge-search home screen. On activity creation it wires the buttons, builds a
 * hot-word tab and a history tab, registers one receiver for two actions, and starts loading hot
 * words behind a loading dialog. The update button pages through the hot words twenty at a time,
 * and layoutGrid lays each page out in a three-column grid. The search button takes the typed
 * keyword, reduces allGroup to the ticked sub-items through filterSelected and runs SearchTask;
 * tapping a list row searches that row's name. History reloads on each resume, and the receiver is
 * unregistered on destroy.
 */
package com.melvelin.knowledgemining;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.RecordListAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("ValidFragment")
public class KnowledgeFirFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	LinearLayout searchLayout;
	/**
	 * Start index of the hot-word page that the update button last chose.
	 */
	int offset = 0;
	/**
	 * Running total of hot words laid out by layoutGrid; the update button compares it with
	 * hotWords.size() to decide whether to move on or wrap to zero.
	 */
	int count = 0;
	List hotWords;
	RecordListAdapter hotWordAdapter;
	List talksList = new ArrayList();
	TabHost tabhost;
	Button selectBtn;
	private TextView clearHistoryButton;
	/**
	 * Every group with all its selectable children; filterSelected reduces it to selectGroup on
	 * each search press.
	 */
	List<KnowledgeGroup> allGroup = new ArrayList<KnowledgeGroup>();
	/**
	 * Only the groups and children that were ticked at the last search press; openRangeSearch
	 * passes it on as the range.
	 */
	List<KnowledgeGroup> selectGroup = new ArrayList<KnowledgeGroup>();
	/**
	 * Same string as KnowledgeRightFragment's selectAction, so one broadcast reaches the receivers
	 * of both fragments.
	 */
	String selectAction = "com.example.action.chageselect";
	String hotWordAction = "com.example.action.reciremovezztz";
	/**
	 * The hot-word page the grid shows; each update press replaces it with a new list.
	 */
	List currentItems = new ArrayList();
	/**
	 * Set from the input by the search button or from a row by a list tap, then read by
	 * openSearchAll and openRangeSearch.
	 */
	String keyword = "";
	String searchText;
	Dialog loadingDialog;
	List historyItems = new ArrayList();
	MyApplication app;
	SearchCacheAdapter historyAdapter;
	TextView searchButton;
	EditText keywordInput;
	CdssDatabaseHelper dataHelper;
	/**
	 * The same receiver instance handles both the select and the hot-word actions.
	 */
	private BroadcastReceiver receiver = new FirFragmentReceiver(this);
	private SlidingMenu slidingMenu;
	private TextView backBtn;
	TextView updateBtn;
	/**
	 * The no-argument form is the one used when the system recreates the fragment; slidingMenu
	 * stays null then.
	 */
	public KnowledgeFirFragment(){		
	}
	
	public KnowledgeFirFragment(SlidingMenu menu) {
		this.slidingMenu = menu;
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_knowledge_fir_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// super must run first because it sets context, which the rest of this method uses.
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		app = (MyApplication)getActivity().getApplication();
		dataHelper = new CdssDatabaseHelper(this.context);
		selectBtn = (Button)view.findViewById(R.id.tv_select);
		selectBtn.setOnClickListener(this);
		backBtn = (TextView)view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		updateBtn = (TextView)view.findViewById(R.id.update);
		updateBtn.setVisibility(View.GONE);
		updateBtn.setOnClickListener(this);
		listView = (ListView)view.findViewById(R.id.knowlistView); 
		listView.setOnItemClickListener(this);
		searchButton = (TextView)view.findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(this);
		
		searchLayout = (LinearLayout)view.findViewById(R.id.search_linear);
		keywordInput = (EditText)view.findViewById(R.id.et_searchTxt);
		
		clearHistoryButton = (TextView)view.findViewById(R.id.tv_del_history);
		clearHistoryButton.setOnClickListener(this);
		
		View clearhistory =((Activity) context).getLayoutInflater().inflate(R.layout.item_clear_history, null,false);
		TextView clearbtn = (TextView)clearhistory.findViewById(R.id.clearHistoryBtn);
		// The clear button inside the inflated item view gets ClearClickListener; the item view
		// itself gets no click handler.
		clearbtn.setOnClickListener(new ClearClickListener(this));
		clearhistory.setOnClickListener(null);
		
		// Each tab indicator is a separate inflated copy of the tabwidget layout, because one view
		// cannot sit in two tabs.
		View hotWordTab =LayoutInflater.from(context).inflate(R.layout.tabwidget, null);
		TextView hotWordLabel = (TextView)hotWordTab.findViewById(R.id.tab_label);
		hotWordLabel.setText("热词");
		
		View historyTab =LayoutInflater.from(context).inflate(R.layout.tabwidget, null);
		TextView historyLabel = (TextView)historyTab.findViewById(R.id.tab_label);
		historyLabel.setText("历史");
		
		tabhost = (TabHost) view.findViewById(R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		tabhost.setup();  
		
		
		//添加“热词”页卡
        TabHost.TabSpec tab1 = tabhost.newTabSpec("热词");
        tab1.setIndicator(hotWordTab);
        tab1.setContent(R.id.scrollView1);
        tabhost.addTab(tab1); 
        //添加"历史"页卡
        TabHost.TabSpec tab2 = tabhost.newTabSpec("历史");
        tab2.setIndicator(historyTab);
        tab2.setContent(R.id.line_history);
        tabhost.addTab(tab2);
        
        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(selectAction);
        // The one receiver is registered twice with separate filters to cover both actions; the
        // single unregisterReceiver in onDestroy removes both registrations.
        this.context.registerReceiver(receiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(hotWordAction);
        this.context.registerReceiver(receiver, filter1);
        loadingDialog = DialogUtil.createLoadingDialog(this.context, "请稍后...");  
        // The dialog is dismissed elsewhere, presumably when the hot-word task finishes.
        loadingDialog.show(); 
        hotWords = new ArrayList();
        
		HashMap<String,Object> params = new HashMap<String,Object>();
		LoadHotWordsTask task = new LoadHotWordsTask(this);
		// The map is empty and only fills the HashMap varargs.
		task.execute(new HashMap[]{params});

		
	}
	
	/**
	 * Hands the key to AddHistoryTask; the map passed to execute is empty.
	 */
	static void addHistory(KnowledgeFirFragment fragment, String key) {
		HashMap<String,Object> params = new HashMap<String,Object>();
		new AddHistoryTask(fragment, key).execute(new HashMap[]{params});
	}
	
	/**
	 * Opens KnowledgeThreeActivity for the current keyword with the range fixed to 全部, which that
	 * activity shows as "范围:全部".
	 */
	static void openSearchAll(KnowledgeFirFragment fragment) {
		Intent intent = new Intent(fragment.context, KnowledgeThreeActivity.class);
		intent.putExtra("key", fragment.keyword);
		intent.putExtra("range", "全部");
		fragment.startActivity(intent);
	}
	
	/**
	 * Rebuilds the hot-word grid from hotWordAdapter with three cells per row, each cell (screen
	 * width minus four margins)/3 wide and 140 px high. For example, on a 1080 px screen with
	 * density 3 the margin is 45, so each cell is (1080-180)/3 = 300 px wide, with 45 px gaps at
	 * both edges and between cells.
	 */
	final void layoutGrid() {
        searchLayout.removeAllViews();   
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int margin = (int) (15 * dm.density);
        int h_margin = (int) (15 * dm.density);
        int width = (screenWidth - margin * 4) / 3;
        // The top padding works out to 0 because margin equals h_margin; each cell's topMargin
        // supplies the vertical gap instead.
        searchLayout.setPadding(margin, margin - h_margin, margin, margin);
        LinearLayout row = null;
        for (int i = 0; i < hotWordAdapter.getCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, 140);
            // Cells 0, 3, 6 and so on start a new row; the others get a left margin, so gaps fall
            // only between cells.
            if (i % 3 == 0) {
                //每行记录设定
                row = new LinearLayout(context);
                row.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.0f));
                searchLayout.addView(row);
            } else {
                params.leftMargin = h_margin;
            }
            View cell = hotWordAdapter.getView(i, null, null);
            params.topMargin = h_margin;
            row.addView(cell, params);
        }
        // count grows by the number of cells just drawn; after pages of 20, 20 and 5 from 45 words
        // it equals hotWords.size().
        count+=hotWordAdapter.getCount();
    }
	
	/**
	 * Starts LoadHistoryTask with an empty params map.
	 */
	final void loadHistory() {
		HashMap<String,Object> params = new HashMap<String,Object>();
		LoadHistoryTask task = new LoadHistoryTask(this);
		task.execute(new HashMap[]{params});
	}
	
	/**
	 * Each call creates and shows a new loading dialog, then starts SearchTask with no params.
	 */
	public final void search() {
		loadingDialog = DialogUtil.createLoadingDialog(this.context, "请稍后...");  
        loadingDialog.show(); 
		SearchTask task = new SearchTask(this);
		task.execute(new HashMap[0]);
	}
	
	/**
	 * Opens KnowledgeTwoActivity with the keyword and, as the range, the groups filtered at the
	 * last search press.
	 */
	public final void openRangeSearch () {
		Intent intent = new Intent(this.context, KnowledgeTwoActivity.class);
		intent.putExtra("key", keyword);
		intent.putExtra("range", (Serializable)selectGroup);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated; context must still be set here.
		this.context.unregisterReceiver(receiver);
	}
	
	@Override
	public void onResume() {
		// The history list reloads on every resume, before super.onResume runs.
		loadHistory();
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {	
		case R.id.btn_back:
			((Activity)this.context).finish();
			break;
		case R.id.tv_select:
			slidingMenu.toggle();
			break;
		case R.id.searchBtn: 
			InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's state instead of only hiding it.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// Empty input shows a toast instead of searching; text made only of spaces counts as
			// non-empty here.
			if (!this.keywordInput.getText().toString().equals("") && this.keywordInput != null) {
				//搜索
				this.keyword = this.keywordInput.getText().toString();
				// The selection is read only on this press, so ticks made later leave selectGroup
				// unchanged until the next press.
				selectGroup = filterSelected(allGroup);
				this.search();
			} else {
				Toast.makeText(this.context, "请输入关键字", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.update:
			currentItems = new ArrayList();
			// Pages through hotWords 20 at a time and wraps to 0 at the end; for example with 45
			// items the pages are 0-19, 20-39, 40-44, then back to 0.
			if ((hotWords.size() - count) > 0) {
				offset = count;
			} else {
				offset = 0;
				count = 0;
			}
			if (offset + 20 < hotWords.size()) {
				for (int i = offset; i < offset + 20; i++) {
					currentItems.add(hotWords.get(i));
				}
			} else {
				for (int i = offset; i < hotWords.size(); i++) {
					currentItems.add(hotWords.get(i));
				}
			}
			// A new adapter over the new page lets layoutGrid redraw the grid from scratch.
			hotWordAdapter = new RecordListAdapter(this.context, currentItems);
			layoutGrid();
			
			break;
		case R.id.tv_del_history:
			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setTitle("温馨提示");
			
			// The positive button is labelled 取消 (cancel) and the negative one 确定 (confirm), so
			// the clearing listener sits on the negative button.
			builder.setMessage("是否清空历史记录!").setPositiveButton("取消", new DismissListener(this))
			.setNegativeButton("确定", new ConfirmClearHistoryListener(this));
			builder.setCancelable(false);
			builder.create().show();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes displayItems directly, so that list must match the rows; this search
		// does not re-read the ticked groups.
		keyword = displayItems.get(position).name;
		search();
	
	}
	
	ListView listView;
	List<NamedValue> displayItems = new ArrayList<NamedValue>();
	/**
	 * Groups the selected children by group name. Each child with selected set is appended under
	 * its group's name, so two groups with the same name merge. Groups with no selected child are
	 * dropped, and the output follows HashMap key order rather than input order. Example: 诊疗指南
	 * with 临床表现 and 治疗方案 ticked, plus 药品字典 with none ticked, gives one group holding those two
	 * children.
	 */
	protected static List<KnowledgeGroup> filterSelected(List<KnowledgeGroup> list) {
		List<KnowledgeGroup> results = new ArrayList<KnowledgeGroup>();
		Map<String, List<SelectableItem>> groupMap = new HashMap<String, List<SelectableItem>>();
		for (KnowledgeGroup group : list) {
			for (SelectableItem child : (List<SelectableItem>) group.children) {
				if (child.selected) {
					if (groupMap.containsKey(group.name)) {
						groupMap.get(group.name).add(child);
					} else {
						groupMap.put(group.name, new ArrayList<SelectableItem>());
						groupMap.get(group.name).add(child);
					}
				}
			}
		}
		Set<String> keys = groupMap.keySet();
		for (String key : keys) {
			// Each rebuilt group gets false as its third argument, as the groups in
			// KnowledgeRightFragment do.
			results.add(new KnowledgeGroup(key, groupMap.get(key), false));
		}
		return results;
	}
}

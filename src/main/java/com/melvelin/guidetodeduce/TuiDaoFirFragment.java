/*
 * Runs the symptom selection screen. The screen has a hot-word grid paged 20 symptoms at a time
 * from the chosen category, a grid of chosen symptoms, a history tab and a search box that either
 * adds a typed symptom or starts the deduction. SymptomLoadTask fills allSymptoms and the first
 * page. TuiDaoReceiver reloads the list when the side menu picks a category, and sets one
 * symptom's selected flag on a remove broadcast. shownSymptoms is the shared state: every page
 * viewed joins it, its selected flags drive the chosen grid, and submitSelected turns the chosen
 * names into a saved history entry and an Intent for TuiDaoTwoFragment.
 */
package com.melvelin.guidetodeduce;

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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melvelin.adapter.DeduceListAdapter;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgemining.BaseFragment;
import com.melvelin.knowledgemining.ToastUtil;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推导首页：选择症状
 * 
 */
@SuppressLint("ValidFragment")
public class TuiDaoFirFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Runs after onCreateView, so getView() returns the inflated layout. selectedLayout is looked
	 * up in the activity rather than in this fragment's view.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		// 创建数据处理对象
		dataManager = new CdssDatabaseHelper(context);
		app = (MyApplication) ((Activity) context).getApplication();
		selectButton = (Button) v.findViewById(R.id.tv_select);
		selectButton.setOnClickListener(this);
		backButton = (TextView) v.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		searchLayout = (LinearLayout) v.findViewById(R.id.search_linear);
		updateButton = (TextView) v.findViewById(R.id.update);
		updateButton.setOnClickListener(this);
		clearHistoryButton = (TextView) v.findViewById(R.id.tv_del_history);
		listView = (ListView) v.findViewById(R.id.tuidaolistView);
		listView.setOnItemClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		searchButton = (TextView) v.findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(this);
		View hotWordTab = LayoutInflater.from(context).inflate(R.layout.tabwidget, null);
		TextView hotWordLabel = (TextView) hotWordTab.findViewById(R.id.tab_label);
		hotWordLabel.setText("热词");
		View historyTab = LayoutInflater.from(context).inflate(R.layout.tabwidget, null);
		TextView historyLabel = (TextView) historyTab.findViewById(R.id.tab_label);
		historyLabel.setText("历史");
		tabHost = (TabHost) v.findViewById(R.id.tabhost);
		// setup() must come before addTab, because this TabHost is found by id rather than
		// supplied by a TabActivity.
		tabHost.setup();
		// 热度
		TabHost.TabSpec hotWordSpec = tabHost.newTabSpec("热词").setIndicator(hotWordTab).setContent(R.id.line_ReCi);
		tabHost.addTab(hotWordSpec);
		// 历史记录
		TabHost.TabSpec historySpec = tabHost.newTabSpec("历史").setIndicator(historyTab).setContent(R.id.lv_history);
		tabHost.addTab(historySpec);
		// The tab ids "热词" and "历史" passed to newTabSpec are the ids TuiDaoTabListener compares
		// against.
		tabHost.setOnTabChangedListener(new TuiDaoTabListener(this));
		searchInput = (EditText) v.findViewById(R.id.et_searchTxt);
		searchInput.addTextChangedListener(new TuiDaoSearchWatcher(this));
		selectedLayout = (LinearLayout) getActivity().findViewById(R.id.layout_classify);
		// 注册监听器
		IntentFilter filter = new IntentFilter();
		filter.addAction(classRangeAction);
		// The receiver serves both the category-range action and the remove action, and it stays
		// registered until onDestroy.
		context.registerReceiver(receiver, filter);
		IntentFilter removeFilter = new IntentFilter();
		removeFilter.addAction(removeAction);
		context.registerReceiver(receiver, removeFilter);
		// The first load uses category key "1", the same key submitSelected uses for its default
		// category.
		loadKeywords("1");
	}

	// 供接收器按类别重新加载
	static void requestKeywords(TuiDaoFirFragment fragment, String classKey) {
		// Static entry point so TuiDaoReceiver can reach the private loadKeywords.
		fragment.loadKeywords(classKey);
	}

	// 据类别或名称加载查询结果
	private void loadKeywords(String classkey) {
		// The dialog must be showing before the task starts, because SymptomLoadTask.onPostExecute
		// dismisses whatever loadingDialog holds. allSymptoms is emptied so that paging sees no
		// stale items until doInBackground replaces the list.
		loadingDialog = DialogUtil.createLoadingDialog(context, "请稍后...");
		loadingDialog.show();
		allSymptoms = new ArrayList();
		HashMap<String, String> params = new HashMap<String, String>();
		SymptomLoadTask task = new SymptomLoadTask(this, classkey);
		task.execute(new HashMap[] { params });
	}

	// 保存选中的症状并跳转到推导结果
	private void submitSelected(List keywords) {
		// A null list means collect the selected names from allSymptoms; otherwise the given names
		// are copied as they are. If no names result, only a toast is shown. Otherwise the names
		// are saved as history, the history list is reloaded, and TuiDaoTwoFragment starts with
		// the category under "cat" and the names under "zztzs".
		List selected = new ArrayList();
		if (keywords == null) {
			for (DeduceItem item : (List<DeduceItem>) allSymptoms) {
				if (item.selected) {
					selected.add(item.name);
				}
			}
		} else {
			for (int i = 0; i < keywords.size(); i++) {
				selected.add(keywords.get(i));
			}
		}
		if (selected.size() > 0) {
			dataManager.saveHistoryType4(selected);
			refreshHistoryList();
			Intent i = new Intent();
			// selectedCategory stays null until the side menu broadcasts a choice, so without a
			// choice the "外科学类" item with key "1" is sent.
			if (selectedCategory == null) {
				selectedCategory = new TuiDaoRangeItem("外科学类", "1", true);
			}
			i.putExtra("cat", selectedCategory);
			i.putExtra("zztzs", (Serializable) selected);
			i.setClass(context, TuiDaoTwoFragment.class);
			startActivity(i);
		} else {
			ToastUtil.showToast(context, "还未选择症状!");
		}
	}

	/**
	 * Lays out hotWordAdapter's cells three per row; each row is a new horizontal LinearLayout.
	 */
	final void refreshHotWordGrid() {
		searchLayout.removeAllViews();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		float density = dm.density;
		// Both paddings are 15dp in pixels, which is 45 at density 3. A 1080px-wide screen then
		// gives cells (1080 − 4·45)/3 = 300px wide: three cells plus four 45px gaps fill the
		// width. The height is a fixed 140px and the top padding is 45 − 45 = 0.
		int padding = (int) (density * 15);
		int padding2 = (int) (density * 15);
		// 每行最多3个
		int width = (screenWidth - padding * 4) / 3;
		int height = 140;
		searchLayout.setPadding(padding, padding - padding2, padding, padding);
		LinearLayout currLine = null;
		for (int i = 0; i < hotWordAdapter.getCount(); i++) {
			android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(width, height);
			// Every third index starts a new row: cells 0–2 share the first row and cell 3 opens
			// the second. Only the later cells in a row get a left margin, which forms the gaps
			// between cells.
			if (i % 3 == 0) {
				currLine = new LinearLayout(context);
				currLine.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				searchLayout.addView(currLine);
			} else {
				param.leftMargin = padding2;
			}
			// 生成子View
			View cellView = hotWordAdapter.getView(i, null, null);
			param.topMargin = padding2;
			currLine.addView(cellView, param);
		}
		// Advancing by the cells drawn lets the next "update" press continue where this page
		// ended.
		pageOffset += hotWordAdapter.getCount();
	}

	/**
	 * Reloads type "4" history from the database and binds a new adapter each time. onItemClick
	 * indexes historyItems by list position, so historyItems must always be the list the adapter
	 * shows.
	 */
	final void refreshHistoryList() {
		// 初始化列表view
		historyItems = dataManager.getHistoryType4();
		TuiDaoHistoryAdapter listItemAdapter = new TuiDaoHistoryAdapter(context, historyItems);
		listView.setAdapter(listItemAdapter);
	}

	/**
	 * Rebuilds the selected-symptom grid from the checked entries of shownSymptoms, which keeps
	 * those of earlier pages.
	 */
	protected final void refreshSelectedGrid() {
		selectedLayout.removeAllViews();
		List selectedItems = new ArrayList();
		selectedItems.clear();
		// Only shownSymptoms is scanned. A symptom typed into the search box shows here because it
		// was appended there already selected.
		for (DeduceItem item : (List<DeduceItem>) shownSymptoms) {
			if (item.selected) {
				selectedItems.add(item);
			}
		}
		// 绘制已选症状grid
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		float density = dm.density;
		int padding = (int) (density * 15);
		int padding2 = (int) (density * 15);
		// 每行最多3个
		int width = (screenWidth - padding * 4) / 3;
		int height = 140;
		// 绘制已选症状列表
		TuiDaoSelectAdapter selectAdapter = new TuiDaoSelectAdapter(this, context, selectedItems);
		// Laid out as in refreshHotWordGrid, three cells per row, but pageOffset is left alone.
		selectedLayout.setPadding(padding, padding - padding2, padding, padding);
		LinearLayout currLine = null;
		for (int i = 0; i < selectAdapter.getCount(); i++) {
			android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(width, height);
			if (i % 3 == 0) {
				currLine = new LinearLayout(context);
				currLine.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				selectedLayout.addView(currLine);
			} else {
				param.leftMargin = padding2;
			}
			// 生成子View
			View cellView = selectAdapter.getView(i, null, null);
			param.topMargin = padding2;
			currLine.addView(cellView, param);
		}
	}

	// 设置选中状态
	public final void setKeywordChecked(boolean status) {
		for (int i = 0; i < shownSymptoms.size(); i++) {
			// Matches by name against selectedKeyword, which TuiDaoReceiver sets just before
			// calling. Only the first match changes; with no match, the grid is redrawn unchanged.
			if (((DeduceItem) shownSymptoms.get(i)).name.equals(selectedKeyword.name)) {
				((DeduceItem) shownSymptoms.get(i)).selected = status;
				break;
			}
		}
		refreshSelectedGrid();

	}

	// -----------------------------------------------
	// Component Lifecycle
	// -----------------------------------------------

	public TuiDaoFirFragment() {
		super();
	}

	/**
	 * TuiDaoMainActivity uses this constructor so that the tv_select button can toggle the shared
	 * sliding menu.
	 */
	public TuiDaoFirFragment(SlidingMenu slidingMenu) {
		super();
		this.slidingMenu = slidingMenu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.activity_tuidao_fir_fragment, null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated.
		context.unregisterReceiver(receiver);
	}

	// 事件响应
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			((Activity) context).finish();
			break;
		case R.id.tv_select:
			slidingMenu.toggle();
			break;
		case R.id.update:
			List batch = new ArrayList();
			// Wraps around: once the offset reaches the end of allSymptoms, paging restarts at
			// item 0.
			if (allSymptoms.size() - pageOffset > 0) {
				pageStart = pageOffset;
			} else {
				pageStart = 0;
				pageOffset = 0;
			}
			// A page holds at most 20 items. With 45 symptoms and pageOffset 40, pageStart is 40
			// and 40 + 20 ≥ 45, so items 40–44 are taken and pageOffset becomes 45. The next press
			// finds 45 − 45 = 0 left and restarts at item 0.
			if (pageStart + 20 < allSymptoms.size()) {
				for (int m = pageStart; m < pageStart + 20; m++) {
					batch.add(allSymptoms.get(m));
				}
			} else {
				for (int m = pageStart; m < allSymptoms.size(); m++) {
					batch.add(allSymptoms.get(m));
				}
			}
			// The new page joins shownSymptoms, so the symptoms chosen or added so far stay chosen.
			for (Object item : batch) if (!shownSymptoms.contains(item)) shownSymptoms.add(item);
			// The grid shows only this batch; refreshHotWordGrid then advances pageOffset by the
			// batch size.
			hotWordAdapter = new DeduceListAdapter(context, batch);
			refreshHotWordGrid();
			break;
		case R.id.searchBtn:
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard, hiding it when it is showing.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			// The button text is the mode switch kept by TuiDaoSearchWatcher: "添加" while the input
			// holds text, "推导" once it is empty or after an add.
			if (searchButton.getText().equals("添加")) {
				String temp = searchInput.getText().toString();
				boolean flag = false;
				DeduceItem item = new DeduceItem();
				item.name = temp;
				item.selected = true;
				// A same-named entry counts as a duplicate only while it is selected. A matching
				// unselected entry does not stop the new item from being appended.
				for (int i = 0; i < shownSymptoms.size(); i++) {
					if (temp.equals(((DeduceItem) shownSymptoms.get(i)).name)
							&& ((DeduceItem) shownSymptoms.get(i)).selected) {
						flag = true;
						break;
					}
				}
				if (flag) {
					Toast.makeText(context, "已存在，请重新输入！", Toast.LENGTH_SHORT).show();
					// Clearing the input fires TuiDaoSearchWatcher, whose afterTextChanged sets
					// "推导"; the next line sets the same text.
					searchInput.setText("");
					searchButton.setText("推导");
				} else {
					// The item arrives already selected, so refreshSelectedGrid shows it
					// immediately.
					shownSymptoms.add(item);
					refreshSelectedGrid();
					searchInput.setText("");
					searchButton.setText("推导");
				}
			} else if (searchButton.getText().toString().equals("推导")) {
				// Only selected entries go out, and shownSymptoms keeps every viewed page, so
				// picks made on earlier pages are included.
				List selectedNames = new ArrayList();
				for (int i = 0; i < shownSymptoms.size(); i++) {
					if (((DeduceItem) shownSymptoms.get(i)).selected) {
						selectedNames.add(((DeduceItem) shownSymptoms.get(i)).name);
					}
				}
				submitSelected(selectedNames);
				refreshHistoryList();
			}
			break;
		case R.id.tv_del_history:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("温馨提示");
			// The positive "取消" button only closes the dialog, while the negative "确定" button
			// clears the history. setCancelable(false) means only these two buttons close it.
			builder.setMessage("是否清空历史记录!").setPositiveButton("取消", new CancelDialogListener(this)).setNegativeButton("确定", new ClearHistoryListener(this));
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	// 点击历史记录，按其中的症状重新推导
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each history row is a Map whose "name" is a comma-joined list: "a,b" becomes two names
		// that are resubmitted directly. split drops trailing empty strings, so "a,b," gives the
		// same two names.
		String name = (String) ((Map) historyItems.get(position)).get("name");
		List historyKeywords = new ArrayList();
		String[] names = name.split("\\,");
		for (int i = 0; i < names.length; i++) {
			historyKeywords.add(names[i]);
		}
		submitSelected(historyKeywords);
	}

	// -----------------------------------------------
	// Fields
	// -----------------------------------------------
	private TextView backButton;
	private TextView updateButton;
	private TextView clearHistoryButton;
	private Button selectButton;
	TextView searchButton;
	EditText searchInput;
	TabHost tabHost;
	LinearLayout selectedLayout;
	LinearLayout searchLayout;
	ListView listView;
	// 数据管理对象
	CdssDatabaseHelper dataManager;
	// 全局变量
	MyApplication app;
	// 历史记录列表
	List historyItems;
	// 分页浏览用-开始
	int pageStart = 0;
	// 分页浏览用-偏移量
	int pageOffset = 0;
	// 当前选中分类的所有症状
	List allSymptoms;
	// 当前显示的症状
	List shownSymptoms = new ArrayList();
	// 热词列表Adapter
	DeduceListAdapter hotWordAdapter;
	// 当前选中的分类范围
	TuiDaoRangeItem selectedCategory;
	// 当前选中的症状
	DeduceItem selectedKeyword;
	// 广播action
	String removeAction = "com.example.action.tuidaoremovezztz";
	/**
	 * Must match TuiDaoRightFragment.action, the action the side menu broadcasts with the chosen
	 * category.
	 */
	String classRangeAction = "com.example.action.tuidaoclassrange";
	String removeSelectAction = "com.example.action.tuidaoremovezztzselect";
	List selectedKeywords = new ArrayList();
	int pageSize = 9;
	// 等待画面
	Dialog loadingDialog;
	/**
	 * TuiDaoTabListener overwrites this with the id of each tab the user opens.
	 */
	String currentTab = "热词";
	Boolean checkedFlag = false;
	// 消息接收器
	private BroadcastReceiver receiver = new TuiDaoReceiver(this);
	private SlidingMenu slidingMenu;
}

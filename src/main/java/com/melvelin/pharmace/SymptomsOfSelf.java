/*
 * Runs the symptom deduction screen as a fragment inside a sliding menu. It loads hot symptom
 * words with SymptomsLoadTask and shows them in pages of up to 20 in a three-column grid. Typed
 * symptoms can be added to selectedList, and the chosen ones are drawn as tags in the host
 * activity's classify layout. "推导" saves the chosen names as type-6 history and opens the result
 * screen with them and a category. A hot/history tab host, text watcher and broadcast receiver are
 * wired in onActivityCreated, and the receiver is removed in onDestroy.
 */
package com.melvelin.pharmace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.melvelin.guidetodeduce.DeduceItem;
import com.melvelin.guidetodeduce.TuiDaoHistoryAdapter;
import com.melvelin.guidetodeduce.TuiDaoRangeItem;
import com.melvelin.knowledgemining.BaseFragment;
import com.melvelin.knowledgemining.ToastUtil;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ValidFragment lint is suppressed because the only constructor takes the sliding menu, which
 * tv_select clicks toggle.
 */
@SuppressLint("ValidFragment")
public class SymptomsOfSelf extends BaseFragment implements
		OnItemClickListener {

	// 历史记录
	CdssDatabaseHelper historyStore;

	MyApplication app;
	Dialog loadingDialog;
	LinearLayout searchLayout;
	LinearLayout classifyLayout;
	List hotWords;
	EditText searchEdit;
	/**
	 * pageStart is the first hot-word index of the current batch, and loadedCount is how many hot
	 * words have been shown since the last wrap-around. Both drive the "换一批" paging in onClick.
	 */
	int pageStart = 0;
	int loadedCount = 0;
	DeduceItem selectedItem;
	DeduceListAdapter hotAdapter;
	TuiDaoRangeItem category;

	// 历史记录
	ListView historyListView;

	private SlidingMenu slidingMenu;

	// 控件
	private TextView delHistoryView;
	private TextView backView;
	TextView searchBtnView;

	private TextView updateView;
	TabHost tabHost;

	/**
	 * Starts on the hot-word tab, matching the first tab added in onActivityCreated.
	 */
	String currentTab = "热词";
	List historyList;

	List pending = new ArrayList();
	List selectedList = new ArrayList();
	int limit = 9;
	String removeAction = "com.example.action.tuidaoremovezztz";

	Boolean flag = false;

	String rangeAction = "com.example.action.symptomsofselfclassrange";

	/**
	 * This one receiver instance is registered under both the range action and the remove action,
	 * and the single unregister in onDestroy drops both registrations.
	 */
	private BroadcastReceiver receiver = new SymptomsReceiver(this);

	public SymptomsOfSelf(SlidingMenu slidingMenu) {
		super();
		this.slidingMenu = slidingMenu;
	}

	/**
	 * With null, the names of the selected hot words are used. Otherwise the given names are
	 * copied, so an empty list ends in the "no symptom chosen" toast. A missing category is
	 * replaced with a default one and kept in the field for later calls.
	 */
	private void openResult(List zztzstemp) {
		List zztzs = new ArrayList();
		if (zztzstemp == null) {
			for (DeduceItem item : (List<DeduceItem>) hotWords) {
				if (item.selected) {
					zztzs.add(item.name);
				}
			}
		} else {
			for (int i = 0; i < zztzstemp.size(); i++) {
				zztzs.add(zztzstemp.get(i));
			}
		}
		if (zztzs.size() > 0) {
			// 症状体征添加历史记录
			historyStore.saveHistoryType6(zztzs);
			// 跳转到结果页面
			Intent intent = new Intent();
			if (category == null) {
				category = new TuiDaoRangeItem("外科学类", "1", true);
			}
			intent.putExtra("cat", category);
			intent.putExtra("zztzs", (Serializable) zztzs);
			// The result class is started through an Intent as an activity, with the category and
			// name list passed as extras.
			intent.setClass(context, SymptomsOfSelfResultFragment.class);
			startActivity(intent);
		} else {
			ToastUtil.showToast(context, "还未选择症状!");
		}
	}

	/**
	 * hotWords is replaced by a new empty list before the task starts, so earlier words are not
	 * mixed with the new load, and the task gets one empty map as its parameter.
	 */
	final void loadHotWords() {
		loadingDialog = DialogUtil.createLoadingDialog(context, "请稍后...");
		loadingDialog.show();
		hotWords = new ArrayList();
		HashMap map = new HashMap();
		SymptomsLoadTask task = new SymptomsLoadTask(this);
		task.execute(new HashMap[] { map });
	}

	final void showHotWords() {
		searchLayout.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		float density = dm.density;
		// Padding and margin are both 15 dp, so the top padding below works out to zero. For
		// example, at 1080 px wide and density 3, padding and margin are 45 and each cell is (1080
		// - 90 - 90) / 3 = 300 px wide and 140 px high.
		int padding = (int) (density * 15);
		int leftMargin = (int) (density * 15);
		int w = (screenWidth - padding * 2 - leftMargin * 2) / 3;
		searchLayout.setPadding(padding, padding - leftMargin, padding, padding);
		LinearLayout row = null;
		for (int i = 0; i < hotAdapter.getCount(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
					140);
			// A new row starts at every third item. Only the second and third cells of a row get a
			// left margin, so the row's outer edges line up with the padding.
			if ((i % 3) == 0) {
				row = new LinearLayout(context);
				row.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						1));
				searchLayout.addView(row);
			} else {
				params.leftMargin = leftMargin;
			}
			View v = hotAdapter.getView(i, null, null);
			params.topMargin = leftMargin;
			row.addView(v, params);
		}
		// Adds the size of the batch just drawn, which the next "换一批" uses as its start index.
		loadedCount += hotAdapter.getCount();
	}

	// 历史记录
	final void showHistory() {
		historyList = historyStore.getRecentHistoryType6();
		TuiDaoHistoryAdapter adapter = new TuiDaoHistoryAdapter(context,
				historyList);
		historyListView.setAdapter(adapter);
	}

	/**
	 * Only entries still marked selected are drawn, so removing a tag clears its flag and leaves
	 * the entry in selectedList. The grid uses the same measurements as showHotWords.
	 */
	protected final void showSelectedTags() {
		classifyLayout.removeAllViews();
		List selectedListTemp = new ArrayList();
		selectedListTemp.clear();
		for (DeduceItem item : (List<DeduceItem>) selectedList) {
			if (item.selected) {
				selectedListTemp.add(item);
			}
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		float density = dm.density;
		int padding = (int) (density * 15);
		int leftMargin = (int) (density * 15);
		int w = (screenWidth - padding * 2 - leftMargin * 2) / 3;
		SymptomsSelectAdapter adapter = new SymptomsSelectAdapter(this, context,
				selectedListTemp);
		classifyLayout.setPadding(padding, padding - leftMargin, padding,
				padding);
		LinearLayout row = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
					140);
			if ((i % 3) == 0) {
				row = new LinearLayout(context);
				row.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						1));
				classifyLayout.addView(row);
			} else {
				params.leftMargin = leftMargin;
			}
			View v = adapter.getView(i, null, null);
			params.topMargin = leftMargin;
			row.addView(v, params);
		}
	}

	// 点叉是修改状态
	public final void setItemChecked(boolean flag) {
		for (int i = 0; i < selectedList.size(); i++) {
			if (((DeduceItem) selectedList.get(i)).name.equals(selectedItem.name)) {
				((DeduceItem) selectedList.get(i)).selected = flag;
			}
		}
		showSelectedTags();
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		View convertView = getView();

		historyStore = new CdssDatabaseHelper(context);
		app = (MyApplication) (((Activity) context).getApplication());

		backView = (TextView) convertView.findViewById(R.id.btn_back);
		backView.setOnClickListener(this);

		searchLayout = (LinearLayout) convertView
				.findViewById(R.id.search_linear);

		updateView = (TextView) convertView.findViewById(R.id.update);
		updateView.setOnClickListener(this);

		delHistoryView = (TextView) convertView
				.findViewById(R.id.tv_del_history);

		historyListView = (ListView) convertView
				.findViewById(R.id.tuidaolistView);
		historyListView.setOnItemClickListener(this);
		delHistoryView.setOnClickListener(this);

		searchBtnView = (TextView) convertView.findViewById(R.id.searchBtn);
		searchBtnView.setOnClickListener(this);

		// 初始化选项卡
		View hotTabView = LayoutInflater.from(context).inflate(
				R.layout.tabwidget, null);
		TextView hotTabLabel = (TextView) hotTabView.findViewById(R.id.tab_label);
		hotTabLabel.setText("热词");
		View historyTabView = LayoutInflater.from(context).inflate(
				R.layout.tabwidget, null);
		TextView historyTabLabel = (TextView) historyTabView.findViewById(R.id.tab_label);
		historyTabLabel.setText("历史");
		tabHost = (TabHost) convertView.findViewById(R.id.tabhost);
		tabHost.setup();
		TabHost.TabSpec tabSpecHot = tabHost
				.newTabSpec("热词").setIndicator(hotTabView)
				.setContent(R.id.line_ReCi);// 指定使用本地xml完成
		tabHost.addTab(tabSpecHot);
		TabHost.TabSpec tabSpecHistory = tabHost
				.newTabSpec("历史").setIndicator(historyTabView)
				.setContent(R.id.lv_history);
		tabHost.addTab(tabSpecHistory);
		tabHost.setOnTabChangedListener(new SymptomsTabListener(this));

		searchEdit = (EditText) convertView.findViewById(R.id.et_searchTxt);
		searchEdit.addTextChangedListener(new SymptomsTextWatcher(this));
		// classifyLayout is looked up in the host activity, not in this fragment's view, because
		// the tag area lives in the activity layout.
		classifyLayout = (LinearLayout) getActivity().findViewById(
				R.id.layout_classify);
		// 注册按类别选择的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(rangeAction);
		context.registerReceiver(receiver, intentFilter);
		// 注册被取消后执行的广播
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction(removeAction);
		context.registerReceiver(receiver, intentFilter1);
		
		// The hot words load once on creation and are drawn in pages by the "换一批" button.
		loadHotWords();
		app = (MyApplication) getActivity().getApplication();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 返回方法
		case R.id.btn_back:
			((Activity) context).finish();
			break;
		case R.id.tv_select:
			slidingMenu.toggle();
			break;

		// 输入症状点添加按钮
		case R.id.searchBtn:
			// 收起键盘
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			// The button text doubles as its mode: "添加" while there is typed text to add, "推导" to
			// deduce from the chosen tags.
			if (searchBtnView.getText().equals("添加")) {
				// 获取edittext的值
				String zzstzhs = searchEdit.getText().toString();
				DeduceItem item = new DeduceItem();
				item.name = zzstzhs;
				item.selected = true;
				historyList = historyStore.getRecentHistoryType6();
				Boolean inHistory = false;
				// The typed text is compared with each history entry's whole "name" string.
				// Because history names can hold several comma-joined symptoms, a symptom is only
				// refused when an entry consists of exactly that text.
				for (int i = 0; i < historyList.size(); i++) {
					Map map = (Map) historyList.get(i);
					if (zzstzhs.equals(map.get("name"))) {
						inHistory = true;
						break;
					}
				}
				if (inHistory) {
					Toast.makeText(context, "历史中已存在，请查看历史！！！",
							Toast.LENGTH_SHORT).show();
					searchEdit.setText("");
					searchBtnView.setText("推导");
					break;
				} else {
					selectedList.add(item);
					showSelectedTags();
					searchEdit.setText("");
					searchBtnView.setText("推导");
					break;
				}
			} else {

				// Only selected tags are passed on, and the history list is reloaded afterwards so
				// it includes the entry openResult just saved.
				if (searchBtnView.getText().toString().equals("推导")) {
					List selectedtemp = new ArrayList();
					for (int i = 0; i < selectedList.size(); i++) {
						if (((DeduceItem) selectedList.get(i)).selected)
							selectedtemp.add(((DeduceItem) selectedList.get(i)).name);
					}
					openResult(selectedtemp);
					this.showHistory();
				}
				break;
			}

			// 换一批
		case R.id.update:
			List batch = new ArrayList();
			// Pages through hotWords 20 at a time and wraps to the start once all are shown. With
			// 45 words, the batches are 0–19, 20–39, then 40–44. After that, loadedCount equals
			// 45, so both values reset and the next batch is 0–19 again.
			if ((hotWords.size() - this.loadedCount) > 0)
				pageStart = loadedCount;
			else {
				pageStart = 0;
				loadedCount = 0;
			}
			if (pageStart + 20 < hotWords.size()) {
				for (int i = pageStart; i < (pageStart + 20); i++) {
					batch.add(hotWords.get(i));
				}
			} else {
				for (int i = pageStart; i < hotWords.size(); i++) {
					batch.add(hotWords.get(i));
				}
			}
			// The new batch joins selectedList, so the symptoms chosen or added so far stay chosen.
			for (Object item : batch) if (!selectedList.contains(item)) selectedList.add(item);
			hotAdapter = new DeduceListAdapter(context, batch);
			showHotWords();
			break;
		// 清楚历史记录
		case R.id.tv_del_history:
			// The "取消" label is wired to the positive button and dismisses, while "确定" is the
			// negative button and clears the history. The dialog is not cancelable, so one of them
			// must be pressed.
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("温馨提示");
			builder.setMessage("是否清空历史记录!")
					.setPositiveButton("取消", new SymptomsDismissListener(this))
					.setNegativeButton("确定", new SymptomsClearHistoryListener(this));
			builder.setCancelable(false);
			builder.create().show();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_symptoms_of_self, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// historyList must already be loaded by showHistory or by the add branch of onClick. The
		// stored name is split on commas into separate symptoms and opened without touching the
		// selected tags.
		String name = (String) ((Map) historyList.get(position)).get("name");
		List symptoms = new ArrayList();
		String[] names = name.split("\\,");
		for (int i = 0; i < names.length; i++) {
			symptoms.add(names[i]);
		}
		openResult(symptoms);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

}

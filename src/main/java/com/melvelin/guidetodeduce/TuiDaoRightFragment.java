/*
 * Shows the full category list in the sliding menu and tells TuiDaoFirFragment which category was
 * picked. loadCategories starts TuiDaoRightLoadTask, which is given this fragment. onItemClick
 * reads categories and adapter, marks only the tapped category selected, refreshes the rows and
 * broadcasts the category on the action TuiDaoFirFragment's receiver listens for.
 */
package com.melvelin.guidetodeduce;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgemining.BaseFragment;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 侧滑菜单，全部分类
 * 
 */
@SuppressLint("ValidFragment")
public class TuiDaoRightFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		// 创建数据处理对象
		app = (MyApplication) getActivity().getApplication();
		dataManager = new CdssDatabaseHelper(context);
		listView = (ListView) v.findViewById(R.id.tdrangelistView);
		listView.setOnItemClickListener(this);
		loadCategories();
	}

	// 加载全部分类
	void loadCategories() {
		HashMap<String, String> params = new HashMap<String, String>();
		// 异步加载数据服务
		TuiDaoRightLoadTask task = new TuiDaoRightLoadTask(this);
		task.execute(new HashMap[] { params });
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_tui_dao_right_fragment, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 设置选定标记
		for (int i = 0; i < categories.size(); i++) {
			// Clearing every flag first leaves exactly one category selected: tapping row 2 after
			// row 0 unsets row 0.
			TuiDaoRangeItem category = (TuiDaoRangeItem) categories.get(i);
			category.selected = false;
		}
		TuiDaoRangeItem item = (TuiDaoRangeItem) categories.get(position);
		item.selected = true;
		adapter.notifyDataSetChanged();
		// 发送事件
		Intent i = new Intent(action);
		// The category travels as a Serializable extra under "select", the key TuiDaoReceiver
		// reads back.
		i.putExtra("select", (Serializable) categories.get(position));
		// sendBroadcast is system-wide, so any receiver registered for this action gets the
		// category.
		context.sendBroadcast(i);

	}

	// -----------------------------------------------
	// Component Lifecycle
	// -----------------------------------------------

	public TuiDaoRightFragment() {
		super();
	}

	/**
	 * TuiDaoMainActivity passes the shared SlidingMenu through this constructor.
	 */
	public TuiDaoRightFragment(SlidingMenu slidingMenu) {
		super();
		this.slidingMenu = slidingMenu;
	}

	// -----------------------------------------------
	// Fields
	// -----------------------------------------------
	// 类别列表
	List categories = new ArrayList();
	TuiDaoRangeAdapter adapter;
	// 全局变量
	MyApplication app;
	// 分类范围管理对象
	CdssDatabaseHelper dataManager;
	// 分类范围选中的事件
	String action = "com.example.action.tuidaoclassrange";
	List items = new ArrayList();
	// 全部分类的列表
	ListView listView;
	private SlidingMenu slidingMenu;
}

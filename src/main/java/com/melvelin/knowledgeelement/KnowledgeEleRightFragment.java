/*
 * Shows the knowledge structure in an ExpandableListView, with a loading hint visible while
 * StructureLoadTask runs in the background. SelectReceiver listens for the selection broadcast,
 * stores the chosen element and its positions here, and calls updateSelection so that at most one
 * child across all groups stays checked. The receiver is registered in onActivityCreated and
 * removed in onDestroy.
 */
package com.melvelin.knowledgeelement;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.knowledgemining.BaseFragment;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class KnowledgeEleRightFragment extends BaseFragment {

	ExpandableListView listView;
	TextView hintView;
	String knowledgeName;
	KnowledgeExpandableAdapter adapter;
	/**
	 * Empty until loaded; updateSelection walks every element of every group.
	 */
	List<KnowledgeGroup> groups = new ArrayList<KnowledgeGroup>();
	MyApplication myApp;
	KnowledgeElement selectedItem;
	/**
	 * Set by SelectReceiver from the "parent" and "child" extras, defaulting to 0, before
	 * updateSelection reads them.
	 */
	int groupPosition;
	int childPosition;
	SlidingMenu slidingMenu;

	String actionName = "com.example.action.selectKnowledge_element";
	private BroadcastReceiver receiver = new SelectReceiver(this);

	
	public KnowledgeEleRightFragment() {
		super();
		
	}

	public KnowledgeEleRightFragment(String knowledgeName ) {
		super();
		this.knowledgeName = knowledgeName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_knowledge_ele_right_fragment,
				null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		myApp = (MyApplication) getActivity().getApplication();
		listView = (ExpandableListView) view
				.findViewById(R.id.expandableListView);
		hintView = (TextView) view.findViewById(R.id.tv_hint);
		// 显示加载提醒
		hintView.setVisibility(View.VISIBLE);
		hintView.setText("数据加载中...");

		new StructureLoadTask(this).execute(new HashMap[0]);

		// 注册广播
		// ----广播相关
		// 注册自定义的广播接收器
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(actionName);

		context.registerReceiver(receiver, myIntentFilter);

	}

	/**
	 * Example: with groupPosition 1 and childPosition 2, element 2 of group 1 takes the incoming
	 * checked value and every other element becomes false, so a deselect leaves nothing checked.
	 */
	public final void updateSelection(KnowledgeElement selectedItem) {
		for (int i = 0; i < groups.size(); i++) {
			for (int j = 0; j < groups.get(i).elements.size(); j++) {
				if (i == this.groupPosition && j == this.childPosition) {
					groups.get(i).elements.get(j).checked = selectedItem.checked;
				} else {
					groups.get(i).elements.get(j).checked = false;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver);
	}

}

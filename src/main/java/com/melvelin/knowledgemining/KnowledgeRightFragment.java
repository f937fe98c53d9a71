/*
 * Builds the selectable range tree shown in the sliding menu. It creates four fixed top-level
 * groups, each with its own fixed list of unticked sub-items, and shows them fully expanded
 * through SelectableTreeAdapter, which also receives the sliding menu. Group clicks go to
 * KnowledgeGroupClickListener. A receiver for the shared select action is registered after the
 * list is set up and unregistered on destroy.
 */
package com.melvelin.knowledgemining;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.melvelin.gccss_33.R;
import com.melvelin.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class KnowledgeRightFragment extends BaseFragment{	
	private ExpandableListView expandableListView;
	/**
	 * Same string as KnowledgeFirFragment.selectAction.
	 */
	String selectAction = "com.example.action.chageselect";	
	SelectableTreeAdapter adapter;
	/**
	 * Filled once in onActivityCreated; setupList hands this same list to the adapter.
	 */
	List<KnowledgeGroup> groups= new ArrayList<KnowledgeGroup>();
	private BroadcastReceiver receiver = new RightFragmentReceiver(this);
	private SlidingMenu slidingMenu;
	public KnowledgeRightFragment(){		
	}
	public KnowledgeRightFragment(SlidingMenu menu) {
		this.slidingMenu = menu;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_knowledge_right_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each name in gs is matched to its child array: 诊疗指南 to gs1, 操作规范 to gs2, 药品字典 to gs3 and
		// 检验项目 to gs4, giving 4, 4, 4 and 1 children.
		String[] gs = { "诊疗指南", "操作规范", "药品字典" ,"检验项目"};
		String[] gs1 = {"临床表现","诊断要点","鉴别诊断","治疗方案"};
		String[] gs2 = {"检查内容","检查方法","注意事项","适应症"};
		String[] gs3 = {"不良反应","注意事项","适应症","禁忌症"};
		String[] gs4 = {"临床意义"};
		List<KnowledgeGroup> allGroup = new ArrayList<KnowledgeGroup>();
		for (String str : gs) {	
			if (str .equals("诊疗指南")) {
				List<SelectableItem> items1 = new ArrayList<SelectableItem>();
				for (int i = 0; i < gs1.length; i++) {
					SelectableItem item = new SelectableItem(
							gs1[i], false);
					items1.add(item);
				}
				// Every item and group is created with false, so nothing starts ticked.
				groups.add(new KnowledgeGroup(str, items1, false));		
			} else if (str .equals("操作规范")) {
				List<SelectableItem> items1 = new ArrayList<SelectableItem>();
				for (int i = 0; i < gs2.length; i++) {
					SelectableItem item = new SelectableItem(
							gs2[i], false);
					items1.add(item);
				}
				groups.add(new KnowledgeGroup(str, items1, false));		
			} else if (str .equals("药品字典")) {
				List<SelectableItem> items1 = new ArrayList<SelectableItem>();
				for (int i = 0; i < gs3.length; i++) {
					SelectableItem item = new SelectableItem(
							gs3[i], false);
					items1.add(item);
				}
				groups.add(new KnowledgeGroup(str, items1, false));		
			} else if (str .equals("检验项目")) {
				List<SelectableItem> items1 = new ArrayList<SelectableItem>();
				for (int i = 0; i < gs4.length; i++) {
					SelectableItem item = new SelectableItem(
							gs4[i], false);
					items1.add(item);
				}
				groups.add(new KnowledgeGroup(str, items1, false));		
			}			
		}
		// setupList calls getView(), which has a view here because onCreateView has already run.
		setupList();
		IntentFilter filter = new IntentFilter();
        filter.addAction(selectAction);
        this.context.registerReceiver(receiver, filter);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.context.unregisterReceiver(receiver);
	}
	private void setupList() {
		final View currentview = getView();
		expandableListView = (ExpandableListView) currentview.findViewById(R.id.expandableListView);
		// 首先设置适配器
		adapter = new SelectableTreeAdapter(this.context,groups,this.slidingMenu);
		
		expandableListView.setAdapter(adapter);

		// 全部展开
		for (int i = 0; i < groups.size(); i++) {
			expandableListView.expandGroup(i);
		}
		adapter.notifyDataSetChanged();
		// Group-header clicks go to KnowledgeGroupClickListener instead of the default expand and
		// collapse handling.
		expandableListView.setOnGroupClickListener(new KnowledgeGroupClickListener(this));
	}

}

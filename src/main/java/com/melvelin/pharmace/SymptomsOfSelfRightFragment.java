/*
 * Lists the deduction ranges and announces the one the user picks. onActivityCreated starts
 * SymptomsRangeLoadTask with the fragment once its view exists. onItemClick leaves only the tapped
 * entry of rangeList selected, redraws the list and broadcasts that entry under "select" with the
 * rangeAction action.
 */
package com.melvelin.pharmace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.gclass.MyApplication;
import com.melvelin.guidetodeduce.TuiDaoRangeAdapter;
import com.melvelin.guidetodeduce.TuiDaoRangeItem;
import com.melvelin.knowledgemining.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推导范围
 * */
@SuppressLint("ValidFragment")
public class SymptomsOfSelfRightFragment  extends BaseFragment implements OnItemClickListener{
	//数据库帮助类
	CdssDatabaseHelper dataHelper;
	MyApplication app;
	
	ListView rangeListView;
	/**范围列表Adapter*/
	TuiDaoRangeAdapter adapter;
	/**范围列表*/
	List rangeList=new ArrayList();
	
	List dataList=new ArrayList();
	/**
	 * A receiver must register this exact action string to get the "select" extra.
	 */
	String rangeAction="com.example.action.symptomsofselfclassrange";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view=getView();
		app=(MyApplication)getActivity().getApplication();
		dataHelper=new CdssDatabaseHelper(context);
		
		rangeListView=(ListView) view.findViewById(R.id.tdrangelistView);
		rangeListView.setOnItemClickListener(this);
		HashMap map=new HashMap();
		
		new SymptomsRangeLoadTask(this).execute(map);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.activity_tui_dao_right_fragment, null);
		return view;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TuiDaoRangeItem rangeItem;
		// Clearing every flag first keeps at most one item selected; tapping position 2 after
		// position 0 leaves only item 2 marked.
		for(int i=0;i<rangeList.size();i++){
			rangeItem=(TuiDaoRangeItem) rangeList.get(i);
			rangeItem.selected=false;
		}
		// No header is added to this ListView, so position indexes rangeList directly.
		rangeItem=(TuiDaoRangeItem) rangeList.get(position);
		rangeItem.selected=true;
		// adapter must be non-null by the time a row can be tapped; this class never assigns it.
		adapter.notifyDataSetChanged();
		Intent intent=new Intent(rangeAction);
		// The cast needs TuiDaoRangeItem to be Serializable, or it throws before the broadcast is
		// sent.
		intent.putExtra("select", (Serializable) rangeList.get(position));
		context.sendBroadcast(intent);
	}


}

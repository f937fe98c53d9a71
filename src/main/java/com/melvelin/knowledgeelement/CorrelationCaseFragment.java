package com.melvelin.knowledgeelement;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelin.medicalapp.MyListView;
import com.melvelin.medicalapp.OnRefreshListener;
import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;
import com.melvelin.gclass.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Built through non-default constructors, so the arguments are lost if the system recreates the
 * fragment.
 */
@SuppressLint("ValidFragment")
public class CorrelationCaseFragment extends Fragment implements
		OnRefreshListener {
	MyListView listView;
	Context context;
	List list = new ArrayList();
	MyApplication myApplication;
	Dialog loadingDialog;
	String knowledgeName;
	String type;

	public CorrelationCaseFragment(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	/**
	 * A type of "BingLihui" switches the list to the case-based guide query; any other value or
	 * null uses the correlation query.
	 */
	public CorrelationCaseFragment(String knowledgeName, String type) {
		this.knowledgeName = knowledgeName;
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.correlationcasefragment, null);
		context = getActivity();
		myApplication = (MyApplication) getActivity().getApplication();
		listView = (MyListView) view.findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new CorrelationCaseClickListener(this));
		// The same type check must be kept in onRefresh so that a refresh reloads the same
		// source.
		if (type != null && type.equals("BingLihui")) {
			loadBingLihui();
		} else {
			loadCorrelation();
		}
		return view;
	}

	/**
	 * Clears the list before the task starts so a refresh replaces rows and never appends.
	 */
	private void loadBingLihui() {
		loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "加载中...");
		loadingDialog.show();
		// A new list, so the shown adapter keeps its rows while the task fills this one.
		list = new ArrayList();
		ZhiNanByCaseTask zhiNanByCaseTask = new ZhiNanByCaseTask(this);
		zhiNanByCaseTask.execute();
	}

	private void loadCorrelation() {
		loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "加载中...");
		loadingDialog.show();
		// A new list, so the shown adapter keeps its rows while the task fills this one.
		list = new ArrayList();
		CaseByPageTask caseByPageTask = new CaseByPageTask(this);
		caseByPageTask.execute();
	}

	/**
	 * Refresh callback from MyListView; it repeats whichever load onCreateView chose.
	 */
	@Override
	public final void onRefresh() {
		if ((type != null) && (type.equals("BingLihui"))) {
			loadBingLihui();
		} else {
			loadCorrelation();
		}
	}

}

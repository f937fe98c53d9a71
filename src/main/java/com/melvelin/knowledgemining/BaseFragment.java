/*
 * Shared fragment base. It stores the host activity as context once that activity exists and
 * reports pause and resume to Baidu mobile statistics. It also gives subclasses helpers to bold
 * text, finish the activity or finish the whole activity stack.
 */
package com.melvelin.knowledgemining;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

public class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Null until onActivityCreated runs, so subclasses can use it only after calling super there.
	 */
	public Context context;
		public static final void setTextStyle(TextView textView, boolean bold) {
			textView.getPaint().setFakeBoldText(bold);
		}

		public void exit() {
			getActivity().finish();
		}

		public void exitToHome() {
			// Finishes every activity kept by ActivityStack, not just the host.
			ActivityStack.finishAll();
		}
	
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			context = getActivity();
		}
	
		@Override
		public void onClick(View v) {

		}
		
		@Override
		public void onPause() {
			super.onPause();
			StatService.onPause(this);
		}
		
		@Override
		public void onResume() {
			super.onResume();
			StatService.onResume(this);
		}
	}

/*
 * Finishes the main knowledge-element activity when the view it is attached to is clicked.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;

//主界面上关闭页面的点击事件
final class MainBackListener implements OnClickListener{
	  	
	final KnowLedgeEleMainActivity activity;
	
	MainBackListener(KnowLedgeEleMainActivity activity_){
		activity = activity_;
	}
	
	public void onClick(View view)
	{	   	
		activity.finish();
	}
}

/*
 * Switches the activity's ViewPager to the page index fixed when this listener was built.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;

//点击Tab时，ViewPager切换到对应的页面
public final class TabClickListener implements OnClickListener{
	  /**
	   * Page index for this tab; 0 until the constructor sets it.
	   */
	  private int index = 0;
	  
	  final KnowLedgeEleMainActivity activity;
	  
	  public TabClickListener(KnowLedgeEleMainActivity activity_, int i){
		  activity = activity_;
		  index = i;
	  }
	 
	public final void onClick(View v) {
	     activity.viewPager.setCurrentItem(index);		
	}
}

/*
 * Closes the main knowledge-element activity when the attached view is clicked, by finishing it.
 */
package com.melvelin.knowledgeelement;

import android.view.View;
import android.view.View.OnClickListener;

final class MainCloseListener implements OnClickListener{
	  
	final KnowLedgeEleMainActivity activity;
	
	MainCloseListener(KnowLedgeEleMainActivity activity_)
	{		
		activity = activity_;
	}
	
	public void onClick(View view)
	{	   	
	  	activity.finish();
	}
}

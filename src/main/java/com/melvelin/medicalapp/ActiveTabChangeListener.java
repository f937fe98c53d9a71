/*
 * Switches the active/collection screen between its "历史" and "收藏" tabs. Each change records the
 * tab and leaves edit mode; for these two ids it also resets the buttons and reloads that tab's
 * list.
 */
package com.melvelin.medicalapp;

import android.view.View;
import android.widget.TabHost;

final class ActiveTabChangeListener implements TabHost.OnTabChangeListener {
	
	final ActiveAndCollectionActivity activity;

	ActiveTabChangeListener(ActiveAndCollectionActivity activity) {
		this.activity = activity;
	}

	public final void onTabChanged(String tabId) {
		activity.currentTab = tabId;
		// Edit mode is cleared on every tab change, and any other tab id only updates these two
		// fields.
		activity.editMode = false;
        if(tabId.equals("历史")) {
        	activity.clearButton.setVisibility(View.GONE);
        	activity.completeButton.setVisibility(View.GONE);
        	activity.editButton.setVisibility(View.VISIBLE);
        	activity.loadActive();
        }else if(tabId.equals("收藏")){
        	activity.clearButton.setVisibility(View.GONE);
        	activity.completeButton.setVisibility(View.GONE);
        	activity.editButton.setVisibility(View.VISIBLE);
        	activity.loadCollection();
        }
	}

}

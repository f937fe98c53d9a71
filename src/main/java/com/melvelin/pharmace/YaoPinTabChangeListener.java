/*
 * Reloads the activity's item list when a tab is selected, passing the tab id itself to loadItems;
 * only the three listed ids trigger a load, and any other id is ignored.
 */
package com.melvelin.pharmace;

import android.widget.TabHost;

final class YaoPinTabChangeListener implements TabHost.OnTabChangeListener {
    final YaoPinActivity activity;

    YaoPinTabChangeListener(YaoPinActivity activity) {
        this.activity = activity;
    }

    public final void onTabChanged(String tabId) {
	if(tabId.equals("西药")) {
            activity.loadItems("西药");
	} else {
            if(tabId.equals("中成药")) {
                activity.loadItems("中成药");
                return;
	    }
	    if(tabId.equals("中草药")) {
                activity.loadItems("中草药");
		return;
            }
        }
    }
}

/*
 * Tab-change callback that calls setCurrentTabByTag only when the reported tag differs from the
 * tab host's current tab, so an already selected tab is not set again.
 */
package com.melvelin.medicinebook;

import android.widget.TabHost;

final class KnowledgeTabChangeListener implements TabHost.OnTabChangeListener {
    final KnowledgeClassifyActivity activity;

    KnowledgeTabChangeListener(final KnowledgeClassifyActivity knowledgeClassifyActivity) {
        this.activity = knowledgeClassifyActivity;
    }

    @Override
    public final void onTabChanged(final String tabId) {
        if (!tabId.equals(this.activity.tabHost.getCurrentTabTag())) this.activity.tabHost.setCurrentTabByTag(tabId);
    }
}

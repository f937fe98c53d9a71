/*
 * Loads the pages of a category for KnowledgeClassifyActivity off the UI thread and stores them in
 * pageNames. On success it binds them to the page list through a LockableKnowledgeAdapter. When
 * the fetch fails or yields null, tab 0 is selected instead. The loading dialog is dismissed in
 * either case.
 */
package com.melvelin.medicinebook;

import android.os.AsyncTask;

import com.melvelin.adapter.LockableKnowledgeAdapter;

import java.util.HashMap;
import java.util.List;

final class KnowledgeListTask extends AsyncTask {
    final KnowledgeClassifyActivity activity;

    KnowledgeListTask(final KnowledgeClassifyActivity knowledgeClassifyActivity) {
        this.activity = knowledgeClassifyActivity;
    }

    private List loadList(final HashMap... params) {
        Object pageNames = null;
        try {
            this.activity.pageNames = this.activity.fetchPagesByCategory(params[0]);
            pageNames = this.activity.pageNames;
        }
        catch (Exception e) {
        }
        return (List) pageNames;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return this.loadList((HashMap[]) params);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final List list = (List) o;
        super.onPostExecute(list);
        if (list != null) {
            // The lock flag is always false here, unlike the category list, which can be locked.
            final LockableKnowledgeAdapter listAdapter = new LockableKnowledgeAdapter(this.activity, list, false, this.activity.level, false);
            listAdapter.notifyDataSetChanged();
            this.activity.pageListView.setAdapter(listAdapter);
            this.activity.loadingDialog.dismiss();
        }
        else {
            this.activity.tabHost.setCurrentTab(0);
            this.activity.loadingDialog.dismiss();
        }
    }
}

/*
 * Loads the child categories of KnowledgeClassifyActivity off the UI thread and binds them to its
 * category list. The fetched list is also stored in the activity's childNames. When the fetch
 * fails or returns null, the tab host switches to tab 1 instead. The loading dialog is dismissed
 * in both cases.
 */
package com.melvelin.medicinebook;

import android.os.AsyncTask;

import com.melvelin.adapter.LockableKnowledgeAdapter;

import java.util.HashMap;
import java.util.List;

final class KnowledgeCategoryTask extends AsyncTask {
    final KnowledgeClassifyActivity activity;

    KnowledgeCategoryTask(final KnowledgeClassifyActivity knowledgeClassifyActivity) {
        this.activity = knowledgeClassifyActivity;
    }

    /**
     * Only the first map is used as the request parameters. Any exception
     * makes the method return null, which onPostExecute treats as no categories.
     */
    private List loadCategories(final HashMap... params) {
        Object subcategoryNames = null;
        try {
            this.activity.childNames = this.activity.fetchChildCategories(params[0]);
            subcategoryNames = this.activity.childNames;
        }
        catch (Exception e) {

        }

        return (List) subcategoryNames;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        // The varargs passed to execute must be HashMap instances, because the Object[] is cast to
        // HashMap[] here.
        return this.loadCategories((HashMap[]) params);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final List list = (List) o;
        super.onPostExecute(list);
        if (list != null) {
            // The last argument is the lock flag. It is true only when a menuId exists and that
            // menu is not among the app's paid menus.
            final LockableKnowledgeAdapter listAdapter = new LockableKnowledgeAdapter(this.activity, list, true, this.activity.level, this.activity.menuId != null && !this.activity.app.payMenus.contains(this.activity.menuId));
            listAdapter.notifyDataSetChanged();
            this.activity.classListView.setAdapter(listAdapter);
            this.activity.loadingDialog.dismiss();
        }
        else {
            // With no categories to show, tab 1 is selected instead of leaving an empty category
            // list.
            this.activity.tabHost.setCurrentTab(1);
            this.activity.loadingDialog.dismiss();
        }
    }
}

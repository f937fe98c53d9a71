/*
 * Loads the menu groups for ApplyActivity off the main thread and then shows them. doInBackground
 * hands the first HashMap argument to loadMainMenu and stores the result in menuGroups.
 * onPostExecute builds an ExpandableBookAdapter, expands every group and dismisses the loading
 * dialog.
 */
package com.melvelin.medicinebook;

import android.os.AsyncTask;

import com.melvelin.adapter.ExpandableBookAdapter;

import java.util.HashMap;
import java.util.List;

final class ApplyLoadTask extends AsyncTask {

    final ApplyActivity applyActivity;

    ApplyLoadTask(ApplyActivity activity) {
        this.applyActivity = activity;
    }

    @Override
    protected final Object doInBackground(
            Object[] params) {
        return loadList((HashMap[]) params);
    }


    private List loadList(HashMap... args) {
        Object methodResult = null;
        try {
            // Any exception from the load is swallowed and becomes a null list, which skips the
            // adapter but still closes the dialog.
            methodResult = applyActivity.loadMainMenu(args[0]);
        } catch (Exception e) {
            methodResult = null;
        }
        this.applyActivity.menuGroups = (List) methodResult;
        return (List) methodResult;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List itemsList = (List) result;
        super.onPostExecute(itemsList);

        if (itemsList != null) {
            applyActivity.adapter = new ExpandableBookAdapter(this.applyActivity, itemsList);
            applyActivity.applyListView.setAdapter(applyActivity.adapter);
            for (int i = 0; i < itemsList.size(); i++) {
                applyActivity.applyListView.expandGroup(i);
            }
        }

        this.applyActivity.loadingDialog.dismiss();
    }
}

/*
 * Opens SearchActivity from the menu page and maps the page's type to a search type: "0" becomes
 * "book", "4" becomes "pharmace", and anything else becomes "2". onCreate hides the button for
 * type "1".
 */
package com.zy.specialdept;

import android.content.Intent;
import android.view.View;

import com.melvelin.medicalapp.SearchActivity;

final class SearchClickListener implements View.OnClickListener {


    SearchClickListener(DeptNavBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        if(activity.type.equals("0"))
            intent.putExtra("type", "book");
        else
        if(activity.type.equals("4"))
            intent.putExtra("type", "pharmace");
        else
            intent.putExtra("type", "2");
        activity.startActivity(intent);
    }

    final DeptNavBookActivity activity;
}

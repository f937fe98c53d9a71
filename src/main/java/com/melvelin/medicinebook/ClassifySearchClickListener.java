/*
 * Search-button handler that starts SearchActivity from the ClassifyAndPageActivity. The only data
 * it passes is the "type" extra, set to "book".
 */
package com.melvelin.medicinebook;

import android.content.Intent;
import android.view.View;

import com.melvelin.medicalapp.SearchActivity;

//搜索按钮
final class ClassifySearchClickListener implements View.OnClickListener {
    final ClassifyAndPageActivity classifyActivity;

    ClassifySearchClickListener(ClassifyAndPageActivity classifyAndPageActivity) {
        this.classifyActivity = classifyAndPageActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(classifyActivity, SearchActivity.class);
        intent.putExtra("type", "book");
        classifyActivity.startActivity(intent);
    }
}

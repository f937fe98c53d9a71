/*
 * Click handler that finishes the ClassifyAndPageActivity passed to the constructor whenever the
 * attached view is clicked.
 */
package com.melvelin.medicinebook;

import android.view.View;

//返回
final class ClassifyBackClickListener implements View.OnClickListener {
    final ClassifyAndPageActivity classifyActivity;

    ClassifyBackClickListener(ClassifyAndPageActivity classifyAndPageActivity) {
        this.classifyActivity = classifyAndPageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.classifyActivity.finish();
    }
}

/*
 * Close handler: any click on the attached view finishes the ClassifyAndPageActivity given to the
 * constructor.
 */
package com.melvelin.medicinebook;

import android.view.View;

//关闭页面
final class ClassifyCloseClickListener implements View.OnClickListener {
    final ClassifyAndPageActivity classifyActivity;

    ClassifyCloseClickListener(ClassifyAndPageActivity classifyAndPageActivity) {
        this.classifyActivity = classifyAndPageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.classifyActivity.finish();
    }
}

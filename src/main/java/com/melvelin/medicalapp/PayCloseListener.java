/*
 * Click handler that closes the payment page by finishing PayPageActivity.
 */
package com.melvelin.medicalapp;

import android.view.View;

final class PayCloseListener implements View.OnClickListener {
    final PayPageActivity activity;

    PayCloseListener(PayPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

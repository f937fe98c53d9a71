/*
 * Click handler that closes the activity it holds by calling finish on any click.
 */
package com.melvelin.medicalapp;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
    AboutUsClickListener(AboutUSActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
    }

final AboutUSActivity activity;}

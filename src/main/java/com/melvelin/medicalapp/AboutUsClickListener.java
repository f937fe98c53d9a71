package com.melvelin.medicalapp;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
    AboutUsClickListener(AboutUSActivity paramAboutUSActivity) {
        activity = paramAboutUSActivity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
    }

final AboutUSActivity activity;}

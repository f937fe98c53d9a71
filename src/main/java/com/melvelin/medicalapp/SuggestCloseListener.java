package com.melvelin.medicalapp;

import android.view.View;

final class SuggestCloseListener
    implements android.view.View.OnClickListener
{
    final SuggestActivity activity;
    
    SuggestCloseListener(SuggestActivity aaactivity)
    {
        super();
        activity = aaactivity;
    }

    public final void onClick(View view){
        
        activity.finish();
    }
}

/*
 * Closes the suggestion screen by finishing its activity when the attached view is clicked.
 */
package com.melvelin.medicalapp;

import android.view.View;

final class SuggestCloseListener
    implements android.view.View.OnClickListener
{
    final SuggestActivity activity;
    
    SuggestCloseListener(SuggestActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view){
        
        activity.finish();
    }
}

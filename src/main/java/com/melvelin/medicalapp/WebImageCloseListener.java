package com.melvelin.medicalapp;

final class WebImageCloseListener
    implements OnUpdateListener
{
    final ShowWebImageActivity activity;
    
    WebImageCloseListener(ShowWebImageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onUpdate()
    {
        activity.finish();
    }
}

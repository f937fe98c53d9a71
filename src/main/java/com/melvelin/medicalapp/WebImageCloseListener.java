package com.melvelin.medicalapp;

final class WebImageCloseListener
    implements OnUpdateListener
{
    final ShowWebImageActivity activity;
    
    WebImageCloseListener(ShowWebImageActivity aaactivity){
        activity = aaactivity;
    }
    
    @Override
    public final void onUpdate()
    {
        activity.finish();
    }
}

/*
 * Finishes the web image activity on a single tap, closing the image viewer.
 */
package com.melvelin.medicalapp;

final class WebImageCloseListener
    implements OnSingleTapListener
{
    final ShowWebImageActivity activity;
    
    WebImageCloseListener(ShowWebImageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onSingleTap()
    {
        activity.finish();
    }
}

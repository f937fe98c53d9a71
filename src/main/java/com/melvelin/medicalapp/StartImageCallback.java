/*
 * Sets a loaded start-screen image only when the view's tag still equals the advertisement's
 * default page address, so a bitmap for another URL, or a view without a tag, is ignored.
 */
package com.melvelin.medicalapp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melvelin.imagecache.ImageCallback;

final class StartImageCallback
    implements ImageCallback
{
    final StartActivity activity;
    
    StartImageCallback(StartActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(ImageView imageView, Bitmap bitmap){
        
        if(imageView.getTag() != null && imageView.getTag().equals(activity.advInfo.defaultPageAddress)){
            
            imageView.setImageBitmap(bitmap);           
        }
    }

}

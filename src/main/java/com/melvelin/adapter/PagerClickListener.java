package com.melvelin.adapter;

import android.view.View;

final class PagerClickListener implements View.OnClickListener {
    final ViewPagerAdapter adapter;

    PagerClickListener(ViewPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
    	// The click steps back one image and then pauses the automatic scrolling.
    	adapter.previousImage();
    	adapter.pauseScroll();
    }
}

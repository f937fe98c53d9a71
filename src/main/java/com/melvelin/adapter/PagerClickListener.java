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
    	// The click on the last guide page remembers the guide was seen and opens the main screen.
    	ViewPagerAdapter.saveFirstInFlag(adapter);
    	ViewPagerAdapter.goHome(adapter);
    }
}

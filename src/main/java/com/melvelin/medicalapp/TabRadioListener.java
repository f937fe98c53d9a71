package com.melvelin.medicalapp;

import android.view.View;
import android.widget.RadioGroup;

import com.melvelin.gccss_33.R;

final class TabRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    TabRadioListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radio, int checkedId) {
        activity.refreshTabIcon();
        switch (checkedId) {
            case R.id.radio_button0:
                activity.tabHost.setCurrentTabByTag("活跃");
                if (activity.typeId.equals("11")) {
                    activity.extraView.setVisibility(View.GONE);
                }
                activity.selectedTab = 0;
                if (activity.collectionPressedIcon != null) {
                    activity.collectionButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.collectionPressedIcon, null, null);
                    activity.selectedTab = 1;
                }
                break;

            case R.id.radio_button1:
                activity.tabHost.setCurrentTabByTag("收藏");
                activity.selectedTab = 0;
                if (activity.activePressedIcon != null) {
                    activity.activeButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.activePressedIcon, null, null);
                    activity.selectedTab = 2;
                }
                break;

            case R.id.radio_button2:
                activity.tabHost.setCurrentTabByTag("应用");
                activity.selectedTab = 0;
                if (activity.appPressedIcon != null) {
                    activity.appButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.appPressedIcon, null, null);
                    activity.selectedTab = 3;
                }
                break;

            case R.id.radio_button3:
                activity.tabHost.setCurrentTabByTag("发现");
                activity.extraView.setVisibility(View.GONE);
                activity.selectedTab = 0;
                if (activity.discoverPressedIcon != null) {
                    activity.discoverButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.discoverPressedIcon, null, null);
                    activity.selectedTab = 4;
                }
                break;

            case R.id.radio_button4:
                activity.tabHost.setCurrentTabByTag("设置");
                activity.selectedTab = 0;
                if (activity.settingsPressedIcon != null) {
                    activity.settingsButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.settingsPressedIcon, null, null);
                    activity.selectedTab = 5;
                }
                break;

        }
    }
}

/*
 * Bottom-bar radio handler: for each of five buttons it switches the tab host to the matching tag,
 * sets a pressed icon when one is loaded and records the selected tab in selectedTab.
 */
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
        // Called first for every change, before the chosen branch sets its icon; an id outside the
        // five cases changes nothing beyond this.
        activity.refreshTabIcon();
        switch (checkedId) {
            case R.id.radio_button0:
                activity.tabHost.setCurrentTabByTag("活跃");
                // On the first tab the find-notice text is hidden only when typeId is "11";
                // radio_button3 hides it every time.
                if (activity.typeId.equals("11")) {
                    activity.findNotifyText.setVisibility(View.GONE);
                }
                // selectedTab falls back to 0 and becomes 1 to 5 only when the pressed drawable
                // exists; for example, a null settingsIcon_pressed leaves it at 0 after
                // radio_button4.
                activity.selectedTab = 0;
                // The drawable applied in this branch is collection_pressed on collectionButton;
                // the radio_button1 branch applies active_pressed on activeButton.
                if (activity.collection_pressed != null) {
                    activity.collectionButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.collection_pressed, null, null);
                    activity.selectedTab = 1;
                }
                break;

            case R.id.radio_button1:
                activity.tabHost.setCurrentTabByTag("收藏");
                activity.selectedTab = 0;
                if (activity.active_pressed != null) {
                    activity.activeButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.active_pressed, null, null);
                    activity.selectedTab = 2;
                }
                break;

            case R.id.radio_button2:
                activity.tabHost.setCurrentTabByTag("应用");
                activity.selectedTab = 0;
                if (activity.appIcon_pressed != null) {
                    activity.appButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.appIcon_pressed, null, null);
                    activity.selectedTab = 3;
                }
                break;

            case R.id.radio_button3:
                activity.tabHost.setCurrentTabByTag("发现");
                activity.findNotifyText.setVisibility(View.GONE);
                activity.selectedTab = 0;
                if (activity.discoverIcon_pressed != null) {
                    activity.discoverButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.discoverIcon_pressed, null, null);
                    activity.selectedTab = 4;
                }
                break;

            case R.id.radio_button4:
                activity.tabHost.setCurrentTabByTag("设置");
                activity.selectedTab = 0;
                if (activity.settingsIcon_pressed != null) {
                    activity.settingsButton.setCompoundDrawablesWithIntrinsicBounds(null,
                            activity.settingsIcon_pressed, null, null);
                    activity.selectedTab = 5;
                }
                break;

        }
    }
}

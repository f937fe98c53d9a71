// Stand-in for ShareSDK's OnekeyShare module (share dialog): the share completes without sending anything.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/**
 * Every setter ignores its argument, and show only pops a toast instead of opening OnekeyShare's
 * share menu.
 */
public class OnekeyShare {
    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setDialogMode() {
    }

    public void setSilent(boolean silent) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void show(Context context) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}

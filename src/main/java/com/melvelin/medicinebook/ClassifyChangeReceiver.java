/*
 * Broadcast receiver that only sets flags on ClassifyAndPageActivity. A "change" action sets
 * pendingRefresh. A "sharechange" action sets pendingShare when the conditions below hold. Any
 * other action is ignored.
 */
package com.melvelin.medicinebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//接收变化广播
final class ClassifyChangeReceiver extends BroadcastReceiver {
    final ClassifyAndPageActivity classifyActivity;

    ClassifyChangeReceiver(ClassifyAndPageActivity classifyAndPageActivity) {
        this.classifyActivity = classifyAndPageActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("change")) {
            //标记待刷新
            classifyActivity.pendingRefresh = true;
        } else {
            // 分享变化
            if (intent.getAction().equals("sharechange")) {
                // Sets the share flag only when a menu id is set, the user id is not empty, and
                // that menu is not in the app's payMenus.
                if (classifyActivity.menuId != null && !classifyActivity.app.getUserId().equals("") && !classifyActivity.app.payMenus.contains(classifyActivity.menuId)) {
                    classifyActivity.pendingShare = true ;
                }
            }
        }

    }
}

/*
 * Dialog button handler whose only action is to dismiss the dialog it was clicked in.
 */
package com.melvelin.pharmace;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final YaoPinActivity activity;

    DismissDialogClickListener(YaoPinActivity activity) { this.activity = activity; }

    public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
    }
}

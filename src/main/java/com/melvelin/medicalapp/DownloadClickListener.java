/*
 * Positive-button handler of the data-update dialog: it records the server's data version locally
 * and opens SqlDataUpdate with the data URL.
 */
package com.melvelin.medicalapp;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvelin.model.VersionInfo;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final VersionCheckTask owner;
    final VersionInfo info;

    DownloadClickListener(VersionCheckTask owner, VersionInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Saving the new version first means the next VersionCheckTask comparison sees it and no
        // longer prompts; commit writes synchronously.
        owner.activity.sqlVersionPrefs.edit().putString("version", info.getVersion()).commit();
        Intent intent = new Intent(owner.activity, SqlDataUpdate.class);
        // The URL travels as the extra app_dataurl.
        intent.putExtra("app_dataurl", info.getDataUrl());
        owner.activity.startActivity(intent);
    }
}

/*
 * Stores the adapter and url it is built with; onClick starts an ACTION_VIEW activity for the
 * parsed url through the adapter's context.
 */
package com.melvelin.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the app's download address in the browser. */
final class AppDownloadClickListener implements View.OnClickListener {
    final FindListAdapter adapter;
    final String url;

    AppDownloadClickListener(FindListAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

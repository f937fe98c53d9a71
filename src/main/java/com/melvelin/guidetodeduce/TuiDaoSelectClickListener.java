/*
 * Click listener that broadcasts, through the adapter's context, a remove-action intent carrying
 * the tapped DeduceItem as "zztz" and a false "status" flag.
 */
package com.melvelin.guidetodeduce;

import android.content.Intent;
import android.view.View;

final class TuiDaoSelectClickListener implements View.OnClickListener
{
    final TuiDaoSelectAdapter adapter;
    final DeduceItem item;
    
    TuiDaoSelectClickListener(final TuiDaoSelectAdapter adapter, final DeduceItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setAction(this.adapter.removeAction);
        intent.putExtra("zztz", item);
        intent.putExtra("status", false);
        // The broadcast goes to any receiver registered for removeAction, and nothing is changed
        // locally.
        this.adapter.context.sendBroadcast(intent);
    }
}

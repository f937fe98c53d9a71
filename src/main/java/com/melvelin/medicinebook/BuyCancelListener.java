/*
 * Handles the negative button of the purchase dialog that ClassifyItemClickListener builds, and
 * closes that dialog. The stored parent is never read here.
 */
package com.melvelin.medicinebook;

import android.content.DialogInterface;

final class BuyCancelListener implements DialogInterface.OnClickListener {
    final ClassifyItemClickListener parent;

    BuyCancelListener(final ClassifyItemClickListener classifyItemClickListener) {
        this.parent = classifyItemClickListener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}

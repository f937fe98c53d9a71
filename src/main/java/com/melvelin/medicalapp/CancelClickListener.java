/*
 * Negative-button handler of the logout confirmation dialog built in SetUpClickListener; it only
 * dismisses the dialog, and the stored owner is not used.
 */
package com.melvelin.medicalapp;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final SetUpClickListener owner;

    CancelClickListener(SetUpClickListener owner)
    {
        super();
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}

package com.melvelin.medicalapp;

import android.content.DialogInterface;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final SetUpClickListener owner;

    CancelClickListener(SetUpClickListener aasetupclicklistener)
    {
        super();
        owner = aasetupclicklistener;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}

/*
 * Dismisses the clear-history dialog without changing anything; TuiDaoFirFragment sets it as the
 * "取消" button.
 */
package com.melvelin.guidetodeduce;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	CancelDialogListener(TuiDaoFirFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// 所访问的父容器Fragment
	final TuiDaoFirFragment fragment;
}

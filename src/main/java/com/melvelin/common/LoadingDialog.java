package com.melvelin.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.DialogUtil;

/** The app's loading dialog whose text can show download progress. */
public class LoadingDialog {
	private final Dialog dialog;
	private final TextView text;

	private LoadingDialog(Context context) {
		dialog = DialogUtil.createLoadingDialog(context, "加载中...");
		// Looked up once; every setProgressText call writes to this view.
		text = (TextView) dialog.findViewById(R.id.tvLoad);
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/** May be called from a worker thread; the text is set on the UI thread. */
	public void setProgressText(final String progress) {
		text.post(new Runnable() {
			public void run() {
				// progress is a bare number: "42" shows as 加载中...42%.
				text.setText("加载中..." + progress + "%");
			}
		});
	}
}

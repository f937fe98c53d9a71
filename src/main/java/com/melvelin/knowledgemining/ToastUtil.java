/*
 * Shows the given message as a short toast in the given context.
 */
package com.melvelin.knowledgemining;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	public static final void showToast(final Context context, final String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
}

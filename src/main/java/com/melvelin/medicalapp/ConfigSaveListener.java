/*
 * Handles the settings dialog's confirm button: it checks the URL field, writes URL, ip and port
 * to the data preferences that ConfigDialogListener prefills from, and updates the activity's
 * serviceUrl.
 */
package com.melvelin.medicalapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

final class ConfigSaveListener implements DialogInterface.OnClickListener {
	final  ConfigDialogListener owner;
	final EditText serverIpEdit;
	final EditText serverPortEdit;

	ConfigSaveListener(
			ConfigDialogListener dialogListener,
			EditText ipEdit, EditText portEdit) {
		this.owner = dialogListener;
		this.serverIpEdit = ipEdit;
		this.serverPortEdit = portEdit;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// A URL that is empty after trimming shows a failure toast and stores nothing, not even ip
		// or port.
		if (owner.activity.inputView.getText().toString().trim().equals("")
				|| owner.activity.inputView.getText() == null) {
			Toast.makeText(this.owner.activity,
					"保存失败!", Toast.LENGTH_LONG).show();
		} else {
			SharedPreferences.Editor editor = owner.activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
			editor.putString("serverUrl",
					owner.activity.inputView.getText().toString());
			editor.commit();
			editor.putString("ip", this.serverIpEdit.getText().toString());
			editor.commit();
			editor.putString("port", this.serverPortEdit
					.getText().toString());
			editor.commit();
			// The untrimmed text is kept, here and in preferences, so a URL typed with surrounding
			// spaces keeps them.
			owner.activity.serviceUrl = owner.activity.inputView
					.getText().toString();
			owner.activity.restoreServerUrl();
			Toast.makeText(this.owner.activity,
					"保存成功!", Toast.LENGTH_LONG).show();
		}
	}
}

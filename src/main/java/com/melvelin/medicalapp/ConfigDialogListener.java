/*
 * Opens the server settings dialog: inflates the txtconfig layout, fills its URL, ip and port
 * fields from the private data preferences, and shows it with save and cancel buttons. The URL
 * field is stored on the activity as inputView, where ConfigSaveListener reads it, while the ip
 * and port fields are handed to that listener directly.
 */
package com.melvelin.medicalapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvelin.gccss_33.R;

final class ConfigDialogListener implements View.OnClickListener {
	final LoginActivity activity;

	ConfigDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		
		activity.layoutInflater = activity.getLayoutInflater();
		activity.inflatedView = activity.layoutInflater.inflate(
				R.layout.txtconfig, (ViewGroup) activity
						.findViewById(R.id.dialog));
		activity.inputView = (EditText) activity.inflatedView
				.findViewById(R.id.editTextConfig);
		EditText ipEdit = (EditText) activity.inflatedView
				.findViewById(R.id.userquestion);
		EditText portEdit = (EditText) activity.inflatedView
				.findViewById(R.id.editText2);
		activity.inputView.getText();
		SharedPreferences preferences = activity
				.getSharedPreferences("data", Context.MODE_PRIVATE);

		// Each field is filled only when its key was saved before, so a first run keeps the
		// layout's own text.
		if (preferences.getString("serverUrl", null) != null) {
			activity.inputView.setText(preferences.getString(
					"serverUrl", null));
		}
		if (preferences.getString("ip", null) != null) {
			ipEdit.setText(preferences.getString("ip", null));
		}
		if (preferences.getString("port", null) != null) {
			portEdit.setText(preferences.getString("port",
					null));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示").setView(activity.inflatedView);
		// Both button listeners receive this object, through which they reach the activity.
		builder.setPositiveButton("确定", new ConfigSaveListener(this, ipEdit, portEdit)).setNegativeButton("取消", new ConfigCancelListener(this));
		builder.create().show();
	}
}

/*
 * Handles the login button: it checks that name and password are non-empty, shows a loading
 * dialog, updates the remembered name, password and checkbox state in the data preferences, then
 * sends the trimmed credentials to LoginRequestTask. The dialog is stored on the activity because
 * the task dismisses it.
 */
package com.melvelin.medicalapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.melvelin.gclass.DialogUtil;

import java.util.HashMap;

final class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.emrCheckBox.setChecked(false);
		// Only a truly empty field is rejected; a name of three spaces passes here but is sent as
		// an empty string after trim.
		if (activity.userNameInput.getText().toString().equals("")
				|| activity.userNameInput.getText().toString()
						.equals(null)) {
			Toast.makeText(activity, "用户名为空！！！", Toast.LENGTH_SHORT).show();
		} else {
			if (activity.passwordInput.getText().toString().equals("")
					|| activity.passwordInput.getText().toString()
							.equals(null)) {
				Toast.makeText(activity, "密码为空！！！", Toast.LENGTH_SHORT).show();
			} else {
				activity.dialog = DialogUtil.createLoadingDialog(activity, "登录中...");
				activity.dialog.show();
				HashMap<String, String> map = new HashMap<String, String>();
				SharedPreferences.Editor editor = activity.getSharedPreferences(
						"data", Context.MODE_PRIVATE).edit();
				// This branch rewrites saveName and rebuilds checkState from the save-password
				// box; the else branch only updates savePwd and leaves saveName and checkState
				// untouched.
				if (activity.getSharedPreferences("data", Context.MODE_PRIVATE)
						.getString("saveName", null) != activity.userNameInput
						.getText().toString()) {
					editor.putString("saveName",
							activity.userNameInput.getText().toString()).commit();
					editor.remove("checkState").commit();
					if (activity.savePwdCheckBox.isChecked()) {
						activity.savePwdChecked = true;
						// The password is stored as typed, while the request below gets the
						// trimmed form.
						editor.putString(
								"savePwd",
								activity.passwordInput.getText()
										.toString()).commit();
						editor.putBoolean("checkState", activity.savePwdChecked).commit();
					} else {
						activity.savePwdChecked = false;
						editor.remove("savePwd").commit();
						editor.putBoolean("checkState", activity.savePwdChecked)
								.commit();
					}
					map.put("uName", activity.userNameInput.getText()
							.toString().trim());
					map.put("password", activity.passwordInput.getText()
							.toString().trim());
				} else {
					if (activity.savePwdCheckBox.isChecked()) {
						editor.putString("savePwd",
								activity.passwordInput.getText().toString())
								.commit();
					} else {
						editor.remove("savePwd").commit();
					}
					map.put("uName", activity.userNameInput.getText()
							.toString().trim());
					map.put("password", activity.passwordInput.getText()
							.toString().trim());
				}
				// The map travels as a one-element array, which LoginRequestTask unpacks as
				// maps[0].
				new LoginRequestTask(this).execute(new HashMap[]{map});
			}
		}
	}
}

package com.melvelin.medicalapp;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.melvelin.gclass.DialogUtil;

import java.util.HashMap;

final class LoginClickListener2 implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener2(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.autoLoginBox.setChecked(false);
		if (activity.userNameEdit.getText().toString().equals("")
				|| activity.userNameEdit.getText().toString()
						.equals(null)) {
			Toast.makeText(activity, "用户名为空！！！", 0).show();
		} else {
			if (activity.passwordEdit.getText().toString().equals("")
					|| activity.passwordEdit.getText().toString()
							.equals(null)) {
				Toast.makeText(activity, "密码为空！！！", 0).show();
			} else {
				activity.loadingDialog = DialogUtil.createLoadingDialog(activity, "登录中...");
				activity.loadingDialog.show();
				HashMap<String, String> map = new HashMap<String, String>();
				SharedPreferences.Editor editor = activity.getSharedPreferences(
						"data", 0).edit();
				if (activity.getSharedPreferences("data", 0)
						.getString("saveName", null) != activity.userNameEdit
						.getText().toString()) {
					editor.putString("saveName",
							activity.userNameEdit.getText().toString()).commit();
					editor.remove("checkState").commit();
					if (activity.savePasswordBox.isChecked()) {
						activity.checkState = true;
						editor.putString(
								"savePwd",
								activity.passwordEdit.getText()
										.toString()).commit();
						editor.putBoolean("checkState", activity.checkState).commit();
					} else {
						activity.checkState = false;
						editor.remove("savePwd").commit();
						editor.putBoolean("checkState", activity.checkState)
								.commit();
					}
					map.put("uName", activity.userNameEdit.getText()
							.toString().trim());
					map.put("password", activity.passwordEdit.getText()
							.toString().trim());
				} else {
					if (activity.savePasswordBox.isChecked()) {
						editor.putString("savePwd",
								activity.passwordEdit.getText().toString())
								.commit();
					} else {
						editor.remove("savePwd").commit();
					}
					map.put("uName", activity.userNameEdit.getText()
							.toString().trim());
					map.put("password", activity.passwordEdit.getText()
							.toString().trim());
				}
				new LoginTask2(this).execute(new HashMap[]{map});
			}
		}
	}
}

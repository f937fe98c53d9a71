/*
 * Runs the activity's requestLogin in the background with the credentials map, then sorts the
 * returned string on the UI thread. A reply containing 3G, or -100, takes the first branch; false,
 * -4, -2 and -3 get specific alerts and anything else a generic failure. Only the success path
 * leaves the loading dialog open.
 */
package com.melvelin.medicalapp;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvelin.gclass.DialogUtil;

import java.util.HashMap;

final class LoginRequestTask extends AsyncTask {
	final LoginButtonListener clickListener;

	LoginRequestTask(LoginButtonListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Any exception gives null and leaves activity.loginResult at its earlier value; only a normal
	 * return updates it.
	 */
	private String requestLogin(HashMap[] maps) { 
		
		String s = null;
		try {
			clickListener.activity.loginResult = clickListener.activity.requestLogin(((HashMap<String, String>) maps[0]));
			return  clickListener.activity.loginResult;
		} catch (Exception ex) {
			return s;
		}
		
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestLogin((HashMap[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String s = (String) result;
		super.onPostExecute(s);
		// A null result throws at the first equals, and the catch turns that into the generic
		// failure alert, so a failed request ends like an unknown reply.
		try {
			// "-100" enters this branch as well and is reported as missing service permission
			if ((!s.equals("false") && !s.equals("") && !s.equals(null)
					&& !s.equals("[]") && s.contains("3G")) || s.equals("-100")) {
				clickListener.activity.emrCheckBox.isChecked();
				clickListener.activity.app.setHostName(s);
				clickListener.activity.app.setLastUrl(s);
				clickListener.activity.app.setHostName(s);
				// On success the user details load and a SocketReceiverTask thread starts with a
				// byte argument of 0; -100 instead shows a short toast, as duration 0 equals
				// LENGTH_SHORT.
				if (!s.equals("-100")) {
					LoginActivity.loadUserDetail(clickListener.activity);
					new Thread(new SocketReceiverTask(clickListener.activity, (byte) 0)).start();
				} else {
					Toast.makeText(clickListener.activity, "你没有权限调用服务", 0)
							.show();
					clickListener.activity.dialog.dismiss();
				}
			} else if (s.equals("false")) {
				DialogUtil.showAlert(clickListener.activity, "提示", "密码错误！！！");
				clickListener.activity.dialog.dismiss();
			} else if (s.equals("-4")) {
				DialogUtil.showAlert(clickListener.activity, "提示", "用户名不存在！！！");
				clickListener.activity.dialog.dismiss();
			} else if (s.equals("-2")) {
				DialogUtil.showAlert(clickListener.activity, "提示", "账号已过期！！！");
				clickListener.activity.dialog.dismiss();
			} else if (s.equals("-3")) {
				DialogUtil.showAlert(clickListener.activity, "提示", "账号被禁用！！！");
				clickListener.activity.dialog.dismiss();
			} else {
				DialogUtil.showAlert(clickListener.activity, "提示", "登录失败！！！");
				clickListener.activity.dialog.dismiss();
			}

		} catch (Exception ex) {
			DialogUtil.showAlert(clickListener.activity, "提示", "登录失败！！！");
			clickListener.activity.dialog.dismiss();
		}
	}
}

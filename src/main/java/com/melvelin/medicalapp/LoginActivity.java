/*
 * Login screen backed by a SOAP service. onCreate restores the saved server URL, user name,
 * save-password state and password from the "data" preferences. It registers a receiver for
 * "sockmessage" broadcasts and hands the login and config buttons to listener objects.
 * requestLogin and fetchUserDetail make blocking service calls that turn a response's first
 * property into a result, and loadUserDetail starts LoginResultTask with the current user id.
 */
package com.melvelin.medicalapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.MyApplication;
import com.melvelin.gclass.SoapClient;
import com.melvelin.gclass.UserDetail;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

@SuppressLint("HandlerLeak")
public class LoginActivity extends MyActivity implements View.OnClickListener {
	static EditText inputView;
	String savedName;
	EditText userNameInput, passwordInput;
	MyApplication app;

	Button loginButton = null;
	Button configButton = null;
	static LayoutInflater layoutInflater;
	static View inflatedView;
	String serviceUrl = null;
	String loginResult;
	private SoapClient soapHelper = null;
	private SharedPreferences prefs = null;
	private TextView registerView;
	private TextView forgetPasswordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		soapHelper = new SoapClient();

		setContentView(R.layout.activity_login);

		emrCheckBox = (CheckBox) findViewById(R.id.login_Emr_checkBox);
		savePwdCheckBox = (CheckBox) findViewById(R.id.login_SavePwd_checkBox);

		loginButton = (Button) findViewById(R.id.btnLogin);
		configButton = (Button) findViewById(R.id.btnCongig);
		userNameInput = (EditText) findViewById(R.id.loginName);
		passwordInput = (EditText) findViewById(R.id.userpwd);
		registerView = (TextView) findViewById(R.id.registViewid);
		registerView.setOnClickListener(this);

		forgetPasswordView = (TextView) findViewById(R.id.loginforgetpassword);
		forgetPasswordView.setOnClickListener(this);
		app = (MyApplication) getApplication();

		// 把当前的这个Activity加入收集器中
		MyApplication.getInstance().registerActivity(this);

		restoreServerUrl();

		// All three reads use the same "data" file, under the keys saveName, checkState and
		// savePwd.
		SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
		String savedUserName = prefs.getString("saveName", null);
		if (savedUserName != null)
			userNameInput.setText(savedUserName.toString());
		// 查看保存用户密码的复选框是否已经被勾起
		SharedPreferences prefs2 = getSharedPreferences("data", MODE_PRIVATE);
		savePwdChecked = prefs2.getBoolean("checkState", false);
		savePwdCheckBox.setChecked(savePwdChecked);
		// Any exception while reading the saved password is dropped, for example a non-string
		// value under savePwd, and the field stays empty.
		try {
			SharedPreferences prefs3 = getSharedPreferences("data", MODE_PRIVATE);
			String savedpwd = prefs3.getString("savePwd", null);
			if (savedpwd != null)
				passwordInput.setText(savedpwd);
		} catch (Exception ex) {

		}
		// Read after restoreServerUrl, so a saved server URL has already been handed to the
		// application.
		serviceUrl = app.getSoapServiceUrl();
		// On the application, so that socket messages still show after the login screen finishes.
		getApplicationContext().registerReceiver(loginReceiver, new IntentFilter("sockmessage"));
		loginButton.setOnClickListener(new LoginButtonListener(this));
		configButton.setOnClickListener(new ConfigDialogListener(this));

	}

	Dialog dialog = null;
	/**
	 * Field initialisers run at construction, so the receiver and handler exist before onCreate
	 * registers them.
	 */
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);

	Handler handler = new SocketMessageHandler(this);

	/**
	 * Returns the first property of the "UserGLogin" response as a string. Returns null when there
	 * is no response or the call throws.
	 */
	final String requestLogin(HashMap params) {

		SoapObject res;
		String loginfo;
		try {
			res = (SoapObject) SoapClient.callService("UserGLogin", params,
					this, serviceUrl);
			if (null != res) {
				String name;

				name = res.getProperty(0).toString();
				loginfo = name;
			} else {
				loginfo = null;
			}

		} catch (Exception ex) {
			loginfo = null;
		}

		return loginfo;
	}

	static UserDetail fetchUserDetail(LoginActivity activity, HashMap params)
			throws JSONException {
		Object res = SoapClient.callService("GetGUserDetail", params,
				activity, activity.app.getSoapServiceUrl());
		UserDetail detail;
		if (res != null) {
			String json = ((SoapObject) res).getProperty(0).toString();
			// "]" means the service returned no user
			if (!json.equals("]")) {
				detail = new UserDetail();
				// Only the first array element is used. Any missing U_ key throws JSONException
				// out of this method. The detail is stored on the application before it is
				// returned.
				JSONObject jObj = (JSONObject) new JSONArray(json).get(0);
				detail.setId(jObj.getString("U_ID"));
				detail.setName(jObj.getString("U_NAME"));
				detail.setRealName(jObj.getString("U_REAL_NAME"));
				detail.setSex(jObj.getString("U_SEX"));
				detail.setCompanyId(jObj.getString("U_COMPANY_ID"));
				detail.setEmail(jObj.getString("U_EMAIL"));
				detail.setTelephone(jObj.getString("U_TELEPHONE"));
				detail.setCompanyName(jObj.getString("U_COMPANY_NAME"));
				activity.app.setUserDetail(detail);
			} else {
				detail = null;
			}
		} else {
			detail = null;
		}
		return detail;
	}

	/**
	 * Sends one map holding "uId" to the task.
	 */
	static void loadUserDetail(LoginActivity activity) {
		HashMap params = new HashMap();
		params.put("uId", activity.app.getUserId());
		new LoginResultTask(activity).execute(new HashMap[] { params });
	}

	public final void restoreServerUrl() {
		SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
		String serverUrl = prefs.getString("serverUrl", null);
		// Only a non-null saved URL replaces the application's current one.
		if (serverUrl != null)
			app.setServiceUrl(prefs.getString("serverUrl", null));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

	CheckBox savePwdCheckBox;
	boolean savePwdChecked;

	CheckBox emrCheckBox;

	@Override
	public void onBackPressed() {

		// Without super, Back does not finish the activity; only the dialog appears.
		app.showMessageDialog(this, "提示", "退出吗？");

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}

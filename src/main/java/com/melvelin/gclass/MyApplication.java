/*
 * Process-wide application object that screens reach through getInstance to share connection
 * state, user data and server addresses. It keeps a socket with its streams and several URL fields
 * set by callers, and builds service URLs from the cdss.host system property. serviceUrl is shared
 * state: getSoapServiceUrl and getServiceBaseUrl overwrite it, while getBaseUrl and the
 * non-emulator path of getHost parse it, so a setter or one of those builders must run first. It
 * also loads the user's paid menu ids over SOAP.
 */
package com.melvelin.gclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MyApplication extends Application {
	private static MyApplication instance;
	public String appId;
	public String channelId;
	public String typeId;

	private String serviceUrl;
	private Socket socket;
	private DataOutputStream outputStream;
	private InputStream inputStream;
	private ProfileForm profileForm;
	private int retryCount = 0;
	private String baseUrl;

	private NotificationManager notificationManager;

	/**
	 * The SOAP path of refreshPayMenu replaces this list with a new one, while an empty user id
	 * clears it in place.
	 */
	public List payMenus = new ArrayList<String>();

	List activities = new LinkedList();
	private int status = 0;

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void addActivity(Activity activity) {
		activities.add(activity);
	}

	public final void setNotificationManager(
			NotificationManager notificationManager) {
		this.notificationManager = notificationManager;
	}

	/**
	 * The confirm button runs LogoutListener for this application; the cancel button has no
	 * listener, so it only closes the dialog.
	 */
	public final void showMessageDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new LogoutListener(this))
				.setNegativeButton("取消", null).create().show();
	}

	/**
	 * Before onCreate has stored the system's object, this creates and caches a separate instance
	 * through the constructor.
	 */
	public static MyApplication getInstance() {
		if (instance == null)
			instance = new MyApplication();

		return instance;
	}

	// Key material, stored Base64-encoded
	public static byte[] getKeyBytes() {
		String key = "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4";
		return Base64.decode(key.getBytes(), Base64.DEFAULT);
	}

	private UserDetail userDetail;

	public final void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

	public final void setProfileForm(ProfileForm profileForm) {
		this.profileForm = profileForm;
	}

	public final void setOutputStream(DataOutputStream outputStream) {
		this.outputStream = outputStream;

	}

	public final void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public final void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;

	}

	public final void setSocket(Socket socket) {
		this.socket = socket;
	}

	/**
	 * Reports an emulator only when the telephony device id equals a run of fifteen zeros; any
	 * exception from the lookup counts as a real device.
	 */
	private boolean isEmulator() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(
				TELEPHONY_SERVICE);
		boolean bEmulator = false;
		try {
			String id = tm.getDeviceId();
			if ("000000000000000".equalsIgnoreCase(id)) {
				bEmulator = true;
			} else {
				bEmulator = false;
			}
		} catch (Exception ex) {
			bEmulator = false;
		}
		return bEmulator;
	}

	/**
	 * An empty user id clears payMenus. With isUpdate the refresh is left to PayMenuTask in the
	 * background; otherwise the GetPayMenu SOAP call runs on the calling thread and blocks it.
	 */
	public final void refreshPayMenu(boolean isUpdate) {
		String userId = getUserId();
		if (!userId.equals("")) {
			if (isUpdate) {
				new PayMenuTask(this).execute(new String[]{userId});
			} else {

				HashMap<String, String> soapArgs = new HashMap<String, String>();
				soapArgs.put("userID", userId);
				List menuIds = new ArrayList<String>();
				// The reply's first property is JSON array text and each element's menu_id is
				// collected, so an array of one object with menu_id 7 yields a list holding "7". A
				// null reply, the literal [] or a JSON error ends with the ids gathered so far,
				// possibly none, and that list still replaces payMenus.
				Object res = SoapClient.invoke("GetPayMenu", soapArgs,
						getApplicationContext(), getSoapServiceUrl());
				if (null != res) {
					SoapObject msg = (SoapObject) res;
					String result = msg.getProperty(0).toString();
					if (!result.equals("[]")) {
						try {
							JSONArray jArr = new JSONArray(result);
							for (int i = 0; i < jArr.length(); i++) {
								JSONObject item = jArr.getJSONObject(i);
								menuIds.add(item.getString("menu_id"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				payMenus = menuIds;
			}
		} else {
			payMenus.clear();
		}
	}

	/**
	 * Builds the SOAP endpoint from the cdss.host property or its default and stores it in
	 * serviceUrl as a side effect, which getHost and getBaseUrl read later.
	 */
	public final String getSoapServiceUrl() {
		boolean isEmulator = isEmulator();
		if (isEmulator) {
			serviceUrl = "http://" + System.getProperty("cdss.host", "www.cdss-host.example") + "/CDSS_COMMON/IOSService.asmx";
		} else {
			serviceUrl = "http://" + System.getProperty("cdss.host", "www.cdss-host.example") + "/CDSS_COMMON/IOSService.asmx";
		}
		return serviceUrl;
	}

	public final void registerActivity(Activity activity) {
		activities.add(activity);
	}

	public final void setHostName(String hostName) {
		this.hostName = hostName;

	}

	/**
	 * Also overwrites serviceUrl, here with a directory URL ending in a slash, so a later
	 * getBaseUrl returns it unchanged.
	 */
	public final String getServiceBaseUrl() {
		boolean isEmulator = isEmulator();
		if (isEmulator) {
			serviceUrl = "http://" + System.getProperty("cdss.host", "www.cdss-host.example") + "/CDSS_COMMON/";
		} else {
			serviceUrl = "http://" + System.getProperty("cdss.host", "www.cdss-host.example") + "/CDSS_COMMON/";
		}
		return serviceUrl;
	}


	public final void setLastUrl(String lastUrl) {
		this.lastUrl = lastUrl;

	}

	public final String getHost() {
		String host = null;
		boolean isEmulator = isEmulator();
		if (!isEmulator) {
			// strip the scheme, keep the host up to the port or the first path separator
			String url = serviceUrl.substring("http://".length());
			int index = url.indexOf("/");
			host = url.substring(0, index).split(":")[0];
		} else {
			host = System.getProperty("cdss.host", "www.cdss-host.example").split(":")[0];
		}
		return host;
	}

	String hostName;
	private String lastUrl;

	public final String getHostName() {
		return hostName;
	}

	/**
	 * Keeps serviceUrl up to and including its last slash, so .../CDSS_COMMON/IOSService.asmx
	 * gives .../CDSS_COMMON/; with no slash the result is null.
	 */
	public final String getBaseUrl() {
		int index = this.serviceUrl.lastIndexOf("/");
		if (index != -1) {
			baseUrl = this.serviceUrl.substring(0, index + 1);
		} else {
			baseUrl = null;
		}
		return this.baseUrl;
	}

	public final Socket getSocket() {
		return this.socket;
	}

	public final DataOutputStream getOutputStream() {
		return this.outputStream;
	}

	public final InputStream getInputStream() {
		return this.inputStream;
	}

	/**
	 * The home screen is started before System.exit ends the process; NEW_TASK is needed because
	 * an application context, not an activity, launches it.
	 */
	protected final void exitToHome() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		System.exit(0);
	}

	public final String getUserId() {
		SharedPreferences mysp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		if (mysp != null) {
			return mysp.getString("myuid", "");
		} else {
			return "";
		}
	}

	public final void checkUpdate() {
		new StartLogTask(this).execute(new String[]{appId});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Storing the instance here makes getInstance return the running application; ImageLoader
		// is configured once, with debug logging, before any screen loads images.
		instance = this;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);

	}
}

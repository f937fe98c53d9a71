package com.melvelin.gclass;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceUtil {
	/** The phone's device id, or the Android id where the system withholds it. */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = null;
		try {
			// Without the phone-state permission this can throw; that and a null id both fall back
			// to ANDROID_ID.
			id = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}

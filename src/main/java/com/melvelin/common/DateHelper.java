package com.melvelin.common;

import com.melvelin.gclass.AppHelper;

/**
 * DateTimeUtil extends this; all its methods return the same AppHelper timestamp.
 */
public class DateHelper {
	/** Now as "yyyy-MM-dd HH:mm:ss", the format the record lists parse. */
	public static String getCurrentDate() {
		return AppHelper.currentTimestamp();
	}
}

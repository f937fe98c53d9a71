package com.melvelin.common;

import com.melvelin.gclass.AppHelper;

/** Now as "yyyy-MM-dd HH:mm:ss", the format the record lists parse. */
public class DateTimeUtil extends DateHelper {
	public static String getCurrentDateTime() {
		return AppHelper.currentTimestamp();
	}

	/**
	 * Same value as getCurrentDateTime and the inherited getCurrentDate.
	 */
	public static String now() {
		return AppHelper.currentTimestamp();
	}
}

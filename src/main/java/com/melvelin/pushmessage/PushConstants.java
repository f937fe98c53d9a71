/*
 * Action names shared by the push receivers and service to address each other through intents.
 */
package com.melvelin.pushmessage;

public final class PushConstants {
	public static String pushServiceAction = "com.melvelin.service.action.PUSH_MESSAGE_SERVICE";
	public static String startUpAction = "com.melvelin.service.action.START_UP_ACTION";
	public static String alarmAction = "com.melvelin.action.Alarmreceiver";
}

/*
 * Wraps WelcomeActivity.proceed as a Runnable so it can be scheduled.
 */
package com.melvelin.medicalapp;

final class WelcomeStarter implements Runnable {
	
	final WelcomeActivity activity;

	WelcomeStarter(WelcomeActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.proceed();
	}
}

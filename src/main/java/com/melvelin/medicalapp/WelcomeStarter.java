package com.melvelin.medicalapp;

/**
 * Posted runnable that hands control back to the welcome screen.
 */
final class WelcomeStarter implements Runnable {
	
	final WelcomeActivity activity;

	WelcomeStarter(WelcomeActivity activity2) {
		activity = activity2;
	}

	public final void run() {
		activity.proceed();
	}
}

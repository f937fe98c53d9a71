/*
 * Declares one no-argument callback, onSingleTap, for implementers to handle a notification.
 */
package com.melvelin.medicalapp;

public interface OnSingleTapListener {
	public void onSingleTap();
}

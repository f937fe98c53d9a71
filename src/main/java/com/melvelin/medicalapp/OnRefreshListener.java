/*
 * Declares one no-argument callback, onRefresh, for implementers to run when notified.
 */
package com.melvelin.medicalapp;

public interface OnRefreshListener {

	public void onRefresh();
}

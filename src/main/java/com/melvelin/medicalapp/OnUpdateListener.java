package com.melvelin.medicalapp;

public interface OnUpdateListener {
	public void onUpdate();
}

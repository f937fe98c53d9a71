package com.melvelin.medicalapp;

public interface OnCompleteListener {

	public void onComplete();
}

/*
 * Checks the feedback text, then hands it with the contact text to activity.sendSuggestion.
 */
package com.melvelin.medicalapp;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class SuggestSubmitListener implements View.OnClickListener {
	
	final SuggestActivity activity;
	final TextView inputView;
	final TextView contactView;

	SuggestSubmitListener(SuggestActivity activity, TextView input, TextView contact) {
		this.activity = activity;
		inputView = input;
		contactView = contact;
	}

	public final void onClick(View v) {
		// Text shorter than two characters, including empty input, only shows a toast; spaces
		// count as characters, so two spaces pass.
		if(inputView.getText().length()<2){
			Toast.makeText(activity,"请不要少于两个字，谢谢理解！", Toast.LENGTH_SHORT).show();
		}else{
			activity.sendSuggestion(inputView.getText().toString(),contactView.getText().toString());
		}

	}
}

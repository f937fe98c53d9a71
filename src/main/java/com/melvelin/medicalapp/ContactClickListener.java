package com.melvelin.medicalapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the dialer with the company's phone number shown in the tapped view.
 */
final class ContactClickListener implements View.OnClickListener {
	final AboutUSActivity activity;

	ContactClickListener(AboutUSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Keeps only digits, plus and minus: "Tel: 400-123" becomes "400-123".
		String number = ((TextView) view).getText().toString().replaceAll("[^0-9+-]", "");
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}

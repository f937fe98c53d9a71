/*
 * Opens the payment screen for a tapped book, passing along the book's name and cost.
 */
package com.melvelin.medicalapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class BuyAppItemClickListener implements AdapterView.OnItemClickListener {
	
	final BuyAppListActivity activity;

	BuyAppItemClickListener(BuyAppListActivity activity2) {
		activity = activity2;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The position indexes activity.bookItems, so that list must be in the same order as the
		// rows shown; "bookname" and "bookcost" go to PayPageActivity under the same keys.
		Intent intent = new Intent(activity, PayPageActivity.class);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		String name = (String)((Map)activity.bookItems.get(position)).get("bookname");
		@SuppressWarnings({ "rawtypes", "unchecked" })
		String cost = (String)((Map)activity.bookItems.get(position)).get("bookcost");
		intent.putExtra("bookname", name);
		intent.putExtra("bookcost", cost);
		activity.startActivity(intent);
	}
}

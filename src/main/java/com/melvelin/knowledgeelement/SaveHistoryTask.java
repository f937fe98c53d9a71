package com.melvelin.knowledgeelement;

import android.os.AsyncTask;

import java.util.HashMap;

/**
 * Runs the fragment's history insert off the UI thread; any exception is printed and turns into a null
 * result.
 */
final class SaveHistoryTask extends AsyncTask {

	final KnowledgeEleFirFragment fragment;
	
	SaveHistoryTask(final KnowledgeEleFirFragment fragment) {
		this.fragment = fragment;
	}
	
	private String saveHistory(final HashMap... params) {
		String result = null;
		try {
			// Only the first parameter map is used; extra maps passed to execute are ignored.
			result = fragment.addHistory(params[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected final String doInBackground(final Object[] objArray) {
		// The cast needs a real HashMap[] array, as in execute(new HashMap[]{map}); maps passed as
		// plain varargs arrive as Object[] and the cast throws here, outside the try.
		return saveHistory((HashMap[]) objArray);
	}

	@Override
	protected final void onPostExecute(final Object obj) {
		final String json = (String) obj;
		// The result is null-checked before the compare, but a "true" reply takes no action.
		if (json != null && json.equals(("true"))) {
		}
	}

}

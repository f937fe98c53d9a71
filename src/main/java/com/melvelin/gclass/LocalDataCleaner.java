package com.melvelin.gclass;

import android.content.Context;

import java.io.File;

/** Wipes what the app keeps on the device when the user logs out. */
public final class LocalDataCleaner {
	/** The user's preferences and local databases. */
	public static void clearUserData(Context context) {
		delete(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
		// Deletes the whole databases directory, not just cdss.db.
		delete(context.getDatabasePath("cdss.db").getParentFile());
	}

	/** The app's internal and external caches. */
	public static void clearAppData(Context context) {
		delete(context.getCacheDir());
		delete(context.getExternalCacheDir());
	}

	private static void delete(File file) {
		if (file == null) {
			return;
		}
		// listFiles gives null for a plain file or an unreadable directory, which ends the
		// recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Children go first because a non-empty directory cannot be deleted; the result is not
		// checked.
		file.delete();
	}
}

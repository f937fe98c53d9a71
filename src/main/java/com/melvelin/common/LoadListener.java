package com.melvelin.common;

/** Callbacks of an XListView: pulled down to refresh, or reached/clicked its footer to load more. */
public interface LoadListener {
	/**
	 * Each is called once, then not again until stopRefresh or stopLoadMore resets that state.
	 */
	void onRefresh();

	void onLoadMore();
}

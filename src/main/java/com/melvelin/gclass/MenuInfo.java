package com.melvelin.gclass;

import java.io.Serializable;

/** A menu entry: id, title, image URL (some screens put the price there), link URL and date (some put the menu type there). */
public final class MenuInfo implements Serializable {
	/**
	 * Serializable with String fields only, so it can be passed as an Intent extra.
	 */
	private String id;
	private String title;
	private String imageUrl;
	private String url;
	private String date;

	public final String getId() {
		return this.id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getDate() {
		return this.date;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setDate(String date) {
		this.date = date;
	}
}

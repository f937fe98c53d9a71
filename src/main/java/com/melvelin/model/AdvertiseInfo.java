package com.melvelin.model;

import java.io.Serializable;

/** The startup advert: image address, description (its title), the page it opens, and lock ("0" shows it). */
public class AdvertiseInfo implements Serializable {
	/**
	 * Serializable so an advert can travel in an Intent or Bundle extra.
	 */
	public String defaultPageAddress;
	public String defaultPageDescription;
	public String headPageAddress;
	public String lock;
}

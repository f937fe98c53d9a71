package com.melvelin.model;

/** The server's latest data version and the address to download it from. */
public class VersionInfo {
	/**
	 * Both are plain strings. Nothing here parses or compares versions.
	 */
	private String version, dataUrl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}
}

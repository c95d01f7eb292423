/*
 * Holds three strings, each null until its own setter runs; because it is Serializable it can be
 * put in an Intent or a Bundle.
 */
package com.bratenix.platform.update.entity;

import java.io.Serializable;

/**
 * The update description read from the server's update.xml: newest version, download address and
 * release notes.
 */
public class UpdateInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String version;
	private String url;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Prints all three fields, showing a missing one as null, for example "UpdateInfo
	 * [version=3.6.3, url=null, description=null]".
	 */
	@Override
	public String toString() {
		return "UpdateInfo [version=" + version + ", url=" + url + ", description=" + description + "]";
	}
}

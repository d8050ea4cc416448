/*
 * Holds version information, a version string, a content text, an enforced flag and a compat
 * version string, each with a getter and setter. It is Serializable, so an instance can be passed
 * whole in a Bundle or Intent extra.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import java.io.Serializable;

public class VersionJson implements Serializable{
	private String version;
	private String content;
	/**
	 * Reads false until it is set.
	 */
	private boolean enforced;
	private String compatVersion;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isEnforced() {
		return enforced;
	}

	public void setEnforced(boolean enforced) {
		this.enforced = enforced;
	}

	public String getCompatVersion() {
		return compatVersion;
	}

	public void setCompatVersion(String compatVersion) {
		this.compatVersion = compatVersion;
	}
}

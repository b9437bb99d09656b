/*
 * Serializable bundle of public package and resource fields with no accessors. versionCode is the
 * only int and defaults to 0.
 */
package com.solmera.gamecenter.model;

import java.io.Serializable;

public class Res implements Serializable {
	private static final long serialVersionUID = 6257149845002790487L;

	public String packageName;

	public String packageUrl;

	public String versionName;

	public int versionCode;

	public String resId;

	public String resType;

	public String categoryType;

	public String packageKey;
}

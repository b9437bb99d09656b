/*
 * Holds one name string; there is a setter but no getter.
 */
package com.solmera.xyzs.app;

/**
 * onResume时记录的界面(Activity)类名
 */
public class ActName {
	private String name;

	public void setName(String name) {
		this.name = name;
	}
}

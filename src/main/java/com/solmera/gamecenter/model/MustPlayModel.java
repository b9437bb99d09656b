/*
 * Envelope holding one MustPlayListModel under data; null until set.
 */
package com.solmera.gamecenter.model;

public class MustPlayModel {
	private MustPlayListModel data;

	public MustPlayListModel getData() {
		return data;
	}

	public void setData(MustPlayListModel data) {
		this.data = data;
	}

}

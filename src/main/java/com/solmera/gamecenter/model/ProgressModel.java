/*
 * Mutable holder for download progress, speed and downloaded size. All three can be set at once
 * through the constructor or setModelValue, or one at a time.
 */
package com.solmera.gamecenter.model;

public class ProgressModel {
	/**
	 * Boxed types start null under the no-arg constructor, so unboxing one before it is set throws
	 * NullPointerException.
	 */
	public Float mProgress;
	public Long speed;
	public Long  downloadSize;// 当前下载的大小

	public ProgressModel() {

	}

	/**
	 * The arguments come in the order progress, size, speed, which differs from the field order;
	 * setModelValue uses the same order.
	 */
	public ProgressModel(Float mProgress, Long downloadSize, Long speed) {
		super();
		this.mProgress = mProgress;
		this.speed = speed;
		this.downloadSize = downloadSize;
	}
	
	public void setModelValue(Float mProgress, Long downloadSize, Long speed){
		this.mProgress = mProgress;
		this.speed = speed;
		this.downloadSize = downloadSize;
	}

	public Long getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(Long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public Float getmProgress() {
		return mProgress;
	}

	public void setmProgress(Float mProgress) {
		this.mProgress = mProgress;
	}

	public Long getSpeed() {
		return speed;
	}

	public void setSpeed(Long speed) {
		this.speed = speed;
	}

}

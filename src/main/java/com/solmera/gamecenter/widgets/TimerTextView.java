/*
 * Counts down a days/hours/minutes/seconds value once a second on the view's own message queue and
 * shows it as text. start cancels any queued tick and runs one at once. Each run counts down one
 * second, updates the text, and posts itself again 1000 ms later, until stop clears running.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 定时文本显示.
 */
public class TimerTextView extends TextView implements Runnable {

	private long days;
	private long hours;
	private long minutes;
	private long seconds;
	private boolean running = false;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs at least four entries, in the order days, hours, minutes, seconds.
	 */
	public void setTimes(long[] time) {
		this.days = time[0];
		this.hours = time[1];
		this.minutes = time[2];
		this.seconds = time[3];
	}

	/**
	 * Borrows like subtraction: one day and 0:00:00 becomes zero days and 23:59:59.
	 */
	private void tick() {
		seconds--;
		if (seconds < 0) {
			minutes--;
			seconds = 59;
		} else {
			return;
		}

		if (minutes < 0) {
			minutes = 59;
			hours--;
		} else {
			return;
		}

		if (hours < 0) {
			hours = 23;
			days--;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		running = true;
		this.removeCallbacks(this);
		run();
	}

	/**
	 * 停止计数器 务必把界面中的显示，改为您希望的
	 */
	public void stop() {
		running = false;
	}

	@Override
	public void run() {
		if (running) {
			// The tick runs before the text is set, so the first display is one second below what
			// setTimes gave.
			tick();
			// Hours, minutes and seconds are shown only when days is 0; otherwise only the day
			// count is shown.
			setText(0 == days ? "距结束还有:" + hours + "时" + minutes + "分" + seconds + "秒" : "距结束还有:" + days + "天");
			this.postDelayed(this, 1000);
		} else {
			this.removeCallbacks(this);
		}
	}

}

/*
 * Plays a layered scale, fade and rotation animation around a game's icon while memory is cleaned,
 * then fades out and broadcasts how much memory was freed. The package name and icon URL arrive as
 * intent extras, and initViews starts the animation, records available memory as a baseline and
 * requests the game speed list from GameCenterApi. MemoryCleanTask cleans in the background,
 * subtracts the baseline from the new available memory and keeps the animation up for at least
 * three seconds before finishSpeedUp cancels the animators, fades the container and sends the
 * broadcast to AppGlobalReceiver. Back and swipe-back are disabled, so the user cannot leave
 * early.
 */
package com.solmera.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.solmera.gamecenter.R;
import com.solmera.gamecenter.api.GameCenterApi;
import com.solmera.gamecenter.config.AnalyticsConstants;
import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.receiver.AppGlobalReceiver;
import com.solmera.gamecenter.util.MemoryUtils;
import com.solmera.gamecenter.widgets.HttpImageView;
import com.solmera.gamecenter.widgets.MyImageView;

public class SpeedUpingActivity extends BaseActivity {
	private View container;
	private MyImageView leftBlueBall;
	private MyImageView rightBlueBall;
	private MyImageView lineBall;
	private MyImageView lightBall;
	private MyImageView lightLine;
	private HttpImageView appIcon;
	private AnimatorSet animatorSet;
	private ObjectAnimator blueBallAnimator;
	String packageName;
	ApkDownloaderDao database;
	Handler handler;
	/**
	 * Kept as one instance so finishSpeedUp can remove it from the handler by identity.
	 */
	StopAnimationTask stopTask;
	/**
	 * Available memory measured at startup; the freed amount is computed against it and it is also
	 * sent in the final broadcast.
	 */
	private long initialMemory;
	/**
	 * Set by resetViews; MemoryCleanTask measures elapsed time from it.
	 */
	private long startTime;

	@Override
	public int getLayoutId() {
		return R.layout.activity_speed_up;
	}

	@Override
	public void initViews() {
		com.umeng.analytics.MobclickAgent.onEvent(this, "startSpeedUp");
		super.setSwipeBackEnabled(false);
		Intent intent = getIntent();
		this.packageName = intent.getStringExtra(AnalyticsConstants.PACKAGE_NAME_EXTRA);
		String iconUrl = intent.getStringExtra("APP_ICON_URL");
		this.container = findViewById(R.id.rl_speed_uping_container);
		this.lineBall = (MyImageView) findViewById(R.id.iv_speed_uping_line_ball);
		this.lightBall = (MyImageView) findViewById(R.id.iv_speed_uping_light_ball);
		this.lightLine = (MyImageView) findViewById(R.id.iv_speed_uping_light_line);
		this.leftBlueBall = (MyImageView) findViewById(R.id.iv_speed_uping_blue_ball0);
		this.rightBlueBall = (MyImageView) findViewById(R.id.iv_speed_uping_blue_ball1);
		this.appIcon = (HttpImageView) findViewById(R.id.iv_speed_uping_app_icon);
		this.appIcon.setImageUrl(iconUrl);
		// resetViews must run before startAnimations so every animated view starts from scale 0 or
		// alpha 0 and startTime marks the animation start.
		resetViews();
		startAnimations();
		this.initialMemory = MemoryUtils.getAvailableMemory(getApplicationContext());
		this.database = ApkDownloaderDao.getInstance(getApplicationContext());
		// Binds to the looper of the thread calling initViews; used for the delayed finish
		// runnable and for removing stopTask.
		this.handler = new Handler();
		this.stopTask = new StopAnimationTask();
		GameCenterApi.getGameSpeed(new WhiteListListener(this));
	}

	@Override
	public void initBackButton() {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		// The rotations repeat forever, so the set keeps running until cancelled; cancelling here
		// stops the animators once the screen is destroyed.
		if ((this.animatorSet != null) && (this.animatorSet.isRunning())) {
			this.animatorSet.cancel();
		}
		if ((this.blueBallAnimator != null) && (this.blueBallAnimator.isRunning())) {
			this.blueBallAnimator.cancel();
		}
		// Stops pending stopTask and finish runnables from running after the activity is gone.
		this.handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void resetViews() {
		// The balls and the icon start invisible at scale 0 and the light line at alpha 0; the
		// entry animations grow or fade them in from there.
		ViewHelper.setScaleX(this.leftBlueBall, 0.0F);
		ViewHelper.setScaleY(this.leftBlueBall, 0.0F);

		ViewHelper.setScaleX(this.rightBlueBall, 0.0F);
		ViewHelper.setScaleY(this.rightBlueBall, 0.0F);

		ViewHelper.setScaleX(this.lightBall, 0.0F);
		ViewHelper.setScaleY(this.lightBall, 0.0F);

		ViewHelper.setScaleX(this.lineBall, 0.0F);
		ViewHelper.setScaleY(this.lineBall, 0.0F);

		ViewHelper.setScaleX(this.appIcon, 0.0F);
		ViewHelper.setScaleY(this.appIcon, 0.0F);

		ViewHelper.setAlpha(this.lightLine, 0.0F);

		this.startTime = System.currentTimeMillis();
	}

	private void startAnimations() {
		AccelerateInterpolator localAccelerateInterpolator = new AccelerateInterpolator();
		// Start delays of 100, 200, 300 and 400 ms stagger the entries. Example: the icon starts
		// at 400 ms and, with an 800 ms duration, settles at full size at 1200 ms.
		ObjectAnimator localObjectAnimator1 = createScaleAnimation(this.leftBlueBall, 100L, localAccelerateInterpolator);
		ObjectAnimator localObjectAnimator2 = createScaleAnimation(this.lightBall, 200L, localAccelerateInterpolator);
		ObjectAnimator localObjectAnimator3 = createScaleAnimation(this.lineBall, 300L, localAccelerateInterpolator);
		ObjectAnimator localObjectAnimator4 = createScaleAnimation(this.appIcon, 400L, localAccelerateInterpolator);
		// The light line fades in alongside the icon's entry, both delayed 400 ms.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.lightLine, "alpha", new float[]{0.0F, 1.0F});
		fadeIn.setStartDelay(400L);
		LinearInterpolator localLinearInterpolator = new LinearInterpolator();
		// Opposite directions make the line ball and light line counter-rotate.
		ObjectAnimator lineBallRotateAnimation = createRotateAnimation(this.lineBall, -359.0F, localLinearInterpolator);
		ObjectAnimator lightLineRotateAnimation = createRotateAnimation(this.lightLine, 359.0F, localLinearInterpolator);
		createBlueBallAnimation();
		this.animatorSet = new AnimatorSet();
		// All animators are started together by play().with(); each keeps its own start delay.
		this.animatorSet.play(localObjectAnimator1).with(localObjectAnimator2).with(localObjectAnimator3).with(localObjectAnimator4).with(fadeIn).with(lineBallRotateAnimation).with(lightLineRotateAnimation).with(this.blueBallAnimator);
		this.animatorSet.start();
	}

	private ObjectAnimator createScaleAnimation(View view, long startDelay, Interpolator interpolator) {
		// Overshoots to 1.2 then settles at 1.0, giving a pop-in over 800 ms.
		PropertyValuesHolder transXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{0.0F, 1.2F, 1.0F});
		PropertyValuesHolder transYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{0.0F, 1.2F, 1.0F});
		ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{transXHolder, transYHolder});
		scaleAnimation.setInterpolator(interpolator);
		scaleAnimation.setStartDelay(startDelay);
		scaleAnimation.setDuration(800L);
		return scaleAnimation;
	}

	private ObjectAnimator createRotateAnimation(View view, float toDeg,
			Interpolator interpolator) {
		ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(view, "rotation",
				new float[] { 0.0F, toDeg });
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(1000L);
		// -1 repeats indefinitely, one turn per second with a linear interpolator.
		rotateAnimation.setRepeatCount(-1);
		return rotateAnimation;
	}

	private void createBlueBallAnimation() {
		// After a 2000 ms delay the right blue ball shrinks from 1.4 times size and fades from
		// half opacity to nothing over 750 ms, a single shrinking pulse.
		PropertyValuesHolder transXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.4F, 0.0F});
		PropertyValuesHolder transYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.4F, 0.0F});
		PropertyValuesHolder transAlphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[]{0.5F, 0.0F});
		this.blueBallAnimator = ObjectAnimator.ofPropertyValuesHolder(this.rightBlueBall, new PropertyValuesHolder[]{transXHolder, transYHolder, transAlphaHolder});
		this.blueBallAnimator.setStartDelay(2000L);
		this.blueBallAnimator.setDuration(750L);
		this.blueBallAnimator.addListener(new SpeedUpAnimationListener(this));
	}

	void finishSpeedUp(long appendMemorySize) {
		// Running animators are cancelled and cleared, and removing stopTask drops any pending
		// restart of the blue ball.
		if ((this.animatorSet != null) && (this.animatorSet.isRunning())) {
			this.animatorSet.cancel();
			this.animatorSet = null;
		}
		if ((this.blueBallAnimator != null) && (this.blueBallAnimator.isRunning())) {
			this.blueBallAnimator.cancel();
			this.blueBallAnimator = null;
		}
		this.handler.removeCallbacks(this.stopTask);
		// The whole container shrinks and fades from full to nothing in 300 ms.
		PropertyValuesHolder transXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.0F, 0.0F });
		PropertyValuesHolder transYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.0F, 0.0F });
		PropertyValuesHolder transAlphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[] { 1.0F, 0.0F });
		ObjectAnimator fadeOutAnim = ObjectAnimator.ofPropertyValuesHolder(this.container, new PropertyValuesHolder[] { transXHolder, transYHolder, transAlphaHolder });
		fadeOutAnim.setDuration(300L);
		fadeOutAnim.start();
		fadeOutAnim.addListener(new SpeedUpExitAnimationListener(this));
		// An explicit broadcast to AppGlobalReceiver with type 1 carries the freed amount and the
		// baseline; it is sent right away, not after the fade-out ends.
		Intent intent = new Intent(getApplicationContext(), AppGlobalReceiver.class);
		intent.putExtra("broadcastReceiverType", 1);
		intent.putExtra("freeMemorySizeKey", appendMemorySize);
		intent.putExtra("lastMemorySizeKey", this.initialMemory);
		sendBroadcast(intent);
	}

	class MemoryCleanTask extends AsyncTask<Void, Void, Long> {
		final SpeedUpingActivity outer = SpeedUpingActivity.this;
		private Context context;
		private String[] paths;

		public MemoryCleanTask(Context context, String[] paths) {
			this.context = context;
			this.paths = paths;
		}

		@Override
		protected Long doInBackground(Void... params) {
			MemoryUtils.cleanMemory(this.context, this.paths);
			// Freed memory is the rise in available memory over the baseline. Example: 500 at
			// start and 620 now gives 120; if available memory fell, the result is negative.
			long freeMemorySize = MemoryUtils.getAvailableMemory(this.context) - SpeedUpingActivity.this.initialMemory;
			return freeMemorySize;
		}

		protected void onCleanFinished(Long freeMemorySize) {
			// Example: cleaning finished 1200 ms after startTime, so finishSpeedUp is posted 1800
			// ms later; after 3500 ms it runs at once.
			long loading = System.currentTimeMillis() - SpeedUpingActivity.this.startTime;
			if (loading > 3000L) {
				SpeedUpingActivity.this.finishSpeedUp(freeMemorySize);
			} else {
				// keep the animation visible for at least three seconds
				SpeedUpingActivity.this.handler.postDelayed(new SpeedUpLoadRunnable(this, freeMemorySize), 3000L - loading);
			}
		}

		protected void onPostExecute(Long result) {
			// onPostExecute runs on the main thread, so the animation and handler calls in
			// onCleanFinished happen there.
			onCleanFinished(result);
		}
	}

	private class StopAnimationTask implements Runnable {

		public void run() {
			// finishSpeedUp may have cleared blueBallAnimator, so a late run then does nothing.
			if (SpeedUpingActivity.this.blueBallAnimator != null)
				SpeedUpingActivity.this.blueBallAnimator.start();
		}
	}
	
}

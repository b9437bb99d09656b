/*
 * Lays its children side by side, each as wide as the view, and pages between them by scrolling
 * the whole group sideways. Touch handling drags the content with scrollBy. On release it picks a
 * target page from the fling speed or from how far the drag went past a quarter of the width.
 * scrollToScreen stores that target in pendingScreen and starts the Scroller, and computeScroll
 * moves the view each frame. When the Scroller is done, computeScroll commits the target to
 * currentScreen, wraps -1 and childCount round to real pages, and tells the switch listener. A row
 * of dot ImageViews, added to the parent, marks the active page.
 */
package com.solmera.gamecenter.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.solmera.gamecenter.util.DisplayUtil;
import com.solmera.gamecenter.util.ResourceIds;

/**
 * 可左右滑动的画面布,.
 * 超过1/4 即可作切换 
 */
public final class SwipeView extends ViewGroup {

	/**
	 * 屏幕切换监听器
	 */
	public interface OnScreenSwitchListener {
		/**
		 * Called from computeScroll once a scroll settles; screen is the committed index and
		 * isDrag is the value of userSwiped at that moment.
		 */
		void onScreenSwitched(int screen,boolean isDrag);
	}
	
	/**
	 * 手动滑动时的回调接口
	 */
	public interface ManualSwipeListener{
		/**
		 * Gets true on each ACTION_DOWN seen by onInterceptTouchEvent. Gets false from
		 * dispatchTouchEvent on up or cancel, only when no page change is pending.
		 */
		void onSwipeActive(boolean swipeIng);
	}
	
	private ManualSwipeListener manualListener;
	public void setSwipeManualListener(ManualSwipeListener listener){
		manualListener = listener;
	}

	public SwipeView(Context context) {
		super(context);
		init();
	}
	public SwipeView(Context context, AttributeSet attr) {
		super(context, attr);
		// The ratio comes from the unnamespaced "height_width_ratio" attribute and defaults to 0.
		// It must be read before init(), which turns it into targetHeight. The single-argument
		// constructor leaves it at 0, and the height then comes from the parent.
		heightWidthRatio =attr.getAttributeFloatValue(null, "height_width_ratio", 0);
		init();
	}

	/**
	 * 常量定义.
	 */
	private static final int SNAP_FRACTION = 4;
	/**
	 * A separate marker is needed because -1 and childCount are valid pending targets, which
	 * computeScroll maps to the last and first page.
	 */
	private static final int NO_PENDING = -999;
	/**
	 * Fling speed in dp per second, which init turns into pixels; at density 2 it becomes 1200
	 * px/s.
	 */
	private static final int FLING_THRESHOLD_DP =600;
	/**
	 * Fixed duration for settleScreen's scrolls, and the duration for one full page width when
	 * snapToScreen works out the time from the distance.
	 */
	private static final int SCROLL_DURATION_MS = 500;
	/**
	 * Passed to computeCurrentVelocity so that velocities come out in pixels per second.
	 */
	private static final int VELOCITY_UNITS = 1000;
	private static final int STATE_IDLE = 0;
	private static final int STATE_DRAGGING = 1;
	/**
	 * In this state onInterceptTouchEvent leaves move events to the children.
	 */
	private static final int STATE_LOCKED = -1;

	/** 成员变量. */
	private int currentScreen;
	/**
	 * Target page of a running or just-finished scroll, clamped to -1..childCount. While it is
	 * set, dispatchDraw draws two pages and dispatchTouchEvent holds back onSwipeActive(false).
	 */
	private int pendingScreen = NO_PENDING;
	private Scroller scroller;
	private OnScreenSwitchListener screenSwitchListener;
	//触摸移动动画时 标记 : 0 : 默认静止状态  1 :正在拖动/正在移动状态
	private int touchState = STATE_IDLE;
	/**
	 * downX is moved to the current point on each drag step, so each move scrolls by the change
	 * since the last event. downY is only set in onInterceptTouchEvent.
	 */
	private float downX, downY;
	private int touchSlop;
	private int maxFlingVelocity;
	private int flingThreshold;
	/** 是否是用户手动滑动触发的switch事件*/
	private boolean userSwiped;
	/**
	 * True until the first onMeasure, which jumps straight to currentScreen with no animation.
	 */
	private boolean firstLayout = true;
	private VelocityTracker velocityTracker;

	/**
	 * Width from the previous onMeasure; when the width changes, the view scrolls to the current
	 * page at the new width.
	 */
	private int lastMeasuredSize = -1;
	private Drawable activeDrawable, inactiveDrawable;
	private float dotSize;

	/**
	 * Static, so each instance's init overwrites it for all instances.
	 */
	private static float density;
	/**
	 * Found lazily by the resource name main_pager in the hosting Activity, then kept once found.
	 */
	private ViewPager mainPager = null;


	/**
	 * Orientation and screen size are read only here, so targetHeight keeps the value it had when
	 * the view was built.
	 */
	private void init() {
		/** scroller. */
		scroller = new Scroller(getContext());
		
		density = getResources().getDisplayMetrics().density;
		// Dots are 7 dp; at density 1.5 that is 10.5 px, which becomes 10 where it is cast to int.
		dotSize = 7 * density;

		// Calculate the fling velocity threshold from dp.
		final DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		flingThreshold = (int) (FLING_THRESHOLD_DP * metrics.density);

		/** touch 相关. */
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		// Setup drawables
		initDrawables();
		
		final Configuration cf = getContext().getResources().getConfiguration();
		int[] screen = DisplayUtil.getScreenSize(getContext());
		// Outside portrait the second entry of getScreenSize is used, in portrait the first. A
		// ratio of 0.5 and a length of 720 give a targetHeight of 360.
		if(cf.orientation != cf.ORIENTATION_PORTRAIT) {
			screenLength = screen[1];
			targetHeight = (int) (screenLength * heightWidthRatio);
			
		} else{
			screenLength = screen[0];
			targetHeight = (int) (screenLength * heightWidthRatio);
			
		}
    }
	private int screenLength;
	/**
	 * Height in pixels that onMeasure forces when positive; it is 0 when no ratio was given.
	 */
	private int targetHeight;
	/**attrs.xml方式使用的时候，用以表示高度比例 */
	private float heightWidthRatio;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is replaced by targetHeight in EXACTLY mode. Without a ratio
		// (targetHeight 0) the view takes the height that the parent offers.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight > 0 ? targetHeight : MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Every child is measured with the full width spec, so each page is exactly as wide as
		// this view.
		if (widthMode != MeasureSpec.EXACTLY)
			throw new IllegalStateException("ViewSwitcher can only be used in EXACTLY mode.");

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY)
			throw new IllegalStateException("ViewSwitcher can only be used in EXACTLY mode.");

		final int count = getChildCount();
		for (int i = 0; i < count; i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

		if (firstLayout) {
			// 第一次运行
			scrollTo(currentScreen * width, 0);
			firstLayout = false;
		} else if (width != lastMeasuredSize) {
			// The target offset uses the newly measured width.
			int widthforScreen = width;
			// Example: if the width goes from 720 to 1280 while on page 2, the offset jumps from
			// 1440 to 2560 through a zero-length scroll. Setting pendingScreen makes computeScroll
			// commit the page and notify the listener.
			pendingScreen = Math.max(0, Math.min(getCurrentScreen(), getChildCount() - 1));
			int dx = (pendingScreen * widthforScreen) - this.getScrollX();
			scroller.startScroll(getScrollX(), 0, dx, 0, 0);
		}

		lastMeasuredSize = width;
	}

	/**
	 * Children marked GONE are skipped and take no horizontal space.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/**
	 * Asks the outer ViewPager not to intercept, so horizontal drags move this view instead of the
	 * outer pager. It is called on every touch entry point because the framework resets this
	 * request when a new gesture starts.
	 */
	private void disallowPagerIntercept() {
		if(mainPager == null && this.getContext() instanceof Activity) {
			mainPager =(ViewPager) ((Activity)getContext()).findViewById(ResourceIds.getInstance(getContext()).getIdId("main_pager"));
		}
		if(mainPager != null)
			mainPager.requestDisallowInterceptTouchEvent(true);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		disallowPagerIntercept();
		final boolean handled = super.dispatchTouchEvent(event);
		final int action = event.getAction();
		if (manualListener != null && pendingScreen == NO_PENDING && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			manualListener.onSwipeActive(false);
		}
		return handled;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		disallowPagerIntercept();

		final int action = ev.getAction();
		boolean intercept = false;
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (touchState == STATE_DRAGGING) {
				intercept = true;
			} else if (touchState == STATE_LOCKED) {
				intercept = false;
			} else {
				final float x = ev.getX();
				final int xDist = (int) Math.abs(x - downX);
				// Passing touchSlop only switches to dragging; this call still returns false, and
				// the next move returns true and takes the gesture from the children.
				if (xDist > touchSlop) {
					touchState = STATE_DRAGGING;
					// Resetting downX here means the drag in onTouchEvent measures from this
					// point, not from the first touch.
					downX = x;
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			intercept = false;
			if(manualListener != null) {
				manualListener.onSwipeActive(true);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			intercept = false;
			touchState = STATE_IDLE;
			break;
		}

		return intercept;
	}

	/**
	 * Always returns true, so this view keeps every later event of a gesture it receives.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		disallowPagerIntercept();
		/* Velocity tracker. */
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		int xDiff;
		switch (action) {
		case MotionEvent.ACTION_DOWN:{
			touchDownTime = System.currentTimeMillis();
			if (!scroller.isFinished())
				scroller.abortAnimation();
			downX = x;
			// abortAnimation marks the scroller finished, so the state starts idle here and a drag
			// begins only once a move passes touchSlop.
			touchState = scroller.isFinished() ? STATE_IDLE : STATE_DRAGGING;
			break;
			}
		case MotionEvent.ACTION_MOVE:{
			xDiff = (int) Math.abs(x - downX);
			if (xDiff > touchSlop) {
				touchState = STATE_DRAGGING;
			}
			if (touchState == STATE_DRAGGING) {
				// dx is positive when the finger moves left, which scrolls toward higher pages.
				final int dx = (int) (downX - x);
				downX = x;
				final int sx = getScrollX();
				if (dx < 0) {
					// 如果到了最左空间，就不可以再左移了.
					if (sx > 0) {
						userSwiped = true;
						// Clamped so scrollX never goes below 0: with sx 30 and dx -50 it scrolls
						// by -30 and lands on 0.
						scrollBy(Math.max(-sx, dx), 0);
					}
				} else if (dx > 0) {
					// Room left before the last child's right edge meets the view's right edge.
					// With three 720-px pages at sx 1400 this is 2160-1400-720 = 40 px.
					int availableToScroll = getChildAt(getChildCount()-1).getRight() - sx - getWidth();
					if (availableToScroll > 0) {
						// 移动通屏的长度.
						userSwiped = true;
						scrollBy(Math.min(availableToScroll, dx), 0);
					}
				}
			}
			break;
			}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			userSwiped = false;
			if (touchState == STATE_DRAGGING) {
				final VelocityTracker velocityTk = velocityTracker;
				velocityTk.computeCurrentVelocity(VELOCITY_UNITS, maxFlingVelocity);
				int velocityX = (int) velocityTk.getXVelocity();
				// Positive velocity means the finger moved right, toward the previous page. With a
				// threshold of 1200, a speed of 1500 on page 2 snaps to page 1. A slower release
				// falls back to settleScreen's quarter-width rule.
				if (velocityX > flingThreshold && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -flingThreshold && currentScreen < getChildCount() - 1) {
					snapToScreen(currentScreen + 1);
				} else {
					settleScreen(false);
				}

				// The tracker is released only after a drag; a gesture without a drag leaves the
				// same tracker to collect the next gesture.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}
			/** Release the drag. */
			touchState = STATE_IDLE;
			// A release within 120 ms that is at most 5 px from downX and downY on each axis
			// counts as a click. After a drag, downX holds the last drag point.
			if (action == MotionEvent.ACTION_UP) {
				long upTime = System.currentTimeMillis();
				if (upTime - touchDownTime <= 120) {
					int xUp = (int) Math.abs(downX - x);
					int yUp = (int) Math.abs(downY - y);
					if (xUp <= 5 && yUp <= 5) {
						performClick();
					}
				}
			}
			break;
		}

		return true;
	}
	private long touchDownTime = 0;
	@Override
	protected void dispatchDraw(Canvas canvas) {
		boolean restore = false;
		// When idle, only the current child is drawn.
		boolean useFastDraw = touchState != STATE_DRAGGING && pendingScreen == NO_PENDING;
		if (useFastDraw) {
			// If not running, we can take a shortcut.
			final View screen = getChildAt(currentScreen);
			final long drawingTime = getDrawingTime();
			drawChild(canvas, screen, drawingTime);
		} else {
			final long drawingTime = getDrawingTime();
			final int width = getWidth();
			// scrollPos is the scroll in page widths: 1080/720 = 1.5 draws pages 1 and 2.
			final float scrollPos = (float) getScrollX() / width;
			final int leftScreen;
			final int rightScreen;

			final int childCount = getChildCount();
			// A negative scrollX, which happens while scrolling toward target -1, draws the last
			// page moved left by childCount*width so it appears before page 0.
			if (scrollPos < 0) {
				// 最左边
				leftScreen = childCount - 1;
				rightScreen = 0;
			} else {
				leftScreen = Math.min((int) scrollPos, childCount - 1);
				// Modulo makes page 0 the right neighbour of the last page; restore marks this
				// case so page 0 is moved right by childCount*width below.
				rightScreen = (leftScreen + 1) % childCount;
				restore = true;
			}

			if(isValidScreen(leftScreen)){
				if(rightScreen == 0 && !restore){
					int transalteLen = childCount * width;
					canvas.translate(-1 * transalteLen, 0);
					drawChild(canvas, getChildAt(leftScreen), drawingTime);
					canvas.translate(transalteLen, 0);
				}else{
					drawChild(canvas, getChildAt(leftScreen), drawingTime);
				}
			}
		
			// A whole-number scrollPos means only the left page is visible, so the right one is
			// skipped.
			if(scrollPos !=leftScreen && isValidScreen(rightScreen)){
				if(rightScreen == 0 && restore){
					int transalteLen = childCount * width;
					canvas.translate(transalteLen, 0);
					drawChild(canvas, getChildAt(rightScreen), drawingTime);
					canvas.translate(-1 * transalteLen, 0);
				}else{
					drawChild(canvas, getChildAt(rightScreen), drawingTime);
				}
			}
			
		}
	}
	
	private boolean isValidScreen(int screen){
		return screen>=0 && screen<getChildCount();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// This will happen while the user is dragging, and it will happen
			// when we are in the process of settling to a final position.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (pendingScreen != NO_PENDING) {
			// After the animation to a wrap target ends, the offset jumps without animation to the
			// matching real page, the last or the first.
			if (pendingScreen == -1) {
				currentScreen = getChildCount() - 1;
				scrollTo(currentScreen * getWidth(), getScrollY());
			} else if (pendingScreen == getChildCount()) {
				currentScreen = 0;
				scrollTo(0, getScrollY());
			} else {
				currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
			}
			if (screenSwitchListener != null) {
				screenSwitchListener.onScreenSwitched(currentScreen,userSwiped);
			}
			// Clearing the target brings back single-page drawing and lets dispatchTouchEvent
			// report the end of a swipe again.
			pendingScreen = NO_PENDING;
		}
	}

	/** 获取当前屏幕序列号. */
	public int getCurrentScreen() {
		return currentScreen;
	}

	/** 设置当前屏幕. */
	public void setCurrentScreen(int currentScreen,boolean withAnim,boolean isDrag) {
		// Accepts -1..childCount. With animation, currentScreen is already updated before the
		// scroll and the listener fires later from computeScroll. Without animation, -1 and
		// childCount wrap to the last and first page, the offset jumps at once, and no listener is
		// called.
		this.userSwiped =isDrag;
		this.currentScreen = Math.max(-1, Math.min(currentScreen, getChildCount() + 0));
		if (withAnim) {
			if (this.currentScreen == getChildCount() - 1) { // 最后一屏
				settleScreen(true);
			} else {
				scrollToScreen(currentScreen, SCROLL_DURATION_MS);
			}
		} else {
			if (this.currentScreen == -1) {
				this.currentScreen = getChildCount() - 1;
			} else if (this.currentScreen == getChildCount()) {
				this.currentScreen = 0;
			}
			scrollTo(this.currentScreen * getWidth(), 0);
		}

		invalidate();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener) {
		screenSwitchListener = onScreenSwitchListener;
	}

	// for internal use
	/**
	 * 滚动到特定屏
	 * @param withAnim 是否使用动画
	 */
	private void settleScreen(boolean withAnim) {
		final int screenWidth = getWidth();
		final int destScreen = currentScreen;
		// Distance of the offset from the current page. At width 720 on page 1, scrollX 1000 gives
		// +280, more than 720/4 = 180, so page 2 is chosen. scrollX 820 gives +100 and snaps back
		// to page 1.
		final int subScrollWidth = getScrollX() - (destScreen * screenWidth);
		if (!withAnim) { // 从跟随手指到自主滑动
			if (subScrollWidth < 0 && currentScreen != 0 && (screenWidth / SNAP_FRACTION) < -subScrollWidth) {
				snapToScreen(destScreen - 1);
			} else if (subScrollWidth > 0 && currentScreen + 1 != getChildCount() && (screenWidth / SNAP_FRACTION) < subScrollWidth) {
				snapToScreen(destScreen + 1);
			} else if (subScrollWidth == 0 && getScrollX() > 0) { // 首屏回弹
				scrollToScreen(destScreen + 1, SCROLL_DURATION_MS);
			}else if(subScrollWidth == 0 && getScrollX() == 0){ //反向滑动
				scrollToScreen(destScreen - 1, SCROLL_DURATION_MS);
			} else {
				snapToScreen(destScreen);
			}
		} else {
			scrollToScreen(destScreen, SCROLL_DURATION_MS);
		}
	}

	/**
	 * Duration grows with distance: a full page takes 500 ms and half a page 250 ms.
	 */
	private void snapToScreen(int whichScreen) {
		// negative duration: derived from the scroll distance
		scrollToScreen(whichScreen, -1);
	}


	/**
	 * 动画滚动到指定屏幕
	 * @param whichScreen 屏幕序号
	 */
	private void scrollToScreen(int whichScreen, int duration) {
		// The clamp keeps the wrap targets -1 and childCount, which computeScroll later maps to
		// real pages.
		pendingScreen = Math.max(-1, Math.min(whichScreen, getChildCount() + 0));
		int delta = pendingScreen * getWidth() - getScrollX();
		if (duration < 0) {
			duration = (int) ((float) Math.abs(delta) / getWidth() * SCROLL_DURATION_MS);
			scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		} else {
			scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		}

		invalidate();
	}

	public void setActiveInactiveDrawables(int current) {
		// Expects the dot row from addIndicator to be the parent's last child, with an ImageView
		// for each page.
		ViewGroup indicator = (ViewGroup)((ViewGroup)getParent()).getChildAt(((ViewGroup)getParent()).getChildCount()-1);
		for(int i=0;i<getChildCount(); i++){
			ImageView imageView = (ImageView) indicator.getChildAt(i);
			if(i==current){
				imageView.setBackgroundDrawable(activeDrawable);
			} else{
				imageView.setBackgroundDrawable(inactiveDrawable);
			}
		}
	}
	
	
	/**
	 * Builds two oval dots of dotSize pixels. The active dot uses the theme's textColorSecondary
	 * and the inactive one textColorSecondaryInverse, with dark and light grey as fallbacks.
	 */
	private void initDrawables() {
		activeDrawable = new ShapeDrawable();
		inactiveDrawable = new ShapeDrawable();
		activeDrawable.setBounds(0, 0, (int) dotSize, (int) dotSize);
		inactiveDrawable.setBounds(0, 0, (int) dotSize, (int) dotSize);
		
		int[] attrs = new int[] { 
			     android.R.attr.textColorSecondary,
			     android.R.attr.textColorSecondaryInverse
			  };
		TypedArray ta =
			     getContext().getTheme().obtainStyledAttributes(attrs);
		
		OvalShape ovalShape = new OvalShape();
		ovalShape.resize(dotSize, dotSize);

		OvalShape ovalShape2 = new OvalShape();
		ovalShape2.resize(dotSize, dotSize);

		((ShapeDrawable) activeDrawable).getPaint().setColor(ta.getColor(0, Color.DKGRAY));
		((ShapeDrawable) inactiveDrawable).getPaint().setColor(ta.getColor(1, Color.LTGRAY));
		ta.recycle();
		((ShapeDrawable) activeDrawable).setShape(ovalShape);
		((ShapeDrawable) inactiveDrawable).setShape(ovalShape2);
	}
	
	/**
	 * The dot count comes from getChildCount at call time, so pages must be added first. The row
	 * goes last in the parent, where setActiveInactiveDrawables looks for it.
	 */
	public void addIndicator(){
		((ViewGroup)getParent()).addView(createIndicatorLayout());
	}
	
	private LinearLayout createIndicatorLayout(){
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 2;
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(0);
		
		layout = fillIndicatorDots(getChildCount(), layout);
		
		return layout;
	}
	
	private LinearLayout fillIndicatorDots(int size,LinearLayout layout){
		
		for(int i=0; i<size; i++){
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)dotSize, (int)dotSize);
			// Half a dot of margin on each side and a full dot above and below; a 10 px dot gets 5
			// px and 10 px.
			params.setMargins((int)dotSize/2, (int)dotSize, (int)dotSize/2, (int)dotSize);
			imageView.setLayoutParams(params);
			imageView.setBackgroundDrawable(inactiveDrawable);
			// The first dot starts active, matching page 0.
			if(i==0) {
				imageView.setBackgroundDrawable(activeDrawable);
			}
			layout.addView(imageView);
		} 
		
		return layout;
	}
}

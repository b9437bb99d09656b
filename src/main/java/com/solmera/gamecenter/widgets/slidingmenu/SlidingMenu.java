package com.solmera.gamecenter.widgets.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * A menu behind the activity's content: the content slides right to show the menu on its left,
 * leaving behindOffset of the content visible. Opened and closed by toggle(), by dragging the
 * content sideways (where the touch mode allows) or, when open, by tapping the visible content.
 */
public class SlidingMenu extends RelativeLayout {

	/** The menu is on the left (the only mode). */
	public static final int LEFT = 0;
	/** Dragging opens the menu only from the left edge of the content. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Dragging anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** attachToActivity: the menu slides the content view, below the title/action bar. */
	public static final int SLIDING_CONTENT = 1;

	/** Called when the menu opens. */
	public interface OnOpenListener {
		void onOpen();
	}

	private final FrameLayout behindView;
	private final FrameLayout aboveView;
	private final Scroller scroller;
	private final int touchSlop;
	private final int marginWidth;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private OnOpenListener openListener;
	/** The fragment the menu shows. */
	Fragment menuFragment;
	boolean menuShowing;
	/** How far the content is slid right, 0 (closed) to getBehindWidth() (open). */
	private int offset;
	private float downX, downY, lastX;
	private boolean dragging;
	private boolean touchAllowed;

	public SlidingMenu(Activity activity) {
		this((Context) activity);
	}

	public SlidingMenu(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
		behindView = new FrameLayout(context);
		addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		aboveView = new FrameLayout(context);
		addView(aboveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts the menu into the activity: the content view moves into the sliding part and this view
	 * takes its place (SLIDING_CONTENT).
	 */
	public void attachToActivity(Context context, int slideStyle, boolean actionbarOverlay) {
		ViewGroup contentParent = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		aboveView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (content.getBackground() == null) {
			// The menu must not show through the content.
			content.setBackgroundColor(0xFFFFFFFF);
		}
	}

	/** Inflates the menu's layout behind the content. */
	public void setMenu(int layoutId) {
		behindView.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, behindView, true);
	}

	public void setFragment(Fragment fragment) {
		menuFragment = fragment;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		boolean wasShowing = menuShowing;
		menuShowing = true;
		smoothSlideTo(getBehindWidth());
		if (!wasShowing && openListener != null) {
			openListener.onOpen();
		}
	}

	public void showContent() {
		menuShowing = false;
		smoothSlideTo(0);
	}

	int getBehindWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The menu is as wide as the part the content uncovers.
		int width = getBehindWidth();
		behindView.layout(0, 0, width, b - t);
		if (scroller.isFinished()) {
			setOffset(menuShowing ? width : 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = Math.max(0, getMeasuredWidth() - behindOffset);
		behindView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	private void setOffset(int newOffset) {
		offset = newOffset;
		aboveView.setTranslationX(newOffset);
		// The menu is hidden while closed, so it takes no touches under the content.
		behindView.setVisibility(newOffset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	private void smoothSlideTo(int target) {
		scroller.abortAnimation();
		scroller.startScroll(offset, 0, target - offset, 0, 250);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setOffset(scroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			if (menuShowing) {
				// Open: touches on the visible strip of content close or drag the menu.
				touchAllowed = downX >= offset;
				return touchAllowed;
			}
			touchAllowed = touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && downX < marginWidth);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (touchAllowed && !dragging) {
				float dx = ev.getX() - downX;
				float dy = Math.abs(ev.getY() - downY);
				// Closed: only a rightward drag opens; open: only a leftward drag closes.
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > dy && (menuShowing ? dx < 0 : dx > 0)) {
					dragging = true;
					lastX = ev.getX();
				}
			}
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchAllowed) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			if (dragging) {
				scroller.abortAnimation();
				int next = offset + (int) (ev.getX() - lastX);
				setOffset(Math.max(0, Math.min(getBehindWidth(), next)));
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Released past half way: the menu opens, else it closes.
				if (offset > getBehindWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing) {
				// A tap on the content while the menu is open closes it.
				showContent();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				smoothSlideTo(menuShowing ? getBehindWidth() : 0);
			}
			dragging = false;
			return true;
		}
		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (offset <= 0) {
			return;
		}
		int height = getHeight();
		if (fadeDegree > 0) {
			// The menu is darker the less it is open.
			int alpha = (int) (255 * fadeDegree * (1 - offset / (float) Math.max(1, getBehindWidth())));
			canvas.save();
			canvas.clipRect(0, 0, offset, height);
			canvas.drawColor(alpha << 24);
			canvas.restore();
		}
		if (shadowDrawable != null && shadowWidth > 0) {
			shadowDrawable.setBounds(offset - shadowWidth, 0, offset, height);
			shadowDrawable.draw(canvas);
		}
	}
}

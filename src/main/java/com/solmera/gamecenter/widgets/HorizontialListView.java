/*
 * Horizontally scrolling list backed by a ListAdapter. Only item views overlapping its width are
 * kept as children, and the rest are queued for reuse by adapter.getView. Each onLayout pass turns
 * the target offset currentX into a shift, dx = displayOffset - currentX. It recycles children
 * pushed fully off either side, adds new ones at the edges, places them from viewStartX, and
 * stores currentX as displayOffset. Touches unconsumed by children pass through shouldHandleTouch
 * to the GestureDetector. Flings and smoothScrollTo move currentX through the shared Scroller and
 * request layout.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.solmera.gamecenter.log.Tracer;

import java.util.LinkedList;
import java.util.Queue;

public   class HorizontialListView extends AdapterView<ListAdapter> {
    public boolean enabled = true;

    /** 无效的索引 */
    private static final int INVALID_INDEX = -1;

    /** 离开行为判定：无，水平，垂直 */
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = -1;

    protected ListAdapter adapter;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    AdapterView.OnItemClickListener onItemClickListener;

    /** 子视图在表格中开始的X坐标 */
    private int viewStartX;
    /**
     * Adapter index of the next item to add on the right. firstPosition is the next item to add on
     * the left, and -1 means item 0 is already shown.
     */
    private int lastPosition = 0;
    int firstPosition = INVALID_INDEX;

    private int touchSlop;
    private float downX, downY;
    protected Scroller scroller;
    private GestureDetector gestureDetector;

    /** 置于回收栈中的视图集合 */
    private Queue<View> recycledViews;

    protected int currentX; // 当前滚动离开初始位置Offset
    /**
     * Scroll offset the current children were laid out for. The gap between it and currentX is
     * what the next layout pass applies.
     */
    protected int displayOffset;
    boolean dataChanged = false;
    /**
     * Stays at Integer.MAX_VALUE until the last item has been added, so scrolling right is
     * unbounded until the end of the data is measured.
     */
    private int maxScrollX = Integer.MAX_VALUE;
    private int touchDirection = DIRECTION_NONE;
    public boolean scrollEnabled = true;

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycledViews = new LinkedList<View>();

        resetState();
    }

    /** 将相关参数复位到初始状态 */
    private synchronized void resetState(){
        firstPosition = INVALID_INDEX;
        lastPosition = 0;
        viewStartX = 0;
        displayOffset = 0;
        currentX = 0;
        maxScrollX = Integer.MAX_VALUE; // 默认可以拖至足够远
        // A fresh Scroller drops any running fling. recycledViews is not cleared here, so views
        // queued earlier can still be handed to the adapter.
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop(); // 离开行为判定
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // The new adapter must be non-null, since the observer is registered on it directly.
        this.adapter.registerDataSetObserver(dataObserver);

        refresh();
    }

    /** 刷新数据变化。重新重置状态执行填充 */
    final synchronized void refresh() {
        resetState();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {

    }

    /**
     * 添加子视图
     * @param view 待添加的子视图
     * @param pos 添加至视图的相对位置
     */
    private void addChildView(View view, int pos) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) { // 无布局向外提供
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
        }
        // Passing preventRequestLayout true keeps children added during onLayout from scheduling
        // another layout pass.
        addViewInLayout(view, pos, params, true);
        // Children are measured AT_MOST this view's size, and their measured widths set every
        // later position.
        view.measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top,
            int right, int bottom) {
        super.onLayout(changed, left, top, right ,bottom);
        
       
        if (adapter == null) {
            return;
        }

        // All children are rebuilt from item 0, while currentX keeps the old offset. The first
        // fill then shifts by that offset, so the same stretch shows again. Items to the left of
        // the view stay as children until the next pass recycles them.
        if (dataChanged) {
            // record current offset
            int originX = displayOffset;
            // set these variables to origin value
            resetState();
            // clean up all views, and the views will be rebuilt after
            removeAllViewsInLayout();
            currentX = originX;

            // Flag reset
            dataChanged = false;
        }

        // While a fling or smooth scroll is running, the scroller's current x becomes the new
        // target.
        if (scroller.computeScrollOffset()) {
            int scrollx = scroller.getCurrX();
            currentX = scrollx;
        }
        if (currentX < 0) {
            currentX = 0;
            scroller.forceFinished(true);
        }
        if (currentX > maxScrollX) {
            currentX = maxScrollX;
            scroller.forceFinished(true);
        }
        int dx = displayOffset - currentX;

        removeOffscreenViews(dx);
        fillEdges(dx);
        // Filling may just have reached the last item and set maxScrollX below currentX, for
        // example 520 when currentX was 600. The offset is clamped again and the edges are
        // refilled with the smaller shift.
        if (currentX > maxScrollX) {
            currentX = maxScrollX;
            scroller.forceFinished(true);
            dx = displayOffset - currentX;
            fillEdges(dx);
        }
        layoutChildren(dx);

        displayOffset = currentX;

        // While the scroller is unfinished, a RequestLayoutRunnable for this view is posted.
        // computeScrollOffset is read only in this method.
        if (!scroller.isFinished()) {
            post(new RequestLayoutRunnable(this));
        }
    }

    /** 填充任一侧的边缘空隙 */
    private void fillEdges(int dx) {
        // Edges use child positions from the previous layout, since newly added children are not
        // laid out until layoutChildren runs. With no children, both edges start at 0.
        View rightChild = getChildAt(getChildCount() - 1);
        int end = rightChild != null ? rightChild.getRight() : 0;
        fillRight(end, dx);
        
        View leftChild = getChildAt(0);
        int start = leftChild != null ? leftChild.getLeft() : 0;
        fillLeft(start, dx);
    }

    /**
     * 从起点处向右端填充，至填满足够尺寸为止
     * @param end 结尾偏移位置
     */
    private void fillRight(int end, int dx) {
        // Add children while the next one would start inside the view after the shift. When the
        // last item goes in, maxScrollX = displayOffset + end - width, for example 0 + 1000 - 480
        // = 520; 0 when the items are narrower than the view.
        while (end + dx < getWidth() && lastPosition < adapter.getCount()) {
            View child = adapter.getView(lastPosition, recycledViews.poll(), this);
            addChildView(child, -1);
            end +=  child.getMeasuredWidth();

            if (lastPosition == adapter.getCount() - 1) {
                maxScrollX = Math.max(0, displayOffset + end - getWidth());
            }

            lastPosition++;
        }
    }

    /**
     * 从起点处向左端填充，至填满足够尺寸为止
     * @param start 开始偏移位置
     */
    private void fillLeft(int start, int dx) {
        // Adds items at the front while the first child's left edge, after the shift, is still
        // inside the view. Each insertion moves viewStartX left by that width, so layoutChildren
        // starts further left.
        while (start + dx > 0 && firstPosition >= 0) {
            View child = adapter.getView(firstPosition, recycledViews.poll(), this);
            addChildView(child, 0);
            start -= child.getMeasuredWidth();

            firstPosition--;
            viewStartX -= child.getMeasuredWidth();
        }
    }

    private void removeOffscreenViews(int dx) {
        // 从左端移除至覆盖边界的视图
        View child = getChildAt(0);
        // A child whose right edge lands at or left of 0 after the shift is recycled. viewStartX
        // advances by its width so the remaining children keep their places.
        while (child != null && child.getRight() +  dx <= 0) {
            int childWidth = child.getMeasuredWidth();
            viewStartX += childWidth;
            recycledViews.offer(child); // 前位置视图入回收栈
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }

        // 从右端移除至覆盖边界的视图
        child = getChildAt(getChildCount() - 1);
        // On the right, lastPosition steps back so fillRight recreates that item when it scrolls
        // back in.
        while (child != null && child.getLeft() +  dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            lastPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /** 布局子视图 */
    private void layoutChildren(int dx) {
        int top = 0;
        if (getChildCount() > 0) {
            // viewStartX holds the first child's left before this pass's shift, and adding dx
            // gives its new x. With items 200 wide in a 480 view, scrolling to 250 recycles item
            // 0, sets viewStartX to 200, and places the rest from 200 - 250 = -50.
            viewStartX += dx;
            int childLeft = viewStartX;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, top,
                        childLeft + childWidth,  top+child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    /** 横向平滑滚动至指定位置 */
    public synchronized void smoothScrollTo(int position) {
        // position is a target scroll offset in pixels, not an item index. The clamps in onLayout
        // keep the result within 0 to maxScrollX.
        scroller.startScroll(currentX, 0, position - currentX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, an event a child consumes skips shouldHandleTouch, so
        // downX, downY and touchDirection are not updated for it.
        return super.dispatchTouchEvent(ev) ||
                (shouldHandleTouch(ev) && gestureDetector.onTouchEvent(ev));
    }

    public void setScrollAble(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * 判定触屏事件是否交给手势检测处理
     */
    private boolean shouldHandleTouch(MotionEvent ev) {
        float x =ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDirection = DIRECTION_NONE;
                Tracer.getInstance().debug("dispathTouchEvent DOWN");
                // Records the reference point and accepts the down, so the detector sees the start
                // of each gesture it is given.
                downX=x;
                downY=y;
                return true;

            case MotionEvent.ACTION_MOVE:
                if(!scrollEnabled) {
                    return false;
                }
                float xDiff = Math.abs(x - downX);
                boolean moveX = xDiff > touchSlop;
                float yDiff = Math.abs(y - downY);
                boolean moveY = yDiff > touchSlop;
                Tracer.getInstance().debug("dispathTouchEvent MOVE xDiff=" + xDiff +
                        " yDiff=" + yDiff + " mTouchSlop=" + touchSlop);

                // Vertical wins when y moved past the slop and further than x. Horizontal wins
                // when x moved past the slop and at least as far as y: with slop 16, xDiff 20 and
                // yDiff 5 give horizontal. downY resets on every move but downX only after a
                // horizontal step past the slop, so y is judged per event and x cumulatively.
                if(moveY && yDiff > xDiff)
                    touchDirection = DIRECTION_VERTICAL;
                if (moveX) {
                    if (xDiff >= yDiff)
                        touchDirection = DIRECTION_HORIZONTAL;

                    downX = x;
                }
                downY = y;

                // 根据方向确认是否拦截
                getParent().requestDisallowInterceptTouchEvent(touchDirection == DIRECTION_HORIZONTAL);
                return touchDirection == DIRECTION_HORIZONTAL;
           
  
            case MotionEvent.ACTION_UP:
                float xDiff1 = Math.abs(x - downX);
                boolean moveX1 = xDiff1 > touchSlop;
                float yDiff1 = Math.abs(y - downY);
                boolean moveY1 = yDiff1 > touchSlop;
                Tracer.getInstance().debug("dispathTouchEvent UP xDiff1=" + xDiff1 +
                        " yDiff1=" + yDiff1 + " mTouchSlop=" + touchSlop);
                touchDirection = DIRECTION_NONE;
                // Only an up within the slop of the last reference point on both axes goes to the
                // detector, so it ends taps, not drags.
                return !(moveX1 || moveY1);

            case MotionEvent.ACTION_CANCEL:
                touchDirection = DIRECTION_NONE;
                Tracer.getInstance().debug("dispathTouchEvent CANCEL");
                break;
        }

        return false;
    }

    protected boolean onDown(MotionEvent ev){
        // Stopping the scroller on touch halts a running fling at its current offset.
        scroller.forceFinished(true);
        return true;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        synchronized (HorizontialListView.this) {
            // Velocity is negated because a leftward swipe has negative velocityX but must raise
            // the offset. The fling is bounded to 0..maxScrollX, under the same monitor the
            // synchronized methods use.
            scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
        }
        requestLayout();
        return true;
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists when the
     * constructor's resetState builds the GestureDetector.
     */
    private GestureDetector.OnGestureListener gestureListener = new HorizontalGestureListener(this);

    /** 数据源变化观察者 */
    private DataSetObserver dataObserver = new AdapterDataObserver(this);
}

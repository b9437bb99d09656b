/*
 * ViewPager whose swiping can be switched off from XML through the enable_swipe attribute, which
 * defaults to true. When swiping is off it neither intercepts nor handles touches. It also reports
 * whether a page move left or right is still possible.
 */
package com.solmera.gamecenter.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

                private boolean swipeEnabled;

                public CustomViewPager(Context context, AttributeSet attrs) {
                                super(context, attrs);
                                swipeEnabled = attrs.getAttributeBooleanValue(null, "enable_swipe", true);
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                                // Returning false while disabled leaves the event unconsumed, so a
                                // drag never changes pages.
                                return swipeEnabled ? super.onTouchEvent(event) : false;
                }

                @Override
                public boolean onInterceptTouchEvent(MotionEvent event) {
                    return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
                }

                // 外层ViewPager据此判断内层能否横向滑动（support-v4 r7的ViewPager自身不报告）
                @Override
                public boolean canScrollHorizontally(int direction) {
                                if (!swipeEnabled || getAdapter() == null) {
                                                return false;
                                }
                                // A negative direction asks about moving back. With 3 pages and
                                // index 2 current, left gives true and right gives 2 < 2, which is
                                // false.
                                return direction < 0 ? getCurrentItem() > 0 : getCurrentItem() < getAdapter().getCount() - 1;
                }
}

package br.com.fenlerel.sbc.mechanism.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be turned off. Pages still change through setCurrentItem.
 */
public class SwipeModeViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public SwipeModeViewPager(Context context) {
        super(context);
    }

    public SwipeModeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * When false, touches no longer swipe between pages.
     */
    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }
}

/*
 * Draws one small rectangle per ViewPager page in a horizontal row and highlights the current
 * page. setViewPager reads the page count and current item, registers this view as a page-change
 * listener and builds the children. After that, onPageSelected updates mCurrentItem, and
 * addChildViews either rebuilds all rectangles or swaps only two backgrounds. In the layout
 * editor, three rectangles with the first one selected are shown instead.
 */
package br.com.fenlerel.sbc.mechanism.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private final int mWidth, mHeight;
    private final int mSpacing;
    private final int mSelectedBackground;
    private final int mNotSelectedBackground;
    private int mPagesCount;
    private int mCurrentItem;
    private int mLastCurrentItem;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);

        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);

        // Each size defaults to 8dp converted to pixels, for example 16 px at a density of 2.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Indices into R.styleable.ViewPagerIndicator: width, height, spacing, selected and not selected backgrounds
        mWidth = attributes.getDimensionPixelSize(11, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics));
        mHeight = attributes.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics));
        mSpacing = attributes.getDimensionPixelSize(10, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics));
        mSelectedBackground = attributes.getResourceId(9, android.R.color.black);
        mNotSelectedBackground = attributes.getResourceId(7, android.R.color.darker_gray);

        attributes.recycle();

        if (isInEditMode()) {
            mPagesCount = 3;
            mCurrentItem = 0;
            mLastCurrentItem = -1;
            addChildViews();
        } else {
            // -1 marks that no ViewPager is attached yet, and no children are built until
            // setViewPager supplies a count.
            mPagesCount = -1;
            mCurrentItem = -1;
            mLastCurrentItem = -1;
        }
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        // The count is read only here, so a later change to the adapter is not reflected until
        // setViewPager is called again.
        mPagesCount = viewPager.getAdapter().getCount();
        mCurrentItem = viewPager.getCurrentItem();

        viewPager.addOnPageChangeListener(this);

        addChildViews();
    }

    private void addChildViews() {
        // A count mismatch, as on first attach, rebuilds every child; otherwise only the previous
        // and current rectangles are recolored, so moving from page 0 to page 2 resets child 0 and
        // highlights child 2.
        if (getChildCount() != mPagesCount) {
            removeAllViews();

            for (int i = 0; i < mPagesCount; i++) {
                TextView rectButton = new TextView(getContext());
                rectButton.setWidth(mWidth);
                rectButton.setHeight(mHeight);
                if (i == mCurrentItem) {
                    rectButton.setBackgroundResource(mSelectedBackground);
                } else {
                    rectButton.setBackgroundResource(mNotSelectedBackground);
                }

                // Only rectangles after the first get a left margin, so spacing falls between
                // them: three 8dp rectangles with 8dp spacing span 40dp.
                if (i > 0) {
                    LinearLayout.LayoutParams params = new LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = mSpacing;
                    rectButton.setLayoutParams(params);
                }

                addView(rectButton);
            }

            mLastCurrentItem = mCurrentItem;
        } else if (mCurrentItem != mLastCurrentItem) {
            View lastItem = getChildAt(mLastCurrentItem);
            // getChildAt returns null for -1 or out-of-range indices, so a -1 previous index is
            // simply skipped.
            if (lastItem != null) {
                lastItem.setBackgroundResource(mNotSelectedBackground);
            }
            View currentItem = getChildAt(mCurrentItem);
            if (currentItem != null) {
                currentItem.setBackgroundResource(mSelectedBackground);
            }

            mLastCurrentItem = mCurrentItem;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //DO NOTHING
    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond the count read in setViewPager are ignored, which keeps mCurrentItem
        // within the built children.
        if (position < mPagesCount) {
            mCurrentItem = position;

            addChildViews();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //DO NOTHING
    }
}

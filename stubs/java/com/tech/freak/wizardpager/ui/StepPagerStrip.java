/*
 * Stands in for WizardPager's com.tech.freak.wizardpager.ui.StepPagerStrip (TechFreak's
 * WizardPager library, which no registry serves): only the members this project calls.
 */
package com.tech.freak.wizardpager.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tech.freak.wizardpager.R;

/**
 * A row of tabs, one per wizard step. Steps before the current one, the current one (its own
 * colour when it is the last) and the steps after it each have their colour.
 */
public class StepPagerStrip extends View {
	private int mPageCount;
	private int mCurrentPage;

	private final int mTabHeight;
	private final int mTabSpacing;

	private final Paint mPrevTabPaint = new Paint();
	private final Paint mSelectedTabPaint = new Paint();
	private final Paint mSelectedLastTabPaint = new Paint();
	private final Paint mNextTabPaint = new Paint();

	public StepPagerStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		mTabHeight = res.getDimensionPixelSize(R.dimen.step_pager_tab_height);
		mTabSpacing = res.getDimensionPixelSize(R.dimen.step_pager_tab_spacing);
		mPrevTabPaint.setColor(res.getColor(R.color.step_pager_previous_tab_color));
		mSelectedTabPaint.setColor(res.getColor(R.color.step_pager_selected_tab_color));
		mSelectedLastTabPaint.setColor(res.getColor(R.color.step_pager_selected_last_tab_color));
		mNextTabPaint.setColor(res.getColor(R.color.step_pager_next_tab_color));
	}

	public void setPageCount(int count) {
		mPageCount = count;
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		mCurrentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minWidth = mPageCount * getResources().getDimensionPixelSize(R.dimen.step_pager_tab_width)
				+ Math.max(0, mPageCount - 1) * mTabSpacing + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(
				resolveSize(minWidth, widthMeasureSpec),
				resolveSize(mTabHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPageCount == 0) {
			return;
		}
		// The tabs share the width left after padding and the gaps between them.
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float tabWidth = (width - (mPageCount - 1) * mTabSpacing) / mPageCount;
		float top = getPaddingTop();
		float bottom = top + mTabHeight;
		for (int i = 0; i < mPageCount; i++) {
			float left = getPaddingLeft() + i * (tabWidth + mTabSpacing);
			Paint paint;
			if (i < mCurrentPage) {
				paint = mPrevTabPaint;
			} else if (i > mCurrentPage) {
				paint = mNextTabPaint;
			} else {
				paint = i == mPageCount - 1 ? mSelectedLastTabPaint : mSelectedTabPaint;
			}
			canvas.drawRect(left, top, left + tabWidth, bottom, paint);
		}
	}
}

/*
 * A vertical layout that collapses long text to a line limit and animates its own height when the
 * toggle label is clicked. setText marks the view for remeasure. The next onMeasure measures the
 * text unlimited, and if it exceeds the limit it stores the full text height and the collapsed
 * layout height and shows the toggle. onClick flips the state and runs ExpandCollapseAnimation
 * toward the stored target height, and touches are intercepted until the animation ends.
 */
package com.renvimex.motolife.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvimex.motolife.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Defaults used when the matching styled attributes are absent.
     */
    private static final int MAX_COLLAPSED_LINES = 10;
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private TextView text;
    private TextView expandCollapse;
    private boolean isExpanded = false;
    /**
     * Set by setText so onMeasure redoes the collapse calculation only once per new text.
     */
    private boolean shouldReleayout = false;
    private int maxCollapsedLines;
    private int collapsedHeight;
    private int textHeightWithMaxLines;
    private int animationDuration;
    private float animAlphaStart;
    private boolean isAnimating;
    /**
     * Gap between the text bottom and the layout bottom, subtracted so the text's max height
     * follows the animated container height.
     */
    private int mMarginBetweenTxtAndBottom;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Indices are positions within the ExpandableTextView styleable array.
        maxCollapsedLines = a.getInt(2, MAX_COLLAPSED_LINES);
        animationDuration = a.getInt(1, DEFAULT_ANIM_DURATION);
        animAlphaStart = a.getFloat(0, DEFAULT_ANIM_ALPHA_START);

        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        text = (TextView) findViewById(R.id.expandable_text);
        expandCollapse = (TextView) findViewById(R.id.expand_collapse);
        expandCollapse.setText(isExpanded ? R.string.event_read_less : R.string.event_read_more);
        expandCollapse.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while animating keeps children, including the toggle, from receiving
        // touches mid-animation.
        return isAnimating;
    }

    @Override
    public void onClick(View v) {
        // The toggle is GONE when the text fits, so clicks are ignored then.
        if (expandCollapse.getVisibility()!=View.VISIBLE) return;
        isExpanded = !isExpanded;
        expandCollapse.setText(isExpanded ? R.string.event_read_less : R.string.event_read_more);

        // Animate the height change
        isAnimating = true;
        // Expanding grows by the hidden part of the text, e.g. layout 400, text 300, full text 700
        // gives 400+700-300 = 800; collapsing returns to collapsedHeight.
        final Animation animation = !isExpanded
                ? new ExpandCollapseAnimation(this, getHeight(), collapsedHeight)
                : new ExpandCollapseAnimation(this, getHeight(), getHeight() + textHeightWithMaxLines - text.getHeight());

        // The final frame is kept until onAnimationEnd clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                text.setAlpha(animAlphaStart);
            }
        });

        // Cancels any running animation before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    private class ExpandCollapseAnimation extends Animation {
        private final View targetView;
        private final int startHeight;
        private final int endHeight;

        public ExpandCollapseAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation, e.g. start 400, end 800 at time 0.5 gives 600.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            text.setMaxHeight(newHeight - mMarginBetweenTxtAndBottom);
            // Alpha is only animated when the starting alpha is not already fully opaque; it rises
            // to 1 at the end.
            if(Float.compare(animAlphaStart, 1f) != 0) {
                text.setAlpha(animAlphaStart + interpolatedTime * (1f - animAlphaStart));
            }
            // The layout height is written directly each frame and requestLayout applies it.
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Without new text, or while GONE, a normal measure runs; the flag stays set until the
        // view is visible.
        if (!shouldReleayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        shouldReleayout = false;

        // The toggle is hidden first so the unlimited measure reflects the text alone.
        expandCollapse.setVisibility(GONE);

        // Setup with optimistic case
        // i.e. Everything fits. No button needed
        text.setMaxLines(Integer.MAX_VALUE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text fits in collapsed mode, we are done.
        if (text.getLineCount() <= maxCollapsedLines) {
            // The text fits, so the toggle stays GONE and nothing is stored.
            return;
        }

        // Saves the text height w/ max lines
        textHeightWithMaxLines = getRealTextViewHeight(text);

        // Doesn't fit in collapsed mode. Collapse text view as needed. Show
        // button.
        if (!isExpanded) {
            // When expanded, the text keeps unlimited lines and only the toggle is shown.
            text.setMaxLines(maxCollapsedLines);
        }

        expandCollapse.setVisibility(VISIBLE);

        // Re-measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!isExpanded) {
            // Gets the margin between the TextView's bottom and the ViewGroup's bottom
            text.post(new Runnable() {
                @Override
                public void run() {
                    mMarginBetweenTxtAndBottom = getHeight() - text.getHeight();
                }
            });
            // Saves the collapsed height of this ViewGroup
            collapsedHeight = getMeasuredHeight();
        }
    }

    private static int getRealTextViewHeight(TextView textView) {
        // The top of the line at index lineCount is the bottom of the last line, e.g. 12 lines of
        // 20px give 240, plus 16 padding gives 256.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    public void setText(CharSequence txt) {
        shouldReleayout = true;
        text.setText(txt);
        // Empty or null text hides the whole view.
        setVisibility(TextUtils.isEmpty(txt) ? GONE : VISIBLE);
    }
}

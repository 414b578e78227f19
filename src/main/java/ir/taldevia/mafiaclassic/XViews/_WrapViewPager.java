/*
 * Measures every page at its natural height, then fixes the pager's own height to the tallest of
 * them so that it wraps its content.
 */
package ir.taldevia.mafiaclassic.XViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height wraps its tallest page.
 */
public class _WrapViewPager extends ViewPager {

    public _WrapViewPager(Context context) {
        super(context);
    }

    public _WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each page report its full natural height instead of being
            // clipped to the pager's height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (child.getMeasuredHeight() > height)
                height = child.getMeasuredHeight();
        }
        // An EXACTLY spec passes the tallest height to ViewPager. With no pages yet the height is
        // 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}

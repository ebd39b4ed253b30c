/*
 * Draws the theme's list divider below every visible RecyclerView child and reserves the same
 * height under each item, so each divider fills a gap instead of covering content.
 */
package com.talvivex.agriculture.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its single entry matches index 0 of the TypedArray read in the constructor.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    // Drawable to use as the list item divider
    private Drawable mDivider;
    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // The theme has to define listDivider, because drawVertical and getItemOffsets call this
        // drawable directly.
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing happens after the items, so dividers paint on top of them.
        super.onDrawOver(c, parent, state);

        drawVertical(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // For example, a child bottom of 200, a bottom margin of 8 and a divider height of 2
            // give bounds from 208 to 210, spanning the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The reserved height matches the strip that drawVertical paints.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}

/*
 * Works in two passes that must agree: getItemOffsets reserves the divider's intrinsic height
 * below every item, or its width to the right in horizontal mode, and onDraw then paints the
 * divider into that gap for each attached child.
 */
package com.evleto.quickpro.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Draws the theme's list divider between rows, inset on the left by the given offset in dp.
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single attribute is asked for, so the drawable is read at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;
    private int margin;

    public MyDividerItemDecoration(Context context, int orientation, int offset) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray has to be recycled once read; only the drawable taken from it is kept.
        a.recycle();
        mOrientation = orientation;
        // Converts dp to pixels: an offset of 16 at density 2.0 gives a margin of 32 px.
        margin = Math.round(offset * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation other than VERTICAL is drawn as horizontal.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The divider starts just past the child's bottom margin: with bottom 100, margin
                // 8 and an intrinsic height of 2, it covers y 108 to 110.
                int top = child.getBottom() + params.bottomMargin;
                // Only the left edge is inset by the margin; the right edge stops at the parent's
                // padding.
                mDivider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}

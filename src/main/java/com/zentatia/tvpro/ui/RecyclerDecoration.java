package com.zentatia.tvpro.ui;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid: each item gets the given space, in dp, on every side.
 */
public class RecyclerDecoration extends RecyclerView.ItemDecoration {

    private final int _space;

    public RecyclerDecoration(int space) {
        _space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted per item by the display density: 4 dp at density 2.0 gives 8 px, truncated.
        // Neighbouring items end up twice the space apart.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _space,
                view.getResources().getDisplayMetrics());
        outRect.set(px, px, px, px);
    }
}

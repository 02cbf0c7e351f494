/*
 * Stand-in for the com.jay.widget sticky-header layout managers, which no registry serves: a
 * StaggeredGridLayoutManager that keeps the header of the section at the top pinned over the
 * list while it scrolls. The pinned header is a copy of the header row made by the adapter, set
 * up and torn down through its StickyHeaders.ViewSetup, and drawn over the rows; the next header
 * pushes it up.
 */
package com.jay.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StickyHeadersStaggeredGridLayoutManager<T extends RecyclerView.Adapter & StickyHeaders>
        extends StaggeredGridLayoutManager {

    private T _adapter;
    private RecyclerView _recyclerView;
    private RecyclerView.ViewHolder _stickyHolder;
    private int _stickyPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.ItemDecoration _drawer = new RecyclerView.ItemDecoration() {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            drawStickyHeader(canvas);
        }
    };

    public StickyHeadersStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        _recyclerView = view;
        view.addItemDecoration(_drawer);
        setAdapter(view.getAdapter());
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(_drawer);
        clearStickyHeader();
        _recyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        setAdapter(newAdapter);
    }

    @SuppressWarnings("unchecked")
    private void setAdapter(RecyclerView.Adapter adapter) {
        clearStickyHeader();
        _adapter = (adapter instanceof StickyHeaders) ? (T) adapter : null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // The rows may have changed, so the pinned copy is made again.
        clearStickyHeader();
        updateStickyHeader();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateStickyHeader();
        return scrolled;
    }

    /**
     * Pins the header of the first row still showing at the top.
     */
    private void updateStickyHeader() {
        if (_adapter == null || _recyclerView == null || getChildCount() == 0) {
            clearStickyHeader();
            return;
        }
        int first = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedBottom(child) > getPaddingTop()) {
                first = Math.min(first, getPosition(child));
            }
        }
        int header = Math.min(first, _adapter.getItemCount() - 1);
        while (header >= 0 && !_adapter.isStickyHeader(header)) {
            header--;
        }
        if (header < 0) {
            clearStickyHeader();
            return;
        }
        if (header == _stickyPosition) {
            return;
        }
        clearStickyHeader();
        RecyclerView.ViewHolder holder = _adapter.createViewHolder(_recyclerView, _adapter.getItemViewType(header));
        _adapter.bindViewHolder(holder, header);
        View view = holder.itemView;
        if (_adapter instanceof StickyHeaders.ViewSetup) {
            ((StickyHeaders.ViewSetup) _adapter).setupStickyHeaderView(view);
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        _stickyHolder = holder;
        _stickyPosition = header;
    }

    private void clearStickyHeader() {
        if (_stickyHolder != null && _adapter instanceof StickyHeaders.ViewSetup) {
            ((StickyHeaders.ViewSetup) _adapter).teardownStickyHeaderView(_stickyHolder.itemView);
        }
        _stickyHolder = null;
        _stickyPosition = RecyclerView.NO_POSITION;
    }

    private void drawStickyHeader(Canvas canvas) {
        if (_stickyHolder == null) {
            return;
        }
        View view = _stickyHolder.itemView;
        int top = getPaddingTop();
        // The next section's header pushes the pinned one up as it reaches it; while the header row
        // itself still shows in full, it needs no pinned copy.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position == _stickyPosition && getDecoratedTop(child) >= getPaddingTop()) {
                return;
            }
            if (position > _stickyPosition && _adapter.isStickyHeader(position)) {
                top = Math.min(top, getDecoratedTop(child) - view.getHeight());
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        view.draw(canvas);
        canvas.restore();
    }
}

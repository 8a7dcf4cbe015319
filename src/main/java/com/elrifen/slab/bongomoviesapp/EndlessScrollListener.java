package com.elrifen.slab.bongomoviesapp;

import android.widget.AbsListView;

/**
 * Asks for the next page once the last row of a list comes into view, and for each page once:
 * it asks again only after the list has grown.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private int page = 0;
    private int requestedCount = 0;

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > requestedCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
            requestedCount = totalItemCount;
            page++;
            onLoadMore(page, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

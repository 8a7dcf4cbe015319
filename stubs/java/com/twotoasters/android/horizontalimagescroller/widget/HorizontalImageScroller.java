// Stand-in for the com.twotoasters horizontal image scroller library, which no registry serves: a horizontal scroll view with one child per adapter item.
package com.twotoasters.android.horizontalimagescroller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalImageScroller extends HorizontalScrollView {

    private LinearLayout _row;
    private HorizontalImageScrollerAdapter _adapter;
    private AdapterView.OnItemClickListener _onItemClickListener;

    public HorizontalImageScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        _row = new LinearLayout(context);
        _row.setOrientation(LinearLayout.HORIZONTAL);
        addView(_row);
    }

    public void setAdapter(HorizontalImageScrollerAdapter adapter) {
        _adapter = adapter;
        _row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, _row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_onItemClickListener != null) {
                        _onItemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
            _row.addView(item);
        }
    }

    public HorizontalImageScrollerAdapter getAdapter() {
        return _adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        _onItemClickListener = listener;
    }

    public void scrollTo(int x) {
        scrollTo(x, 0);
    }

    public int getCurrentX() {
        return getScrollX();
    }

    public static void unbindImageViews(List<HorizontalImageScroller> scrollers) {
        for (HorizontalImageScroller scroller : scrollers) {
            for (int i = 0; i < scroller._row.getChildCount(); i++) {
                ImageView imageView = scroller._row.getChildAt(i).findViewById(scroller._adapter._imageIdInLayout);
                Picasso.with(scroller.getContext()).cancelRequest(imageView);
            }
        }
    }
}

// Stand-in for the com.twotoasters horizontal image scroller library, which no registry serves: an adapter making one framed image view per item.
package com.twotoasters.android.horizontalimagescroller.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.twotoasters.android.horizontalimagescroller.image.ImageToLoad;
import com.twotoasters.android.horizontalimagescroller.image.ImageToLoadUrl;

import java.util.List;

public class HorizontalImageScrollerAdapter extends BaseAdapter {

    protected boolean _showImageFrame;
    protected boolean _highlightActive;
    protected int _imageLayoutResourceId;
    protected int _imageSize;
    protected int _loadingImageResourceId;
    protected int _defaultImageFailedToLoadResourceId;
    protected int _frameColor;
    protected int _frameOffColor;
    protected int _imageIdInLayout;
    protected int _innerWrapperIdInLayout;

    private Context _context;
    private List<ImageToLoad> _images;

    public HorizontalImageScrollerAdapter(Context context, List<ImageToLoad> images) {
        _context = context;
        _images = images;
    }

    @Override
    public int getCount() {
        return _images.size();
    }

    @Override
    public Object getItem(int position) {
        return _images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(_context).inflate(_imageLayoutResourceId, parent, false);
        }

        ImageView imageView = view.findViewById(_imageIdInLayout);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = _imageSize;
        params.height = _imageSize;
        imageView.setLayoutParams(params);
        // Every item is cast to ImageToLoadUrl, so this stub shows only URL images and throws
        // ClassCastException for any other ImageToLoad, whereas the library also loads images from
        // drawable resources.
        Picasso.with(_context)
                .load(((ImageToLoadUrl) getItem(position)).getUrl())
                .placeholder(_loadingImageResourceId)
                .error(_defaultImageFailedToLoadResourceId)
                .into(imageView);

        if (_showImageFrame) {
            View innerWrapper = view.findViewById(_innerWrapperIdInLayout);
            if (_highlightActive) {
                StateListDrawable frame = new StateListDrawable();
                frame.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(_frameColor));
                frame.addState(new int[] {}, new ColorDrawable(_frameOffColor));
                innerWrapper.setBackground(frame);
            } else {
                innerWrapper.setBackgroundColor(_frameColor);
            }
        }
        return view;
    }
}

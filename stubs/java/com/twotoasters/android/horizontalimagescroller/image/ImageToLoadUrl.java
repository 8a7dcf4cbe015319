// Stand-in for the com.twotoasters horizontal image scroller library, which no registry serves: an image loaded from a URL.
package com.twotoasters.android.horizontalimagescroller.image;

public class ImageToLoadUrl extends ImageToLoad {

    protected boolean _canCacheFile;
    private String _url;

    public ImageToLoadUrl(String url) {
        _url = url;
    }

    public String getUrl() {
        return _url;
    }
}

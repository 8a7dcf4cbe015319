// Stand-in for the com.twotoasters horizontal image scroller library, which no registry serves: the base type of an image to load.
package com.twotoasters.android.horizontalimagescroller.image;

public abstract class ImageToLoad {
}

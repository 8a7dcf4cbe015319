// Stand-in for android.support.v4.view.KeyEventCompat: support library 28 removed this class, but the
// served com.daimajia.slider 1.1.5 (ViewPagerEx) still calls these two methods.
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }
}

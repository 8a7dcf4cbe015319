// Stand-in for the com.twotoasters horizontal image scroller library, which no registry serves: a click listener toggling the tapped item's selection.
package com.twotoasters.android.horizontalimagescroller.widget;

import android.view.View;
import android.widget.AdapterView;

public class SelectionToggleOnItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setSelected(!view.isSelected());
    }
}

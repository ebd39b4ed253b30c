package com.talvivex.agriculture.adapter.dg;

import android.content.Context;
import android.view.View;

/**
 * One row of a list of MPAndroidChart charts: the row builds its own view, and its item type
 * (0..2) lets the list recycle rows of the same kind.
 */
public abstract class ChartItem {

    /**
     * Rows that report the same value may be handed each other's views.
     */
    public abstract int getItemType();

    public abstract View getView(int position, View convertView, Context c);
}

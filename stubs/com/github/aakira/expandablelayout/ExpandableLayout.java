/*
 * Stands in for com.github.aakira:expandablelayout (not served): the interface of an expandable view.
 */
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {
    /** Opens a closed layout and closes an open one. */
    void toggle();
}

/*
 * Stands in for com.github.aakira:expandablelayout (not served): the open/close callbacks.
 */
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}

/*
 * Callback contract that lets a list row report taps on its body or icon by position.
 */
package com.talvivex.agriculture.adapter;

public interface INavigation {
    void onViewClick(int position);
    void onIconClick(int position);
}

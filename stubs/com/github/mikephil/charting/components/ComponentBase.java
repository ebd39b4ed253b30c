/* Stand-in for MPAndroidChart 3.1.0's chart component base (not served): styling only, ignored. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setYOffset(float yOffset) {
    }
}

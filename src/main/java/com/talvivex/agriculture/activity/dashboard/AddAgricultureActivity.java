/*
 * Shows the add-agriculture layout and nothing more: creation only sets the content view,
 * destruction defers to the base class, and useHomeButton returns false to the base activity.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.os.Bundle;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;

public class AddAgricultureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agriculture);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}

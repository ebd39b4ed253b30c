/*
 * Offers two choices: one button opens the companies screen, and the other opens the dealers
 * screen with the boolean extra "passed_type" set to true.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvivex.agriculture.R;

public class PpSelectionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp_selection);

        findViewById(R.id.btn_companies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PpSelectionActivity.this,CompniesDataActivity.class));
            }
        });

        findViewById(R.id.btn_dealer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button sends an extra; the companies button starts its screen with no
                // extras.
                startActivity(new Intent(PpSelectionActivity.this,DealersActivity.class)
                        .putExtra("passed_type",true));
            }
        });
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}

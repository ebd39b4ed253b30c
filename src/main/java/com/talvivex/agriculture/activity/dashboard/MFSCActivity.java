/*
 * Menu screen for MFSC tasks. onClick dispatches on the clicked view's id, opening InputActivities
 * or MachineryActivity, or showing BalanceSheetDialogFragment over this activity.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.fragment.BalanceSheetDialogFragment;

public class MFSCActivity extends BaseActivity implements View.OnClickListener {
    Button btn_balance_sheet;
    Button btn_input_activities, btn_machinery_activities,btn_performas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfsc);

        init();
    }

    /**
     * init only caches the four buttons; onClick compares view ids, not these references.
     */
    private void init() {
        btn_input_activities = findViewById(R.id.btn_input_activities);
        btn_machinery_activities = findViewById(R.id.btn_machinery_activities);
        btn_balance_sheet = findViewById(R.id.btn_balance_sheet);
        btn_performas = findViewById(R.id.btn_performas);
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // An id without a case, such as btn_performas, matches nothing in the switch and does
        // nothing.
        switch (v.getId()) {

            case R.id.btn_input_activities:
                Intent iI = new Intent(this, InputActivities.class);
                startActivity(iI);
                break;

            case R.id.btn_machinery_activities:
                Intent iM = new Intent(this, MachineryActivity.class);
                startActivity(iM);
                break;

            case R.id.btn_balance_sheet:
                FragmentManager fm = getSupportFragmentManager();
                // The dialog is created with the title "Some Title" and an empty second argument.
                // It is added through the support FragmentManager under the tag
                // "fragment_edit_name".
                BalanceSheetDialogFragment dialogFragment = BalanceSheetDialogFragment.newInstance("Some Title", "");
                dialogFragment.show(fm, "fragment_edit_name");
                break;
        }
    }
}

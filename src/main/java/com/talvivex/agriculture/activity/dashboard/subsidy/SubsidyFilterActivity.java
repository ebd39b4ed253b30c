/*
 * Lets the user pick one or more subsidy types and returns their ids to the caller. When the
 * inherited subsidy_data is present, onCreate turns each subsidy type into a MultiSelectModel and
 * makes the subsidy type field open a multi-select dialog. The dialog's submit callback writes the
 * chosen names into that field and the ids into selectedId. The filter button then returns
 * selectedId as the "result" extra with RESULT_OK, so a selection must have been submitted first.
 */
package com.talvivex.agriculture.activity.dashboard.subsidy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.subsidy.SubsidyType;

import java.util.ArrayList;

public class SubsidyFilterActivity extends BaseActivity {

    private static final String TAG = "debugging";
    /**
     * Dialog options built once in onCreate; each entry pairs a numeric subsidy type id with its
     * display name.
     */
    final ArrayList<MultiSelectModel> listOfSubsidyType = new ArrayList<>();
    /**
     * Comma-separated ids from the last submitted selection, empty until then; the filter button
     * does nothing while it is empty.
     */
    String selectedId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidy_filter);

        // Without subsidy_data no options are built and the field gets no click listener, so
        // selectedId stays empty and the filter button cannot finish.
        if (subsidy_data != null) {

            for (SubsidyType subsidy_type : subsidy_data.getSubsidy_types()) {
                // Integer.valueOf throws NumberFormatException if a subsidy type id is not a
                // decimal integer, which fails onCreate.
                listOfSubsidyType.add(new MultiSelectModel(Integer.valueOf(subsidy_type.getSubsidy_type_id()), subsidy_type.getSubsidy_type()));
            }

            findViewById(R.id.et_subsidy_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editTextArea = findViewById(R.id.et_subsidy_type);

                    // Each opening starts with nothing preselected and allows up to 10 selections.
                    showMultiSelectDialog(editTextArea, listOfSubsidyType, new ArrayList(), 10);

                }
            });
        }

        findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!selectedId.isEmpty()) {
                    // The result is put on the intent that started this activity and handed back
                    // with it.
                    Intent returnIntent = getIntent();
                    returnIntent.putExtra("result", selectedId);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }

            }
        });
    }


    // shows the subsidy type picker and stores the chosen ids as a comma separated string
    private void showMultiSelectDialog(final EditText textArea, ArrayList<MultiSelectModel> subsidyTypes, ArrayList preSelectedIds, int maxSelections) {

        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Select Subsidy Types") //setting title for dialog
                .titleSize(18)
                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(maxSelections) // you can set maximum checkbox selection limit (Optional)
                .preSelectIDsList(preSelectedIds)
                .multiSelectList(subsidyTypes) // the multi select model list with ids and name
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        textArea.setText(dataString);
                        // Reset before rebuilding so a new submission replaces the earlier ids
                        // instead of appending to them; for ids 3 and 7 the loop yields "3,7," and
                        // the trim below leaves "3,7".
                        selectedId = "";
                        for (Integer selID : selectedIds) {
                            selectedId = selectedId + selID + ",";
                        }

                        // Guards the trim so substring is never called with an end index of -1 on
                        // an empty selection, which would throw.
                        if(!selectedId.isEmpty()){
                            selectedId = selectedId.substring(0,selectedId.length()-1);
                        }

                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getSupportFragmentManager(), "multiSelectDialog");
    }


}

/*
 * Shows a small dialog with two rows, inputs and machinery. Each row closes the dialog and opens
 * the matching balance-sheet activity. The factory stores two string arguments and sets a no-title
 * style before the dialog is shown.
 */
package com.talvivex.agriculture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.InputsBalanceSheetActivity;
import com.talvivex.agriculture.activity.MachineriesBalanceSheetActivity;

/**
 * Dialog choosing between the MFSC's two balance sheets: inputs (seed stock) and machinery.
 */
public class BalanceSheetDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static BalanceSheetDialogFragment newInstance(String param1, String param2) {
        BalanceSheetDialogFragment fragment = new BalanceSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme and drops only the title bar.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_sheet_dialog, container, false);
        // Both rows share open, so the dismiss-then-start order below applies to each.
        view.findViewById(R.id.ll_inputs_balance).setOnClickListener(v -> open(InputsBalanceSheetActivity.class));
        view.findViewById(R.id.ll_machinery_balance).setOnClickListener(v -> open(MachineriesBalanceSheetActivity.class));
        return view;
    }

    private void open(Class<?> screen) {
        // Dismissing first means the dialog is not left over the app when the user comes back from
        // the balance sheet.
        dismiss();
        // The hosting activity is the context for the Intent; the chosen class is the screen that
        // opens.
        startActivity(new Intent(getActivity(), screen));
    }
}

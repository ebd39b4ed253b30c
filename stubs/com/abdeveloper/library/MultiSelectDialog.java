/*
 * Stand-in for MultiSelectDialog of the Android Multi-Select-Dialog library (com.abdeveloper.library,
 * not served here): a dialog fragment listing the models with a check box each. As in the library,
 * the list passed to preSelectIDsList is the selection itself: it starts ticked, each tap adds or
 * removes the item's id in that same list, and Done hands that list to onSelected together with the
 * names and the names joined in list order as " A, B" (each name after ", ", then the first
 * character dropped). Done with fewer than the minimum or more than the maximum ticked only shows a
 * toast and keeps the dialog open; Cancel restores the ids the list held when the dialog opened.
 */
package com.abdeveloper.library;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.widget.Toast;

import java.util.ArrayList;

public class MultiSelectDialog extends AppCompatDialogFragment {

    public interface SubmitCallbackListener {
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String commonSeperatedData);

        void onCancel();
    }

    private String title = "";
    private String positiveText = "Done";
    private String negativeText = "Cancel";
    private int minSelectionLimit = 1;
    private int maxSelectionLimit = 0;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private final ArrayList<Integer> idsAtOpen = new ArrayList<>();
    private ArrayList<MultiSelectModel> mainListOfAdapter = new ArrayList<>();
    private SubmitCallbackListener submitCallbackListener;

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    /**
     * The size is ignored in this stub, unlike the library, which applies it to the dialog's title
     * text.
     */
    public MultiSelectDialog titleSize(float titleSize) {
        return this;
    }

    public MultiSelectDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MultiSelectDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int minSelectionLimit) {
        this.minSelectionLimit = minSelectionLimit;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int maxSelectionLimit) {
        this.maxSelectionLimit = maxSelectionLimit;
        return this;
    }

    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> list) {
        this.selectedIds = list;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> list) {
        this.mainListOfAdapter = list;
        if (maxSelectionLimit == 0) maxSelectionLimit = list.size();
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener callback) {
        this.submitCallbackListener = callback;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        idsAtOpen.clear();
        idsAtOpen.addAll(selectedIds);
        String[] names = new String[mainListOfAdapter.size()];
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            MultiSelectModel m = mainListOfAdapter.get(i);
            names[i] = m.getName();
            checked[i] = selectedIds.contains(m.getId());
            m.setSelected(checked[i]);
        }
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                    MultiSelectModel m = mainListOfAdapter.get(which);
                    m.setSelected(isChecked);
                    selectedIds.remove(Integer.valueOf(m.getId()));
                    if (isChecked) selectedIds.add(m.getId());
                })
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, (d, which) -> cancelSelection())
                .create();
        // Done is wired after show, so that a rejected selection leaves the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submit()));
        return dialog;
    }

    private void submit() {
        if (selectedIds.size() < minSelectionLimit) {
            Toast.makeText(getContext(), "You have to select minimum " + minSelectionLimit + " items", Toast.LENGTH_LONG).show();
            return;
        }
        if (selectedIds.size() > maxSelectionLimit) {
            Toast.makeText(getContext(), "You can only select upto " + maxSelectionLimit + " items", Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        String data = "";
        for (MultiSelectModel m : mainListOfAdapter) {
            if (selectedIds.contains(m.getId())) {
                names.add(m.getName());
                data = data + ", " + m.getName();
            }
        }
        if (data.length() > 0) data = data.substring(1);
        if (submitCallbackListener != null) {
            submitCallbackListener.onSelected(selectedIds, names, data);
        }
        dismiss();
    }

    private void cancelSelection() {
        selectedIds.clear();
        selectedIds.addAll(idsAtOpen);
        if (submitCallbackListener != null) {
            submitCallbackListener.onCancel();
        }
    }
}

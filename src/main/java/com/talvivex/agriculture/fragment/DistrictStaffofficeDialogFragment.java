/*
 * Shows a small dialog with no title that offers two choices for a district: its offices or its
 * staff. The district id and position travel in the arguments Bundle, so they survive recreation,
 * and onCreate reads them back into fields. Each choice dismisses the dialog and then starts the
 * matching list activity with one int extra.
 */
package com.talvivex.agriculture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.DistrictOfficeListActivity;
import com.talvivex.agriculture.activity.DistrictStaffListActivity;

import java.util.Calendar;

public class DistrictStaffofficeDialogFragment extends DialogFragment {
    private static final String ARG_DISTRICT = "param1";
    private static final String ARG_POSITION = "param2";
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;

    private int districtId;
    private int position;

    /**
     * Both ints go into the arguments rather than fields so the system can restore them;
     * STYLE_NO_TITLE removes the dialog's title bar.
     */
    public static DistrictStaffofficeDialogFragment newInstance(int districtId, int position) {
        DistrictStaffofficeDialogFragment fragment = new DistrictStaffofficeDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DISTRICT, districtId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    public DistrictStaffofficeDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their default of 0, and that value is what the click
        // handlers pass on.
        if (getArguments() != null) {
            districtId = getArguments().getInt(ARG_DISTRICT);
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_district_dialog, container, false);

        TextView tv_offices = view.findViewById(R.id.tv_offices);
        TextView tv_employees = view.findViewById(R.id.tv_employees);
        Calendar calendar = Calendar.getInstance();
        tv_offices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the activity starts, so it is gone when the user
                // comes back.
                dismiss();
                Intent detailsIntent = new Intent(getActivity(), DistrictOfficeListActivity.class);
                // The offices screen receives the position as passed_id, while the staff screen
                // below receives the district id.
                detailsIntent.putExtra("passed_id", position);
                startActivity(detailsIntent);
            }
        });
        tv_employees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent detailsIntent = new Intent(getActivity(), DistrictStaffListActivity.class);
                detailsIntent.putExtra("passed_id", districtId);
                startActivity(detailsIntent);
            }
        });
        return view;
    }
}

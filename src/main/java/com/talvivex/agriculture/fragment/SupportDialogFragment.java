/*
 * A title-less dialog offers four support actions: a phone call, a complaint, a message and the
 * FAQs. The complaint, message and FAQ actions each dismiss the dialog and then start their
 * activity. The call action first checks the CALL_PHONE permission. If the permission is missing,
 * it asks for it through this fragment, so the answer comes back to onRequestPermissionsResult.
 * That method dismisses the dialog and, if the permission was granted, runs the call again, which
 * then takes the granted branch.
 */
package com.talvivex.agriculture.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.support.ComplaintActivity;
import com.talvivex.agriculture.activity.support.FaqsActivity;
import com.talvivex.agriculture.activity.support.MessageActivity;

import java.util.Calendar;

public class SupportDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The request code that onRequestPermissionsResult matches against to recognise the
     * call-permission answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 101;

    private String mParam1;
    private String mParam2;

    public SupportDialogFragment() {
        // Required empty public constructor

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment  SupportDialogFragment.
     */
    public static SupportDialogFragment newInstance(String param1, String param2) {
        SupportDialogFragment fragment = new SupportDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        // The style is set in the factory, so only instances made here lose the title bar. A theme
        // of 0 keeps the default theme for that style.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the public constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_support_dialog, container, false);
        View ll_call = view.findViewById(R.id.ll_call);
        View ll_complaint = view.findViewById(R.id.ll_complaint);
        View ll_message = view.findViewById(R.id.ll_message);
        View ll_faq = view.findViewById(R.id.ll_faq);

        Calendar.getInstance();


        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action closes the dialog before starting its next step. The call closes it
                // once the permission is settled, so that this fragment is there for the result.
                makeCallenterCall();
            }

        });


        ll_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent in = new Intent(getActivity(), ComplaintActivity.class);
                startActivity(in);
            }

        });

        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent in = new Intent(getActivity(), MessageActivity.class);
                startActivity(in);
            }

        });

        ll_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent in = new Intent(getActivity(), FaqsActivity.class);
                startActivity(in);
            }

        });



        return view;
    }

    /**
     * Builds an ACTION_CALL intent for a fixed tel: number, which places the call directly and
     * needs CALL_PHONE. Calling the fragment's requestPermissions, not the activity's, sends the
     * result back to this fragment.
     */
    private void makeCallenterCall() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);


        callIntent.setData(Uri.parse("tel:03000000000"));

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted; request the permission
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            // Permission has already been granted
            dismiss();
            // startActivity with ACTION_CALL throws SecurityException without CALL_PHONE. It is
            // caught and logged so the failed call does not crash the app.
            try {

                startActivity(callIntent);

            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // The dialog is dismissed whatever the user answered. On a grant, the second
            // makeCallenterCall finds the permission in place, dismisses again and starts the
            // call.
            dismiss();
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 makeCallenterCall();

            }

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Lists the user's in-progress requests, can open one of them automatically, and reloads when the
 * detail screen asks for it. A Volley POST request with parameters from Util.getParams is sent
 * each time the fragment becomes visible and again after a detail result that asks for a refresh.
 * The response rebuilds the list shared with the adapter. While parsing, the row matching a
 * request id from the arguments is opened once. Details are started for a result, so
 * VisitDetailActivity can report back through onActivityResult.
 */
package com.talvivex.agriculture.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.VisitDetailActivity;
import com.talvivex.agriculture.adapter.RequestsAdapter;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.model.forwardedRequest;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link InProgressListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InProgressListFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_REQUEST_ID
    private static final String ARG_REQUEST_ID = "param2";
    /**
     * -1 means no request should be opened automatically; any other value is an id to open once
     * when it appears in a response.
     */
    private int mOpenRequestId = -1;
    private static final String TAG = "inproglog";
    /**
     * Lets onActivityResult recognize results coming from the detail screen it started.
     */
    private final int DETAIL_REQ_CODE = 1000;


    public InProgressListFragment() {
    }

    public static InProgressListFragment newInstance() {
        return new InProgressListFragment();
    }

    /**
     * Stores the id in the arguments so it survives recreation; onCreate copies it into
     * mOpenRequestId.
     */
    public static Fragment newInstance(int id) {

        InProgressListFragment fragment = new InProgressListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loaded in onCreate, or in setUserVisibleHint if that runs first; fetchRequests reads its
     * role, district and user ids.
     */
    protected User mUser;
    private ProgressDialog pDialog;
    TextView tv_no_request;
    RequestsAdapter adapter;
    /**
     * Shared with the adapter, so fetches clear and refill it in place instead of replacing it.
     */
    List<forwardedRequest> requests = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = AppController.getInstance().getLoggedInUser();

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // If the key is missing, the default of -1 applies, so nothing is opened automatically.
        if (getArguments() != null) {
            mOpenRequestId = getArguments().getInt(ARG_REQUEST_ID, -1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each change to visible starts a new fetch, which can also open the requested row if it
        // is still pending.
        if (isVisibleToUser) {
            if (mUser == null) {
                mUser = AppController.getInstance().getLoggedInUser();
            }
            fetchRequests();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_in_progress_list, container, false);
        tv_no_request = view.findViewById(R.id.tv_no_request);
        RecyclerView recyclerview = view.findViewById(R.id.id_recycleview);
        // use a linear layout manager
        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));

        adapter = new RequestsAdapter(requests);
        recyclerview.setAdapter(adapter);
        adapter.setItemClickListener(new RequestsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                forwardedRequest request = requests.get(position);
                startDetailActivity(request);
            }

        });
        return view;
    }

    /**
     * Starts the detail screen for a result so that onActivityResult sees its reply; unlike the
     * other lists, no passed_type or passed_id extra is added.
     */
    private void startDetailActivity(forwardedRequest request) {

        Intent detailsIntent = new Intent(getActivity(), VisitDetailActivity.class);
        detailsIntent.putExtra("request_json", new Gson().toJson(request));
        startActivityForResult(detailsIntent, DETAIL_REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "here " + requestCode + "  res " + resultCode + "   t " + Activity.RESULT_OK);
        // Reloads only when the result is RESULT_OK, the request code is DETAIL_REQ_CODE and the
        // refresh extra is true; any other result leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DETAIL_REQ_CODE) {
                if (data.getExtras().getBoolean("refresh")) {
                    fetchRequests();
                }
                Log.d(TAG, "here " + data.getExtras().getBoolean("refresh"));

            }

        }
    }

    /**
     * attached to activity not to view
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * fetch new request
     */
    private void fetchRequests() {
        if (tv_no_request != null) {
            tv_no_request.setVisibility(View.GONE);
        }
        // Showing progress dialog before making http request
        showProgressbar();
        // The URL starts as the bare dda in-progress URL; dda appends its district id, ddi keeps
        // it unchanged, and every other role uses inprogress_requests_url plus the user id. For
        // example, a ddi user ends with dda_inprogress_requests_url and nothing appended.
        String url = Constant.dda_inprogress_requests_url;
        if (mUser.getRole_id() == Constant.role_dda) {
            url = Constant.dda_inprogress_requests_url + mUser.getDistrict_id();
        } else if (mUser.getRole_id() != Constant.role_ddi) {
            url = Constant.inprogress_requests_url + mUser.getUser_id();
        }
        Log.d(TAG, url + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        // Sent as POST, so the form parameters from getParams below form the request body.
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // Clearing first means a parse failure leaves only the rows read before it.
                requests.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray JArray = jObj.getJSONArray("inprogress_requests");
                        for (int i = 0; i < JArray.length(); i++) {
                            JSONObject request_forward = JArray.getJSONObject(i);
                            // seen_status and escallated_status are required like the other keys,
                            // and a missing one throws and ends the loop; user_title is optional
                            // and falls back to an empty string.
                            forwardedRequest request = new forwardedRequest(request_forward.getInt("request_id"),
                                    request_forward.getInt("request_forward_id"),
                                    request_forward.getString("farmer_name"),
                                    request_forward.getString("farmer_mobile_no"),
                                    request_forward.getString("district_name"),
                                    request_forward.getString("tehsil_name"),
                                    request_forward.getString("problem_statement"),
                                    request_forward.getString("remarks"),
                                    request_forward.getString("forwarded_by"),
                                    request_forward.getString("forwarded_datetime"),
                                    request_forward.getString("seen_status"),
                                    request_forward.getString("escallated_status"),
                                    request_forward.has("user_title") ? request_forward.getString("user_title") : "");

                            requests.add(request);

                            // The row whose request_id matches mOpenRequestId opens its detail screen
                            // once; mOpenRequestId is reset so that later reloads do not open it again.
                            if (mOpenRequestId != -1) {
                                // The detail screen starts while the loop is still running; the
                                // remaining rows are still added and the adapter is notified
                                // afterwards.
                                if (mOpenRequestId == request.getRequest_id()) {
                                    startDetailActivity(request);
                                    mOpenRequestId = -1;
                                }
                            }
                        }
                    } else {
                        // When success is false, the list stays empty and the message shows; an
                        // open request id that was never matched stays pending for the next fetch.
                        if (tv_no_request != null) {
                            tv_no_request.setVisibility(View.VISIBLE);
                        }
                    }
                    // The adapter is null if the response beats onCreateView; the filled list then
                    // shows once the adapter is created on it.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    // Rows added before the exception are still shown, because the adapter is
                    // notified here as well.
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Dismiss progressbar
                hidePDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the dialog is hidden; previous rows remain and a pending open id
                // is kept.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                // hide the progress dialog
                hidePDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Supplies the POST form parameters; Volley calls this when it builds the request
                // body.
                return Util.getParams();
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps the dialog from outliving the fragment's window.
        hidePDialog();
    }

    //############################# show progress Dialog ############################################
    private void showProgressbar() {
        if (pDialog != null) {
            pDialog.show();
        }
    }

    //############################# hide progress Dialog ############################################
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}

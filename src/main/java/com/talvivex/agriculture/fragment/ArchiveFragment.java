/*
 * Lists the logged-in user's archived requests and opens a detail screen when a row is tapped.
 * Each time the fragment becomes visible, it reloads the user if needed and sends a Volley GET
 * request. The response listener rebuilds the shared requests list, which the adapter reads
 * directly, then refreshes the adapter and hides the progress dialog. A fetch can start before
 * onCreateView has run, so every use of the view fields is guarded against null.
 */
package com.talvivex.agriculture.fragment;

import android.app.ProgressDialog;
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

import com.android.volley.NetworkResponse;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no arguments, so newInstance only wraps the empty constructor that the framework needs to
 * recreate the fragment.
 */
public class ArchiveFragment extends Fragment {
    private static final String TAG = "archivelog";

    public ArchiveFragment() {
    }

    public static ArchiveFragment newInstance() {
        return new ArchiveFragment();
    }


    /**
     * Read in onCreate and again in setUserVisibleHint; its role and user id build the request
     * URL.
     */
    protected User mUser;
    /**
     * Created in onCreate with the activity as its context and set non-cancelable, so the user
     * cannot close it while the request runs; show and hide check it for null because a fetch can
     * run before onCreate.
     */
    private ProgressDialog pDialog;
    TextView tv_no_request;
    RequestsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so fetches clear and refill it in place and
     * notifyDataSetChanged is enough; assigning a new list here would leave the adapter showing
     * the old one.
     */
    List<forwardedRequest> requests = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = AppController.getInstance().getLoggedInUser();

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

    }

    /**
     * A pager can call this before onCreate, which is why mUser is loaded here when still null;
     * every change to visible starts a fresh fetch, so returning to this page reloads the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if(mUser == null){
                mUser = AppController.getInstance().getLoggedInUser();
            }
            fetchRequests();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        tv_no_request = view.findViewById(R.id.tv_no_request);
        RecyclerView recyclerview = view.findViewById(R.id.id_recycleview);
        // use a linear layout manager
        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));

        // The adapter gets the list before any response may have arrived, so rows added earlier
        // still appear once the view exists.
        adapter = new RequestsAdapter(requests);
        recyclerview.setAdapter(adapter);
        adapter.setItemClickListener(new RequestsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // The tapped row is serialized to JSON with Gson and passed with passed_type
                    // false and passed_id 2; position indexes requests directly because that list
                    // backs the adapter.
                    Intent detailsIntent = new Intent(getActivity(), VisitDetailActivity.class);
                    forwardedRequest request = requests.get(position);
                    detailsIntent.putExtra("request_json", new Gson().toJson(request));
                    detailsIntent.putExtra("passed_type", false);
                    detailsIntent.putExtra("passed_id", 2);
                    startActivity(detailsIntent);
            }
        });
        return view;
    }

    /**
     * fetch new request
     */
    private void fetchRequests() {
        // The empty-list message is hidden while loading and shown again only when the server
        // reports success false.
        if (tv_no_request != null) {
            tv_no_request.setVisibility(View.GONE);
        }

        // Showing progress dialog before making http request
        showProgressbar();

        // Every role branch gives the same result, the archive URL followed by the user id; for
        // example, user id 15 gives archived_requests_url + "15".
        String url = "";
        if (mUser.getRole_id() == Constant.role_dda) {
            url = Constant.archived_requests_url + mUser.getUser_id();
        } else if (mUser.getRole_id() == Constant.role_ddi) {
            url = Constant.archived_requests_url + mUser.getUser_id();
        } else {
            url = Constant.archived_requests_url + mUser.getUser_id();

        }
        Log.d(TAG, url + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // The list is cleared before parsing, so a response that fails partway leaves only
                // the rows parsed before the failure.
                requests.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws JSONException when success is missing or not a boolean,
                    // which goes straight to the catch block with the list already empty.
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray JArray = jObj.getJSONArray("archived_requests");
                        for (int i = 0; i < JArray.length(); i++) {
                            JSONObject request_forward = JArray.getJSONObject(i);
                            // Every key read here must be present, because getInt and getString
                            // throw on a missing key and end the loop with the rows added so far;
                            // request_detail, forwarded_by and created_datetime fill the slots,
                            // and the last three fields are empty strings.
                            forwardedRequest request = new forwardedRequest(request_forward.getInt("request_id"),
                                    request_forward.getInt("request_forward_id"),
                                    request_forward.getString("farmer_name"),
                                    request_forward.getString("farmer_mobile_no"),
                                    request_forward.getString("district_name"),
                                    request_forward.getString("tehsil_name"),
                                    request_forward.getString("request_detail"),
                                    request_forward.getString("remarks"),
                                    request_forward.getString("forwarded_by"),
                                    request_forward.getString("created_datetime"),
                                    "",
                                    "",
                                    "");

                            requests.add(request);
                        }
                    } else {
                        if (tv_no_request != null) {
                            tv_no_request.setVisibility(View.VISIBLE);
                        }
                    }
                    // The adapter is null if the response arrives before onCreateView; the rows
                    // stay in the list and appear when the adapter is built on it.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // Rows parsed before the exception are still shown, because the adapter is
                    // notified here too.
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
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");

                // On a network or server error the list is not cleared, so earlier rows stay
                // visible; any error body is decoded with the platform default charset and logged.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    String errorString = new String(response.data);
                    Log.i(TAG, errorString);
                }

                // hide the progress dialog
                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached to the window after the fragment
        // is destroyed.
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

/*
 * Lists the requests the logged-in officer has forwarded and opens a detail screen when a row is
 * tapped. Each time the fragment becomes visible, it reloads the user if needed and sends a Volley
 * GET request for the user's id. The response rebuilds the list that the adapter shares, then the
 * adapter is notified and the progress dialog is dismissed. The view fields may still be null when
 * a response or fetch happens before onCreateView, so each use checks them first.
 */
package com.talvivex.agriculture.fragment;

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
import android.widget.ListView;
import android.widget.TextView;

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

public class ForwardedFragment extends Fragment {
    private static final String TAG = "forwardedlog";

    public ForwardedFragment() {
    }

    public static ForwardedFragment newInstance() {
        return new ForwardedFragment();
    }


    /**
     * Loaded in onCreate, or in setUserVisibleHint if that runs first; its role id chooses the URL
     * and its user id ends it.
     */
    protected User mUser;
    /**
     * Non-cancelable, so it stays up until one of the two listeners dismisses it; show and hide
     * check it for null in case a fetch starts before onCreate.
     */
    private ProgressDialog pDialog;
    TextView tv_no_request;
    RequestsAdapter adapter;
    /**
     * This one list backs the adapter, so it is cleared and refilled in place instead of being
     * replaced.
     */
    List<forwardedRequest> requests = new ArrayList<>();
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = AppController.getInstance().getLoggedInUser();

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Every change to visible triggers a new fetch, so switching back to this page always
        // reloads from the server.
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
        View view = inflater.inflate(R.layout.fragment_forwarded, container, false);
        tv_no_request = view.findViewById(R.id.tv_no_request);

        RecyclerView recyclerview = view.findViewById(R.id.id_recycleview);
        // use a linear layout manager
        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));

        // Built on the shared list, so rows parsed before the view existed appear as soon as it is
        // created.
        adapter = new RequestsAdapter(requests);
        recyclerview.setAdapter(adapter);
        adapter.setItemClickListener(new RequestsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row goes to the detail screen as Gson JSON with passed_type false and
                // passed_id 0, while the archive list passes 2.
                Intent detailsIntent = new Intent(getActivity(), VisitDetailActivity.class);
                forwardedRequest request = requests.get(position);
                detailsIntent.putExtra("request_json", new Gson().toJson(request));
                detailsIntent.putExtra("passed_type", false);
                detailsIntent.putExtra("passed_id", 0);
                startActivity(detailsIntent);
            }
        });
        return view;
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

        // The empty-list message stays hidden during loading and returns only when the server
        // reports success false.
        if (tv_no_request != null) {
            tv_no_request.setVisibility(View.GONE);
        }
        // Showing progress dialog before making http request
        showProgressbar();
        String url = "";
        // The dda, ddi and sms roles all use forwarded_to_officer_requests_url followed by the
        // user id; for example, user id 7 gives that URL + "7".
        if (mUser.getRole_id() == Constant.role_dda) {
            url = Constant.forwarded_to_officer_requests_url + mUser.getUser_id();
        } else if (mUser.getRole_id() == Constant.role_ddi) {
            url = Constant.forwarded_to_officer_requests_url + mUser.getUser_id();
        } else if (mUser.getRole_id() == Constant.role_sms) {
            url = Constant.forwarded_to_officer_requests_url + mUser.getUser_id();
        }
        Log.d(TAG, url + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // Clearing before parsing means a failed parse leaves only the rows that were read
                // before the exception.
                requests.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray JArray = jObj.getJSONArray("forwarded_to_officer_requests");
                        for (int i = 0; i < JArray.length(); i++) {
                            JSONObject request_forward = JArray.getJSONObject(i);
                            // Each entry must contain all of these keys, since a missing one
                            // throws JSONException and stops the loop; problem_statement,
                            // forwarded_to and forwarded_datetime fill the detail, officer and
                            // time slots, and the last three fields are empty strings.
                            forwardedRequest request = new forwardedRequest(request_forward.getInt("request_id"),
                                    request_forward.getInt("request_forward_id"),
                                    request_forward.getString("farmer_name"),
                                    request_forward.getString("farmer_mobile_no"),
                                    request_forward.getString("district_name"),
                                    request_forward.getString("tehsil_name"),
                                    request_forward.getString("problem_statement"),
                                    request_forward.getString("remarks"),
                                    request_forward.getString("forwarded_to"),
                                    request_forward.getString("forwarded_datetime"),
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

                    // The adapter is null before onCreateView; in that case the filled list is
                    // picked up when the adapter is built.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // The adapter is still notified so the partly filled list is displayed rather
                    // than stale rows.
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
                // On error only the dialog is hidden; the list keeps its previous rows and the
                // empty message stays hidden.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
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
        // The dialog is dismissed on destroy so it does not outlive the fragment's window.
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

/*
 * Shows the logged-in user's resolved requests, fetched over HTTP with Volley each time the
 * fragment becomes visible to the user. fetchRequests picks a URL from the user's role and shows a
 * blocking progress dialog. It parses the "resolved_requests" array into forwardedRequest objects
 * in the shared requests list, then notifies the adapter and hides the dialog. The adapter holds
 * that same list instance, so the list is cleared and refilled in place, never replaced. Tapping a
 * row serializes that request to JSON and opens VisitDetailActivity with it.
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

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class ResolvedFragment extends Fragment {

    private static final String TAG = "inproglog";
    RequestsAdapter adapter;
    /**
     * The adapter is given this list object, so the list must be changed in place for the adapter
     * to see the new data.
     */
    List<forwardedRequest> requests = new ArrayList<>();
    /**
     * Stays null until onCreateView runs, which is why every use is null-checked.
     */
    TextView tv_no_request;

    private ProgressDialog pDialog;

    /**
     * fetchRequests dereferences this without a check, so it has to be set before any fetch.
     */
    protected User mUser;
    public ResolvedFragment() {
        // Required empty public constructor
    }

    public static ResolvedFragment newInstance() {
        return new ResolvedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUser = AppController.getInstance().getLoggedInUser();

        // The dialog cannot be cancelled, so it stays up until the response or the error listener
        // calls hidePDialog.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

    }

    /**
     * A fetch runs on every change to visible, so the list reloads each time the page is shown.
     * The hint can arrive before onCreate has set mUser, so the user is read here as well.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // If we are becoming visible, then...
        if (isVisibleToUser) {
            if (mUser == null) {
                mUser = AppController.getInstance().getLoggedInUser();
            }

            fetchRequests();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_resolved, container, false);

        tv_no_request = (TextView) view.findViewById(R.id.tv_no_request);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.id_recycleview);


        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);


        // The adapter wraps the same requests instance that fetchRequests later clears and
        // refills.
        adapter = new RequestsAdapter(requests);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new RequestsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent in = new Intent(getActivity(), VisitDetailActivity.class);

                // The position indexes requests directly, and the adapter renders that same list.
                forwardedRequest fr = requests.get(position);
                in.putExtra("request_json", new Gson().toJson(fr));
                in.putExtra("passed_type", false);
                in.putExtra("passed_id", 1);

                startActivity(in);



            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Http Requests
     */
    private void fetchRequests() {

        // Hides the "no request" label during loading so that an earlier empty state is not shown.
        if(tv_no_request!=null) tv_no_request.setVisibility(View.GONE);

        showProgressbar();

        // Picks the URL by role. For role_dda the district id is appended to the DDA URL. For
        // role_ddi the bare DDA URL is used. Any other role gets the user id appended, so a user
        // with id 42 requests resolved_requests_url + "42".
        String url =  Constant.dda_resolved_requests_url;
        if(mUser.getRole_id() == Constant.role_dda){
            url =  Constant.dda_resolved_requests_url+mUser.getDistrict_id();
        }
        else if(mUser.getRole_id() != Constant.role_ddi){
            url =  Constant.resolved_requests_url+mUser.getUser_id();
        }
        Log.d(TAG,url+"  "+mUser.getRole_title());
        Log.d(TAG,mUser.getUser_id()+"  ** "+mUser.getRole_id());
        StringRequest strReq = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d( TAG,response);

                        // Clears the list before parsing, so old rows go even if parsing fails. On
                        // failure the list is left empty or partly filled.
                        requests.clear();

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // getBoolean throws JSONException when "success" is absent, which
                            // sends control to the catch below.
                            boolean status = jObj.getBoolean("success");
                            if (status) {

                                JSONArray all = jObj.getJSONArray("resolved_requests");
                                // getInt and getString throw JSONException when a key is missing.
                                // That skips the remaining items; the catch still notifies. The
                                // dialog is still hidden, because hidePDialog sits outside the try.
                                for(int i=0;i<all.length();i++){
                                    JSONObject obj = all.getJSONObject(i);
                                    forwardedRequest fr = new forwardedRequest(
                                            obj.getInt("request_id"),
                                            obj.getInt("request_forward_id"),
                                            obj.getString("farmer_name"),
                                            obj.getString("farmer_mobile_no"),
                                            obj.getString("district_name"),
                                            obj.getString("tehsil_name"),
                                            obj.getString("request_detail"),
                                            obj.getString("remarks"),
                                            obj.getString("forwarded_by"),
                                            obj.getString("created_datetime"),
                                            "","","");
                                    requests.add(fr);
                                }

                            } else {
                                
                                // The label shows only when success is false. A successful reply
                                // with an empty array shows an empty list and no label.
                                if(tv_no_request!=null) tv_no_request.setVisibility(View.VISIBLE);

                            }

                            // The response can arrive before onCreateView has created the adapter,
                            // hence the null check.
                            if(adapter!=null) adapter.notifyDataSetChanged();



                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Notifies in the error case too, so the list on screen matches the
                            // cleared or partly filled data.
                            if(adapter!=null) adapter.notifyDataSetChanged();
                        }

                        hidePDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                // On a network error the list is not cleared, so the rows from the last successful
                // load stay on screen.
                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case a request is still pending when the fragment is destroyed.
        hidePDialog();
    }

    private void showProgressbar() {
        if (pDialog != null) {
            pDialog.show();
        }
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}

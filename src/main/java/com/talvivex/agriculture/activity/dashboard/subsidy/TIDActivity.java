/*
 * Searches transactions by mobile number or CNIC and lists the results. The search button
 * validates the input, builds POST parameters from Util.getParams() plus one search field, and
 * sends them to Constant.transactionID_url through AppController. The response listener refills
 * transationList, which the Adapter holds by reference, and calls notifyDataSetChanged so the
 * RecyclerView redraws its rows. Network errors are only logged, so the previous results stay on
 * screen.
 */
package com.talvivex.agriculture.activity.dashboard.subsidy;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TIDActivity extends BaseActivity {

    private static final String TAG = "debugging";

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Inner EditTexts taken from their TextInputLayout wrappers in onCreate.
     */
    EditText et_mobile_number , et_cnic_number;

    RecyclerView rv_tid;
    /**
     * Shared with the adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter always sees the current rows.
     */
    List<Transation> transationList = new ArrayList<>();

    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_i_d);

        rv_tid = findViewById(R.id.rv_tid);


        et_mobile_number =  ((TextInputLayout) findViewById(R.id.et_mobile_number)).getEditText();
        et_cnic_number =  ((TextInputLayout) findViewById(R.id.et_cnic_number)).getEditText();

        // The adapter gets this same list instance, which is why edits to transationList show up
        // after notifyDataSetChanged.
        adapter = new Adapter(transationList , this);
        rv_tid.setAdapter(adapter);

        findViewById(R.id.btn_search_tid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile_number = et_mobile_number.getText().toString();
                String cnic = et_cnic_number.getText().toString();

                // At least one field must be filled; whitespace counts as input because the text
                // is not trimmed.
                if(mobile_number.isEmpty() && cnic.isEmpty()){
                    Toast.makeText(TIDActivity.this,"Mobile number OR CNIC number required for search!",Toast.LENGTH_SHORT).show();
                }
                else {
                    String url = Constant.transactionID_url;

                    Map<String, String> postData = Util.getParams();
                    // The mobile number takes precedence: when both fields are filled only the
                    // mobile number is validated and sent, and the CNIC is ignored even if it is
                    // valid.
                    if(!mobile_number.isEmpty()){
                        // Checks length only, on the raw text: a 10-character entry shows the
                        // toast and returns before any request is built, and non-digit characters
                        // are not rejected.
                        if(mobile_number.length()!=11){
                            Toast.makeText(TIDActivity.this,"11 Digit mobile number Required!",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        postData.put("mobile_number", mobile_number);
                    }else{
                        // Exactly 15 characters, dashes included, is the only CNIC check.
                        if(cnic.length()!=15){
                            Toast.makeText(TIDActivity.this,"Complete Cnic (15 charaters) number with dashes required!",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        postData.put("cnic", cnic);
                    }


                    Response.Listener<String> responseListener = new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.d(TAG, response);

                            try {
                                JSONObject response_object = new JSONObject(response);

                                // Cleared before the success check, so a failed search also
                                // removes the previous results.
                                transationList.clear();

                                // getBoolean throws JSONException when "success" is missing or not
                                // a boolean, which lands in the catch after the list was already
                                // cleared.
                                if (response_object.getBoolean("success")) {

                                    JSONArray transactionsJsonArray = response_object.getJSONArray("transactions");

                                    for (int i = 0; i < transactionsJsonArray.length(); i++) {

                                        JSONObject transaction = transactionsJsonArray.getJSONObject(i);

                                        // getString throws if any field is missing, which sends
                                        // control to the catch; the rows already added stay in the
                                        // list, and the catch notifies the adapter.
                                        transationList.add(new Transation(transaction.getString("trans_id")
                                                , transaction.getString("district")
                                                , transaction.getString("transaction_datetime")
                                                , transaction.getString("transaction_id")
                                                , transaction.getString("transaction_amount")
                                                , transaction.getString("transaction_status")
                                                , transaction.getString("cnic")
                                                , transaction.getString("mobile_number")
                                        ));

                                    }

                                } else {
                                    // On failure the response's "message" is shown; if that key is
                                    // missing, getString throws and the catch still refreshes the
                                    // now empty list.
                                    String message = response_object.getString("message");

                                    Toast.makeText(TIDActivity.this,"" + message, Toast.LENGTH_SHORT).show();
                                }

                                adapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Refresh here too, because the list may have been cleared or
                                // partly filled before the exception.
                                adapter.notifyDataSetChanged();
                            }

                        }
                    };

                    Response.ErrorListener errorListener = new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");

                            // networkResponse is null when no HTTP response arrived, for example
                            // on a timeout or lost connection, so the placeholder text is logged
                            // instead of a body.
                            NetworkResponse networkResponse = error.networkResponse;
                            String errorMessage = "no response found";
                            if (networkResponse != null && networkResponse.data != null) {
                                // Decodes the error body with the platform default charset.
                                errorMessage = new String(networkResponse.data);
                            }
                            Log.d(TAG, "onErrorResponse => " + errorMessage);

                        }
                    };

                    // Generate request
                    AppController.getInstance().requestData(Request.Method.POST, url, responseListener, errorListener, postData);


                }
            }
        });

    }


    /**
     * Binds each Transation to one tid_item row showing district, transaction id with amount,
     * CNIC, mobile number and status; trans_id and transaction_datetime are stored but not
     * displayed.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        final List<Transation> data;
        Context context;

        public Adapter(List<Transation> data , Context c) {

            this.data = data;
            this.context = c;

        }

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Replaces the context given to the constructor with the parent's, and that one is
            // used for inflating.
            context = parent.getContext();

            View v;

            // attachToRoot is false because the RecyclerView adds the row view itself.
            v = LayoutInflater.from(context).inflate(R.layout.tid_item, parent, false);
            return new Adapter.ViewHolder(v);


        }

        @Override
        public void onBindViewHolder(Adapter.ViewHolder holder, int position) {

            Transation td = data.get(position);

            holder.tv_District.setText("District : " + td.district);
            // For transaction_id "T1" and amount "500" the row reads "Tid : T1 ( RS: 500 )".
            holder.tv_trx_id.setText("Tid : " + td.transaction_id + " ( RS: " + td.transaction_amount + " )");
            holder.tv_cnic.setText("CNIC : " + td.cnic);
            holder.tv_mobile.setText("Mobile : " + td.mobile_number);
            holder.tv_status.setText("Status : " + td.transaction_status);

        }

        @Override
        public int getItemCount() {
            // Read from the shared list, so the count changes only as the activity edits
            // transationList.
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_status;
            TextView tv_cnic;
            TextView tv_mobile;
            TextView tv_District;
            TextView tv_trx_id;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_trx_id = itemView.findViewById(R.id.tv_trx_id);
                tv_District = itemView.findViewById(R.id.tv_District);
                tv_cnic = itemView.findViewById(R.id.tv_cnic);
                tv_mobile = itemView.findViewById(R.id.tv_mobile);
                tv_status = itemView.findViewById(R.id.tv_status);

            }
        }
    }

    /**
     * Holds one parsed transaction as the raw strings from the response, with no number or date
     * parsing; as a non-static inner class each instance keeps a reference to the activity.
     */
    public class Transation {
        public Transation(String trans_id,
                          String district,
                          String transaction_datetime,
                          String transaction_id,
                          String transaction_amount,
                          String transaction_status,
                          String cnic,
                          String mobile_number) {

            this.trans_id = trans_id;
            this.district = district;
            this.transaction_datetime = transaction_datetime;
            this.transaction_id = transaction_id;
            this.transaction_amount = transaction_amount;
            this.transaction_status = transaction_status;
            this.cnic = cnic;
            this.mobile_number = mobile_number;

        }

        String trans_id, district, transaction_datetime, transaction_id, transaction_amount, transaction_status, cnic, mobile_number;
    }

}

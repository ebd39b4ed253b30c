/*
 * Signs a user in with a name and password, then opens the dashboard. Tapping the sign-in button
 * shows a progress dialog and adds the two fields to Util.getParams. It then posts the form
 * through AppController.requestData to Constant.login_url. A reply with success true becomes a
 * User. Only if that user's mobile access flag is set does the code save the email, the password
 * and the whole user as JSON under user_email, user_password and user_json, which other screens
 * read back; the dashboard then replaces this screen.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.UserDashboardActivity;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;
import com.talvivex.agriculture.utils.Util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    private static final String login_url = Constant.login_url;

    private String TAG = "loginActlog";
    private TextView acc;
    private EditText mal,pswd;
    /**
     * A new dialog is made on each tap; the error listener reuses it, switching it from progress
     * style to error style.
     */
    private SweetAlertDialog pDialog;

    private SharedPrefsManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        acc = (TextView) findViewById(R.id.act);

        mal = (EditText) findViewById(R.id.mal);
        pswd = (EditText) findViewById(R.id.pswd);

        prefs = new SharedPrefsManager();
        // initPref must run before the save calls in the reply handler.
        prefs.initPref(this);

        findViewById(R.id.sinnp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog = new SweetAlertDialog(LoginActivity.this,  SweetAlertDialog.PROGRESS_TYPE).setTitleText("Login")
                        .setContentText("Please wait...");
                pDialog.show();

                // The two form fields are put on top of Util.getParams' map, so they replace any
                // entries with the same keys.
                Map<String, String> params = Util.getParams();
                params.put("user_name", mal.getText().toString());
                params.put("password", pswd.getText().toString());

                // A POST, passed through to AppController along with the form
                // parameters.
                AppController.getInstance().requestData(Request.Method.POST, login_url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try{
                            JSONObject mJSONObject = new JSONObject(response);
                            // If success is false, the code goes straight to the message toast; a
                            // missing key throws and is handled by the catch.
                            boolean success = mJSONObject.getBoolean("success");
                            if(success){
                                JSONObject _obj = mJSONObject.getJSONObject("user");
                                // tracking and mobile_access arrive as integers, and only 1 maps
                                // to true, so 0, 2 or -1 all give false.
                                User mUser = new User(_obj.getInt("user_id"), _obj.getInt("role_id"),  _obj.getInt("district_id"),
                                        _obj.getString("user_title"), _obj.getString("user_email"),
                                        _obj.getString("user_mobile_number"), _obj.getString("user_mobile_number"),
                                        _obj.getString("user_name"),
                                                                   "_obj.getString(user_password)",
                                        _obj.getString("user_image"),
                                                                   "_obj.getString(user_password_reset_code)",
                                        _obj.getString("district_name"),_obj.getString("role_title"), _obj.getInt("tracking")==1, _obj.getInt("mobile_access")==1);
                                // A user without mobile access stays on this screen and nothing is
                                // saved for that attempt.
                                if (mUser.getMobile_access()) {
                                    Gson gson = new Gson();
                                    String strObj = gson.toJson(mUser);
                                    prefs.saveStringToPreferences("user_email", mUser.getUser_email(), LoginActivity.this);
                                    prefs.saveStringToPreferences("user_password", mUser.getUser_password(), LoginActivity.this);
                                    // user_json is what the balance sheet screens turn back into a
                                    // User with Gson to get the district id.
                                    prefs.saveStringToPreferences("user_json", strObj, LoginActivity.this);
                                    startDashActivity();
                                } else {
                                    Toast.makeText(LoginActivity.this, "Access Denied!\nContact administrator.", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs after the branch above for both success and failure replies, so
                            // a user who signs in also sees the server's message.
                            Toast.makeText(LoginActivity.this, ""+mJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }  catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                        }
                        // Reached after a parsed reply or a JSON error, but not from the error
                        // listener, which keeps the dialog open in error style.
                        hidePDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                        // The null check covers an error that arrives with no dialog assigned.
                        if (pDialog != null) {
                            pDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Error")
                                    .setContentText("Error while login\nServer error try again");
                        }
                    }
                }, params);

            }
        });
    }


    /**
     * finish takes the login screen off the back stack, so Back from the dashboard does not return
     * here.
     */
    private void startDashActivity() {
        startActivity(new Intent(this, UserDashboardActivity.class));
        finish();
    }

    /**
     * Unlike the balance sheet screens, this one does not clear the field, so pDialog still refers
     * to the dismissed dialog.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}

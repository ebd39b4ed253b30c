/*
 * Collects a complaint in three fields and sends it to the support desk. Submission validates the
 * fields in order, builds the request from Util.getParams() plus the trimmed fields, and hands it
 * to sendAndFinish. The two static helpers are also called by MessageActivity, so a change to
 * either one affects both forms. sendAndFinish looks up btn_submit on the screen it is given, so
 * any layout that uses it needs a view with that id.
 */
package com.talvivex.agriculture.activity.support;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;
import com.talvivex.agriculture.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A complaint to the department's support desk: name, mobile number (the registered number, when
 * there is one) and the complaint, POSTed to add_support_url.
 */
public class ComplaintActivity extends BaseActivity {

    EditText et_name, et_contact_number, et_complaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        et_name = findViewById(R.id.et_name);
        et_contact_number = findViewById(R.id.et_contact_number);
        et_complaint = findViewById(R.id.et_complaint);
        // Prefills the number saved under KEY_PHONE_NUMBER; the "" default leaves the field blank,
        // so the user must type a number.
        et_contact_number.setText(new SharedPrefsManager().getStringValueFromPreference(Constant.KEY_PHONE_NUMBER, "", this));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The || chain stops at the first empty field, so only that field gets the error and
        // focus. For example, with the name filled and the number empty, the number is flagged and
        // the complaint is not checked yet.
        if (isEmpty(et_name) || isEmpty(et_contact_number) || isEmpty(et_complaint)) {
            return;
        }
        Map<String, String> params = Util.getParams();
        params.put("name", et_name.getText().toString().trim());
        params.put("mobile_number", et_contact_number.getText().toString().trim());
        params.put("complaint", et_complaint.getText().toString().trim());
        sendAndFinish(this, Constant.add_support_url, params);
    }

    /** Sets an error on an empty field and reports whether it was empty. */
    static boolean isEmpty(EditText field) {
        // Because the text is trimmed, a field holding only spaces counts as empty.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(field.getContext().getString(R.string.field_required));
            field.requestFocus();
            return true;
        }
        return false;
    }

    /** POSTs the form; the screen closes when the server accepts it, and the server's message is shown. */
    static void sendAndFinish(final BaseActivity screen, String url, Map<String, String> params) {
        // Disabling the button stops a second POST while one is pending. Both callbacks re-enable
        // it, so a failed or rejected send can be retried.
        screen.findViewById(R.id.btn_submit).setEnabled(false);
        AppController.getInstance().requestData(Request.Method.POST, url, response -> {
            screen.findViewById(R.id.btn_submit).setEnabled(true);
            try {
                JSONObject reply = new JSONObject(response);
                // The message is shown whether or not the request succeeded. If "message" or
                // "success" is missing, the JSONException branch shows connection_error and the
                // screen stays open.
                Toast.makeText(screen, reply.getString("message"), Toast.LENGTH_LONG).show();
                // The screen closes only when success is true; otherwise the typed text stays so
                // the user can correct it and resend.
                if (reply.getBoolean("success")) {
                    screen.finish();
                }
            } catch (JSONException e) {
                Toast.makeText(screen, R.string.connection_error, Toast.LENGTH_LONG).show();
            }
        }, error -> {
            screen.findViewById(R.id.btn_submit).setEnabled(true);
            Toast.makeText(screen, R.string.connection_error, Toast.LENGTH_LONG).show();
        }, params);
    }
}

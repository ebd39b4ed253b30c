/*
 * Sends a message form through ComplaintActivity's static helpers. It applies the same per-field
 * emptiness check and the same POST-and-close behaviour, plus an e-mail format check that only
 * runs once all four fields are filled.
 */
package com.talvivex.agriculture.activity.support;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.Map;

/**
 * A message (e-mail) to the department: name, e-mail address, subject and text, POSTed to
 * add_email_url.
 */
public class MessageActivity extends BaseActivity {

    EditText et_name, et_email, et_subject, et_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_subject = findViewById(R.id.et_subject);
        et_message = findViewById(R.id.et_message);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // This check short-circuits in field order, so only the first empty field is flagged and
        // focused.
        if (ComplaintActivity.isEmpty(et_name) || ComplaintActivity.isEmpty(et_email)
                || ComplaintActivity.isEmpty(et_subject) || ComplaintActivity.isEmpty(et_message)) {
            return;
        }
        String email = et_email.getText().toString().trim();
        // The trimmed address must match Android's Patterns.EMAIL_ADDRESS. A domain without a dot,
        // such as "name@host", fails and leaves the form open with the error on the e-mail field.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            et_email.setError(getString(R.string.invalid_email));
            et_email.requestFocus();
            return;
        }
        Map<String, String> params = Util.getParams();
        params.put("name", et_name.getText().toString().trim());
        // This sends the same trimmed value that passed the pattern check.
        params.put("email", email);
        params.put("subject", et_subject.getText().toString().trim());
        params.put("message", et_message.getText().toString().trim());
        // sendAndFinish disables and re-enables the btn_submit in activity_message, so that layout
        // must contain the id.
        ComplaintActivity.sendAndFinish(this, Constant.add_email_url, params);
    }
}

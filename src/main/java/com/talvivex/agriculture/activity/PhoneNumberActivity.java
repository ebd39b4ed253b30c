/*
 * Collects a phone number and accepts it only when it has 11 characters starting with "03". A
 * valid number is saved to shared preferences under "phone_number", and then this screen is
 * replaced by the dashboard. A rejected number puts an error on the input layout and keeps focus
 * there.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.utils.SharedPrefsManager;

public class PhoneNumberActivity extends AppCompatActivity {
    Button btn_submit;
    TextInputLayout input_layout_phone;
    EditText et_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        input_layout_phone = findViewById(R.id.input_layout_phone);
        et_phone = findViewById(R.id.et_phone);
        btn_submit=findViewById(R.id.btn_submit);
        // Every tap reruns the whole check, so a corrected number can be submitted again after an
        // error.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

    }
    /**
     * Validating form
     */
    private void submitForm() {
        if (!validatePhone()) {
            return;
        }
        // Reached only after validatePhone has saved the number; finish removes this screen so
        // back does not return to it.
        startActivity(new Intent(PhoneNumberActivity.this,DashBoardActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private boolean validatePhone() {
        String phone = et_phone.getText().toString().trim();

        // The trimmed text is checked, so " 03001234567 " passes, while "3001234567" (10
        // characters) or "04001234567" fails.
        if (phone.isEmpty() || phone.length()!=11 || phone.charAt(0)!='0' || phone.charAt(1)!='3') {
            input_layout_phone.setError(getString(R.string.err_msg_name));
            requestFocus(input_layout_phone);
            return false;
        } else {
            input_layout_phone.setErrorEnabled(false);
            SharedPrefsManager prefs = new SharedPrefsManager();
            prefs.initPref(this);
            prefs.saveStringToPreferences("phone_number", phone, this);
        }

        return true;
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}

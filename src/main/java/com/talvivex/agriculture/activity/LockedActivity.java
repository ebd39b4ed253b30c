/*
 * Displays the activity_locked layout and nothing else; it extends AppCompatActivity directly and
 * handles no input.
 */
package com.talvivex.agriculture.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvivex.agriculture.R;

public class LockedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked);
    }
}

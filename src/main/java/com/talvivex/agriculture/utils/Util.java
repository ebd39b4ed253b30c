/*
 * Stateless static helpers the screens use to build request parameters, format numbers, check
 * office time and handle small UI chores. Each call depends only on its arguments, the device
 * clock or the given Activity.
 */
package com.talvivex.agriculture.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers shared by the screens.
 */
public class Util {

    /**
     * A new map on every call, holding the API credentials; callers add their own keys.
     */
    public static Map<String, String> getParams() {
        // A fresh HashMap on each call keeps one caller's added keys out of every other request's
        // parameters.
        Map<String, String> params = new HashMap<>();
        params.put("api_key", Constant.KEY_API_KEY);
        params.put("api_password", Constant.KEY_API_PASSWORS);
        return params;
    }

    public static void logMessage(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Zero-pads to two digits, so 7 becomes "07".
     */
    public static String pad(int n) {
        // Numbers of two or more digits come back unchanged, so 12 stays "12".
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    /**
     * The role ids of the field staff, comma-separated.
     */
    public static String getAllRolesString() {
        return Constant.role_dda + "," + Constant.role_sms + "," + Constant.role_ao + "," + Constant.role_ai + "," + Constant.role_as + "," + Constant.role_fa;
    }

    /**
     * Office hours: 8:00 to 16:00, Monday to Saturday.
     */
    public static boolean isWorkingHours() {
        // Calendar.getInstance uses the device's default time zone, so the check follows the
        // phone's clock settings.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // hour < 16 makes 16:00 the first closed hour: 15:59 counts as open and 16:00 does not.
        // Saturday passes because only Sunday is excluded.
        return c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && hour >= 8 && hour < 16;
    }

    public static void requestFocus(View view, Activity activity) {
        // The input mode changes only when the view actually took focus, so a view that cannot be
        // focused leaves the keyboard setting alone.
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}

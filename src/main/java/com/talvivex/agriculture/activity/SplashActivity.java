/*
 * Runs at app start: refreshes local reference tables when needed, applies the stored language,
 * subscribes to the "news_all" topic and uses Firebase Remote Config to choose the next screen.
 * onCreate checks the age of "last_updated" and may post one request per table, each reply stored
 * by getOnlineData. Each onResume fetches remote config, and once that completes, successfully or
 * not, displayWelcomeMessage reads the lock, force-update and multi-language flags and posts
 * mRunnable. mRunnable opens the locked screen or the dashboard and finishes this activity.
 * Leaving the screen removes the pending runnable.
 */
package com.talvivex.agriculture.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.DatabaseHandler;
import com.talvivex.agriculture.utils.SharedPrefsManager;
import com.talvivex.agriculture.utils.Util;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds between reading remote config and leaving the splash screen.
     */
    private static int SPLASH_TIME_OUT = 100;
    private static final String TAG = "splashlogs";
    private Handler mHandler;
    SharedPrefsManager spm;

    private boolean updateRequired = false;
    private boolean is_multi_language = false;
    /**
     * is_locked and the two flags are read when the runnable runs, so displayWelcomeMessage must
     * set them before posting it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(is_locked){
                startLockedActivity();
            }else{
                startMainActivity();
            }

            // finish removes the splash so back from the next screen does not return here.
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    };

    private void startLockedActivity() {
        Intent intent = new Intent(this, LockedActivity.class);
        startActivity(intent);
    }

    private final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    boolean is_locked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mHandler = new Handler();

        final DatabaseHandler db = new DatabaseHandler(this);
        spm = new SharedPrefsManager();
        // When nothing is stored, the fixed fallback value is used, the same value the error
        // listener writes back in getOnlineData.
        String str_last_updated = spm.getStringValueFromPreference("last_updated", "1558080384133", this);
        Long longv = Long.valueOf(str_last_updated);

        // One day is subtracted, so difference is the whole days elapsed plus one: after 6.5 days
        // it is 7 and the tables refresh, after 5.9 days it is 6 and they do not.
        longv -= (1000 * 60 * 60 * 24);

        Date date1 = new Date(longv);

        Date date2 = new Date();
        // Dividing by 86,400,000 ms truncates, dropping the partial day.
        int difference = (int) (((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24)));
        Log.d(TAG, "Difference   =   " + difference);

        // An empty water sowing method table forces a refresh regardless of age.
        if (difference >= 7 || db.isWaterSowingMethodTableEmpty()) {
            Log.d(TAG, "Refreshing data now   ");
            String[] tableNames = new String[]{
                    "agriculture_categories",
                    "agriculture_types",
                    "crops",
                    "crop_climates",
                    "crop_districts",
                    "crop_district_calendar",
                    "crop_durations",
                    "crop_economics",
                    "crop_growing_seasons",
                    "crop_managements",
                    "crop_management_points",
                    "crop_management_types",
                    "crop_management_sub_types",
                    "crop_pest_disease_disorder",
                    "pests_diseases_disorders",
                    "pesticides_and_insecticides",
                    "pest_disease_disorder_types",
                    "crop_seed_types",
                    "crop_seed_varieties",
                    "crop_water_methods",
                    "plant_protection_distributor_types",
                    "plant_protection_distributors",
                    "plant_protection_distributor_products"
            };

            // Requests are sent independently, and each table's reply is written on its own in
            // whatever order the replies arrive.
            for (final String s : tableNames) {
                getOnlineData(s, db);
            }
        }

        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0); // 0 - for private mode
        // regId is only logged below.
        String regId = pref.getString("regId", null);

        SharedPrefsManager sp = new SharedPrefsManager();
        // A stored value that matches neither constant leaves the current locale unchanged.
        if(sp.getIntValueFromPreference("local_language", Constant.LANGUAGE_ENGLISH, this)==Constant.LANGUAGE_ENGLISH){
            setLanguage("en");
        }else if(sp.getIntValueFromPreference("local_language", Constant.LANGUAGE_ENGLISH, this)==Constant.LANGUAGE_URDU){
            setLanguage("ur");
        }




        FirebaseMessaging.getInstance().subscribeToTopic("news_all");
        String token = FirebaseInstanceId.getInstance().getToken();

        TextView tv_version = findViewById(R.id.tv_version);

        tv_version.setText("Version 1.1.51 (75)");

        Log.e("fcmtaghere", "Firebase reg id: " + regId);
        Log.e("fcmtaghere", "Firebase reg id: " + token);


        Util.logMessage("splashlogs", Util.isWorkingHours()+ "");
    }

    private void setLanguage(String language_code){
        // setContentView has already run in onCreate, so only resources looked up after this call
        // use the new locale.
        Locale locale = new Locale(language_code);

        Resources resources = getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    private void getOnlineData(final String tableName, final DatabaseHandler db) {

        // Util.getParams supplies the base parameters, and api_user and table are added for each
        // call, so each request names one table.
        Map<String, String> params = Util.getParams();
        params.put("api_user", "YOUR_API_SECRET");
        params.put("table", tableName);

        AppController.getInstance().requestData(Request.Method.POST, Constant.data_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean is_success = jsonObject.getBoolean("success");
                            // A reply whose success is false is ignored: no timestamp is saved and
                            // nothing is inserted.
                            if (is_success) {
                                JSONObject json = jsonObject.getJSONObject("agri-ext");
                                SharedPrefsManager p = new SharedPrefsManager();
                                // The timestamp is saved before the insert, once per successful
                                // table, so the last reply to arrive sets last_updated.
                                p.saveStringToPreferences("last_updated", new Date().getTime() + "", SplashActivity.this);
                                db.insertData(json, tableName);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                // Writing the fallback back means the next launch measures age from that value
                // instead of from a successful reply. A later success from another table can
                // overwrite it again.
                spm.saveStringToPreferences("last_updated", "1558080384133", SplashActivity.this);
            }
        }, params);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, so returning to this screen fetches config and
        // posts the runnable again.
        fetchAll();
    }


    private void fetchAll() {

        // getInstance returns the default instance, the same one held in the mFirebaseRemoteConfig
        // field that displayWelcomeMessage reads.
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(remoteConfigSettings);


        // set in-app defaults
        mFirebaseRemoteConfig.setDefaults(R.xml.default_values);
        mFirebaseRemoteConfig.fetch()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.d(TAG, "Succeeded = " + task.isSuccessful());
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            Log.d(TAG, "is sucessfull ");
                            mFirebaseRemoteConfig.activateFetched();
                        } else {
                            Toast.makeText(SplashActivity.this, "Update Fetch Failed" +
                                            "\nPlease check your internet connection.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Called on both outcomes, so a failed fetch still moves on, reading the
                        // in-app defaults or earlier activated values.
                        displayWelcomeMessage();
                    }
                });
    }

    private void displayWelcomeMessage() {

        is_locked = mFirebaseRemoteConfig.getBoolean("App_Locked_Status");
        Log.d(TAG, "is locked " + is_locked);
        // force_update_current_version must hold a decimal integer string; otherwise
        // Integer.parseInt throws NumberFormatException.
        int latestVersion = Integer.parseInt(mFirebaseRemoteConfig.getString("force_update_current_version"));
        updateRequired = mFirebaseRemoteConfig.getBoolean("force_update_required");

        // An update is required only if the flag is true and the remote version exceeds 75: the
        // flag true with version 80 gives true, and with version 75 gives false.
        updateRequired = updateRequired && (latestVersion > 75);

        is_multi_language = mFirebaseRemoteConfig.getBoolean("multi_language_enabled");

        Log.d(TAG, (updateRequired && latestVersion > 75) + "  value = " + updateRequired + "  latest version = " + latestVersion + "   " + 75);
        // Navigation happens through mRunnable after SPLASH_TIME_OUT, and removeCallbacks cancels
        // it if the screen is left first.
        mHandler.postDelayed(mRunnable, SPLASH_TIME_OUT);
    }



    private void showUpdateDialog(String url) {
        final String uri = url;
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue reposting.")
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(uri);
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has handled back, so a pending runnable cannot open the
        // next screen.
        removeCallbacks();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels a posted runnable; because onResume fetches and posts again, returning
        // to the screen restarts the navigation.
        removeCallbacks();
    }

    private void removeCallbacks() {
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        // The dashboard receives the multi-language and update flags as boolean extras under these
        // keys.
        intent.putExtra("key_multi_language", is_multi_language);
        intent.putExtra("key_update_required", updateRequired);
        startActivity(intent);
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }
}

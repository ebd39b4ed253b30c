/*
 * Collects a locust surveillance report and uploads it, with any picked images, as a multipart
 * form POST. onCreate binds the form, fills in today's date and fills the district spinner from
 * the inherited districtsList, loading that list first when it is empty. Two picker screens return
 * through onActivityResult: request code 200 stores image paths in all_path, and 1002 writes the
 * coordinates into the latitude and longitude fields. Save starts CreateNewPost, which reads the
 * form values and all_path on a background thread, posts them with OkHttp and finishes the
 * activity when the reply parses. submit builds a Volley form post of the same report fields
 * without images or coordinates.
 */
package com.talvivex.agriculture.activity.dashboard.burning_issue;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.CustomGallery;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSurveillanceActivity extends BaseActivity {


    private static final String TAG = "burningisueactlog";
    /**
     * Intent action that opens the multiple-image picker; its result comes back under request code
     * 200 as the string array extra "all_path".
     */
    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
    private Spinner sp_district_name;
    /**
     * Wraps districtsList itself, so spinner positions are indexes into that list, which both the
     * save handler and submit rely on when they read the selected district's id.
     */
    ArrayAdapter<District> districtDataAdapter;
    /**
     * Four-digit year, month and day separated by slashes, with digits in the device's default
     * locale.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * The text of these fields is sent exactly as typed; nothing here parses or checks it.
     */
    EditText et_date, et_area_sprayed_last_24, et_presence_area, et_veh_req, et_veh_ava, et_team_req,
            et_team_ava, et_man_req, et_man_ava, et_lat, et_lon;
    Spinner sp_locust_detected, sp_state, sp_life_stage;
    TextView tv_images_count;
    /**
     * Paths from the last image pick, or null until a pick returns. onActivityResult writes it on
     * the main thread and CreateNewPost reads it on a background thread; each new pick replaces
     * the earlier set.
     */
    String[] all_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call, or every lookup below would
        // return null.
        setContentView(R.layout.activity_field_surveillance);
        et_date = findViewById(R.id.et_date);
        sp_district_name = findViewById(R.id.sp_district_name);

        et_area_sprayed_last_24 = findViewById(R.id.et_area_sprayed_last_24);
        sp_locust_detected = findViewById(R.id.sp_locust_detected);
        et_presence_area = findViewById(R.id.et_presence_area);
        sp_state = findViewById(R.id.sp_state);
        sp_life_stage = findViewById(R.id.sp_life_stage);
        et_veh_req = findViewById(R.id.et_veh_req);
        et_veh_ava = findViewById(R.id.et_veh_ava);

        et_team_req = findViewById(R.id.et_team_req);
        et_team_ava = findViewById(R.id.et_team_ava);
        et_man_req = findViewById(R.id.et_man_req);
        et_man_ava = findViewById(R.id.et_man_ava);
        et_lat = findViewById(R.id.et_lat);
        et_lon = findViewById(R.id.et_lon);
        tv_images_count = findViewById(R.id.tv_images_count);


        // Only a default: the user may edit the date, and whatever text is in the field is what
        // gets uploaded.
        et_date.setText(sdf.format(new Date()));

        findViewById(R.id.btn_select_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSurveillanceActivity.this, SelectLocationActivity.class);
                // Request code 1002 sends the picked location to the coordinate branch of
                // onActivityResult.
                startActivityForResult(intent, 1002);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the report with the picked location and images. The upload's fields are
                // filled from this form: teams available and required, the presence area, the
                // sighting (detected / state / life stage), vehicles available and required, the
                // area sprayed in the last 24 hours as the control area, and the manpower in the
                // remarks; the form has no mortality rate.
                new CreateNewPost().execute(et_date.getText().toString(),
                        "" + districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id(),
                        et_team_ava.getText().toString(), et_team_req.getText().toString(), et_presence_area.getText().toString(),
                        sp_locust_detected.getSelectedItem() + " / " + sp_state.getSelectedItem() + " / " + sp_life_stage.getSelectedItem(),
                        et_veh_ava.getText().toString(), et_veh_req.getText().toString(),
                        et_area_sprayed_last_24.getText().toString(), "",
                        "Manpower required " + et_man_req.getText() + ", available " + et_man_ava.getText(),
                        et_lat.getText().toString(), et_lon.getText().toString());
            }
        });

        // The adapter is created over districtsList before any load finishes, so districts that
        // arrive later show only once the spinner reads the list again.
        districtDataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);


        findViewById(R.id.btn_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photo_picker = new Intent(AddSurveillanceActivity.ACTION_MULTIPLE_PICK);
                // Request code 200 sends the picked paths to the image branch of onActivityResult.
                startActivityForResult(photo_picker, 200);
            }
        });


        // Districts are fetched only when the inherited list is empty; otherwise the user's own
        // district is selected straight away.
        if (districtsList.size() == 0) {
            loadDistricts(new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d(TAG, response);

                    // Setting the adapter again makes the spinner re-read districtsList after the
                    // load, and only then is the user's district selected.
                    sp_district_name.setAdapter(districtDataAdapter);
                    sp_district_name.setSelection(getUserDistrictPosition());
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load is only logged: no retry and no message to the user.
                    VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");

                }
            });
        } else {
            sp_district_name.setSelection(getUserDistrictPosition());
        }

    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }


    /**
     * Posts the report fields through Volley's request queue. Because getParams runs later, when
     * Volley sends the request, the district is read from the spinner at send time rather than at
     * call time. On success it finishes the activity and shows a toast; on an error it only logs.
     */
    private void submit(String issueDate, String noTeam, String targetD, String areaSurvey, String locustDetected, String noTeamControl, String targetControl, String areaControl, String moralityRate, String remarks) {
        // The parameters are copied into final locals so that the anonymous request class can read
        // them inside getParams.
        final String date, no_team, target, area, locust_detected, no_team_control, target_control, area_control, mortality;
        {
            date = issueDate;
            no_team = noTeam;
            target = targetD;
            area = areaSurvey;
            locust_detected = locustDetected;
            no_team_control = noTeamControl;
            target_control = targetControl;
            area_control = areaControl;
            mortality = moralityRate;
        }

        final String remark = remarks;

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                Constant.add_new_burning_issue_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                finish();
                Toast.makeText(AddSurveillanceActivity.this, "Your image has been send.", Toast.LENGTH_SHORT).show();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Util.getParams supplies the base map that the report fields are added to.
                Map<String, String> params = Util.getParams();

                params.put("issue", "Locust");
                params.put("issue_type", "surveillance");
                params.put("date", "" + date);
                params.put("district_id", "" + districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id());
                params.put("surveillance_teams", no_team);
                params.put("surveillance_team_target_daily", target);
                params.put("surveillance_survey_area", area);
                params.put("surveillance_locust_status", locust_detected);
                params.put("operation_teams", no_team_control);
                params.put("operation_team_target_daily", target_control);
                params.put("operation_control_area", area_control);
                params.put("operation_morality_rate", mortality);
                params.put("remarks", "" + remark);
                // mUser is inherited, and its user id is read when the request is sent.
                params.put("user_id", "" + mUser.getUser_id());

                Log.d(TAG, params.toString());


                return params;

            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled pick keeps the earlier images and
        // coordinates.
        if (resultCode == RESULT_OK) {

            if (requestCode == 200) {
                // Replaces the previous selection and is null when the extra is missing.
                all_path = data.getStringArrayExtra("all_path");

                ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

                if (all_path != null) {
                    for (String string : all_path) {
                        CustomGallery item = new CustomGallery();
                        item.sdcardPath = string;
                        Log.d(TAG, string);
                        dataT.add(item);
                    }
                }

                // The label follows the count: 1 path shows "1 image selected", 3 show "3 images
                // selected", and 0 or null hides it.
                if (all_path != null) {
                    tv_images_count.setVisibility(View.VISIBLE);
                    if (all_path.length == 1) {
                        tv_images_count.setText(all_path.length + " image selected");
                    } else if (all_path.length > 1) {
                        tv_images_count.setText(all_path.length + " images selected");
                    } else {
                        tv_images_count.setVisibility(View.GONE);

                    }
                } else {
                    tv_images_count.setVisibility(View.GONE);
                }
            } else if (requestCode == 1002) {

                // A missing extra defaults to 0, so the field would read "0.0000000".
                double lat = data.getDoubleExtra("lati", 0);
                double longi = data.getDoubleExtra("longi", 0);
                // Seven decimals, e.g. 31.5204 becomes "31.5204000", with a dot as the decimal
                // separator in every locale.
                et_lat.setText(String.format(Locale.US, "%.7f", lat));
                et_lon.setText(String.format(Locale.US, "%.7f", longi));
                Log.d(TAG, "lat = " + lat + "  longi = " + longi);


            }

        }
    }

    /**
     * Uploads one report. Its string parameters are positional and must follow the order used by
     * the save handler: date, district id, teams available, teams required, presence area,
     * sighting, vehicles available, vehicles required, area sprayed, mortality and remarks, then
     * latitude and longitude. The progress dialog and the result handling run on the main thread;
     * the network call runs in doInBackground.
     */
    private class CreateNewPost extends AsyncTask<String, Integer, Boolean> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        SweetAlertDialog dialog;
        /**
         * Set only on the line just before a true result, so whenever the result is false this is
         * still null and the fallback toast text is shown.
         */
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new SweetAlertDialog(AddSurveillanceActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.setTitleText("Submitting report");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... values) {
            // Every image part is labelled image/png, whatever its actual file type.
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

            try {
                // A new client is built for each upload, with 30-second connect, write and read
                // timeouts; a timeout surfaces as an IOException and ends in a false result.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                Log.d(TAG, "" + values[0]);

                // The FORM type makes the body multipart/form-data, with one part for each field
                // added below.
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                builder.addFormDataPart("issue", "Locust");
                builder.addFormDataPart("issue_type", "surveillance");
                builder.addFormDataPart("date", values[0]);
                builder.addFormDataPart("district_id", values[1]);
                builder.addFormDataPart("surveillance_teams", values[2]);
                builder.addFormDataPart("surveillance_team_target_daily", values[3]);
                builder.addFormDataPart("surveillance_survey_area", values[4]);
                builder.addFormDataPart("surveillance_locust_status", values[5]);
                builder.addFormDataPart("operation_teams", values[6]);
                builder.addFormDataPart("operation_team_target_daily", values[7]);
                builder.addFormDataPart("operation_control_area", values[8]);
                // The save handler passes an empty string here, because the form has no mortality
                // field.
                builder.addFormDataPart("operation_morality_rate", values[9]);

                builder.addFormDataPart("remarks", values[10]);
                builder.addFormDataPart("lat", values[11]);
                builder.addFormDataPart("lon", values[12]);
                builder.addFormDataPart("user_id", "" + mUser.getUser_id());

                // The count is sent only when a pick has returned paths; an empty pick sends "0"
                // and no attachments.
                if (all_path != null)
                    builder.addFormDataPart("count", "" + all_path.length);

                if (all_path != null)
                    for (String path : all_path) {
                        // Each path becomes one "attachment[]" part named after its file. The file
                        // is read when the body is written, so an unreadable path fails during
                        // execute as an IOException.
                        File file = new File(path);
                        builder.addFormDataPart("attachment[]", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file)).build();
                    }
                RequestBody requestBody = builder.build();

                Request request = new Request.Builder()
                        .url(Constant.add_new_burning_issue_url)
                        .post(requestBody)
                        .addHeader("content-type", "multipart/form-data")
                        .addHeader("cache-control", "no-cache")
                        .build();

                Log.d(TAG, request.toString());

                // Blocks until the reply arrives, which is allowed here because this runs on the
                // background thread. The HTTP status is not checked: any body that parses as JSON
                // with a "message" counts as success.
                okhttp3.Response response = client.newCall(request).execute();

                String data = response.body().string();

                Log.d(TAG, data);
                JSONObject mainJson = new JSONObject(data);

                Log.d(TAG, mainJson.toString());
                // A reply without a "message" key throws a JSONException and ends in a false
                // result.
                message = mainJson.getString("message");
                return true;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached only after an IOException or a JSONException; either one leaves message
            // null.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog is dismissed before either outcome, so it never stays on screen.
            dialog.dismiss();
            if (result) {
                // On success the activity closes without showing the server's message.
                finish();
            } else {

                Toast.makeText(AddSurveillanceActivity.this, message != null ? message : "Server error try again", Toast.LENGTH_SHORT).show();

            }
        }
    }

}

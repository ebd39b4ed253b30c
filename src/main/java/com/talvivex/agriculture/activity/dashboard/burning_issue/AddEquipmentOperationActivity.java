/*
 * Collects and uploads a report of the equipment used in a locust operation: date, district,
 * counts of aerial and ground spraying equipment, coordinates, an e-locust entry and one or more
 * images. onCreate wires the form, and two helper screens report back through onActivityResult.
 * Request 200 returns the image paths into all_path, and 1002 fills the latitude and longitude
 * fields. Saving validates the fields in a fixed order, requires at least one image, then runs
 * CreateNewPost. That task posts everything as one multipart form over OkHttp on a background
 * thread and closes the screen on success. districtsList and mUser are inherited from BaseActivity
 * and shared by the spinner, the validation and both upload paths.
 */
package com.talvivex.agriculture.activity.dashboard.burning_issue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.CustomGallery;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class AddEquipmentOperationActivity extends BaseActivity {


    private static final String TAG = "burningisueactlog";
    private static final int PLACE_PICKER_REQUEST = 1000;
    /**
     * Custom intent action for the multi-image picker; whatever handles it must return the chosen
     * file paths as a String array extra named "all_path".
     */
    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
    EditText et_date;
    EditText et_aerial_craft;
    EditText et_aerial_drone;
    EditText et_ground_survey_veh;
    EditText et_ground_tractor;
    EditText et_ground_power;
    EditText et_ground_shoulder;
    EditText et_lat;
    EditText et_lon;
    EditText et_ground_eLocust;
    /**
     * File paths of the chosen images, null until the picker first returns and replaced as a whole
     * on every later pick; CreateNewPost uploads each one.
     */
    String[] all_path;
    TextView tv_images_count;

    private Spinner sp_district_name;
    ArrayAdapter<District> districtDataAdapter;

    /**
     * One formatter both fills the default date and parses the picked date, so the field text and
     * date_selected share the yyyy/MM/dd layout.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * Set only from the date picker, so it stays null while the user keeps the prefilled date.
     */
    Date date_selected;

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_equipment_operation);
        et_date = (EditText) findViewById(R.id.et_date);

        sp_district_name = (Spinner)findViewById(R.id.sp_district_name);
        et_aerial_craft = (EditText)findViewById(R.id.et_aerial_craft);
        et_aerial_drone = (EditText)findViewById(R.id.et_aerial_drone);
        et_ground_survey_veh = (EditText)findViewById(R.id.et_ground_survey_veh);
        et_ground_tractor = (EditText)findViewById(R.id.et_ground_tractor);
        et_ground_power = (EditText)findViewById(R.id.et_ground_power);
        et_ground_shoulder = (EditText)findViewById(R.id.et_ground_shoulder);
        et_lat = (EditText)findViewById(R.id.et_lat);
        et_lon = (EditText)findViewById(R.id.et_lon);
        et_ground_eLocust = (EditText)findViewById(R.id.et_ground_eLocust);
        tv_images_count = (TextView)findViewById(R.id.tv_images_count);

        // Prefilling today means the date field is never empty, which is why save never checks it.
        et_date.setText(sdf.format(new Date()));
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // The dialog always opens on today's date, not on whatever the field currently
                // shows.
                new DatePickerDialog(AddEquipmentOperationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence +1: picking March 7 gives month =
                        // 2, so the field shows 2024/03/07.
                        et_date.setText(year+"/"+ Util.pad(month+1)+"/"+Util.pad(dayOfMonth));
                        // Builds the same text as the field but without padding the day;
                        // SimpleDateFormat still parses a one-digit day such as 2024/03/7.
                        String date = year+"/"+ Util.pad(month+1)+"/"+dayOfMonth;
                        try {
                            date_selected = sdf.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        findViewById(R.id.btn_select_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddEquipmentOperationActivity.this, SelectLocationActivity.class);
                // 1002 is the request code onActivityResult matches to copy the returned
                // coordinates into et_lat and et_lon.
                startActivityForResult(intent, 1002);
            }
        });


        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = et_date.getText().toString();
                String aerial_craft = et_aerial_craft.getText().toString();
                String aerial_drone = et_aerial_drone.getText().toString();
                String ground_survey_veh = et_ground_survey_veh.getText().toString();
                String ground_tractor = et_ground_tractor.getText().toString();
                String ground_power = et_ground_power.getText().toString();
                String ground_shoulder = et_ground_shoulder.getText().toString();
                String lat = et_lat.getText().toString();
                String lon = et_lon.getText().toString();
                String ground_eLocust = et_ground_eLocust.getText().toString();


                // Checks run top to bottom and stop at the first empty field, so only one toast
                // shows per tap; the date is skipped because it is prefilled.
                if(aerial_craft.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter aerial aircraft", Toast.LENGTH_SHORT).show();
                    return;
                }

                else if(aerial_drone.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter aerial drone", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(ground_survey_veh.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter ground survey vehicle", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(ground_tractor.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter ground tractor sprayer", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(ground_power.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter ground power sprayer", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(ground_shoulder.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter ground shoulder sprayer", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(lat.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter latitude", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(lon.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter longitude", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(ground_eLocust.isEmpty()){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Enter ground E-Locust", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(sp_district_name.getSelectedItemPosition() < 0){
                    Toast.makeText(AddEquipmentOperationActivity.this, "Select district", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Images are mandatory for this form even though CreateNewPost itself would also
                // post with none.
                if (all_path == null || all_path.length == 0) {
                    Toast.makeText(AddEquipmentOperationActivity.this, "Select atleast one image!", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Argument order matters: doInBackground reads these by index, 0 date, 1
                    // district id, then 2 to 10 in the order listed here, ending with the e-locust
                    // value.
                    new CreateNewPost().execute(
                            date,
                            ""+districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id(),
                            aerial_craft,
                            aerial_drone,
                            ground_survey_veh,
                            ground_tractor,
                            ground_power,
                            ground_shoulder,
                            lat,
                            lon,
                            ground_eLocust
                    );
                }

            }
        });



        // The adapter wraps districtsList itself, so districts loaded later can appear in the
        // spinner once the adapter is set again.
        districtDataAdapter = new ArrayAdapter<>(AddEquipmentOperationActivity.this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);

        findViewById(R.id.btn_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ACTION_MULTIPLE_PICK);
                startActivityForResult(i, 200);
            }
        });

        // Districts are fetched only when the shared list is still empty; otherwise the user's
        // district is selected right away from the list already held.
        if(districtsList.size() == 0) {
            loadDistricts(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    // Setting the adapter again makes the spinner redraw from districtsList after
                    // the load, and only then can the user's district position be selected.
                    sp_district_name.setAdapter(districtDataAdapter);
                    sp_district_name.setSelection(getUserDistrictPosition());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                }
            });
        }
        else{
            sp_district_name.setSelection(getUserDistrictPosition());
        }


    }

    /**
     * Sends the same text fields as CreateNewPost to the same URL through the Volley queue, but
     * with no images. On a reply it closes the screen and shows a toast; errors are only logged.
     */
    private void submit(final String date,
                        final String aerial_craft,
                        final String aerial_drone,
                        final String ground_survey_veh,
                        final String ground_tractor,
                        final String ground_power,
                        final String ground_shoulder,
                        final String lat,
                        final String lon,
                        final String ground_eLocust) {
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                Constant.add_new_burning_issue_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        finish();
                        Toast.makeText(AddEquipmentOperationActivity.this, "Your image has been send.", Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Starts from the map Util.getParams returns and adds the report fields to it.
                // Volley calls this when it builds the request body, so the district is read from
                // the spinner at send time, not when submit was called.
                Map<String, String> params = Util.getParams();
                params.put("issue", "Locust");
                params.put("issue_type", "equipment_used");
                params.put("date", ""+date);
                params.put("district_id", ""+districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id());
                params.put("aerial_spray_aircraft", ""+aerial_craft);
                params.put("aerial_spray_drone", ""+aerial_drone);
                params.put("survey_vehicle", ""+ground_survey_veh);
                params.put("ground_spray_vehicle_mounted_sprayer", ""+ground_tractor);
                params.put("ground_spray_power_sprayer", ""+ground_power);
                params.put("ground_spray_shoulder_mounted_sprayer", ""+ground_shoulder);
                params.put("lat", ""+lat);
                params.put("lon", ""+lon);
                params.put("elocust", ""+ground_eLocust);
                params.put("user_id", ""+mUser.getUser_id());

                Log.d(TAG, params.toString());
                return params;
            }

        };

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so fields and the image list keep their
        // previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 200:
                    // A new pick replaces the earlier selection rather than adding to it.
                    all_path = data.getStringArrayExtra("all_path");

                    ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
                    for (String string : all_path) {
                        CustomGallery item = new CustomGallery();
                        item.sdcardPath = string;
                        Log.d(TAG, string);
                        dataT.add(item);
                    }

                    if (all_path != null) {
                        tv_images_count.setVisibility(View.VISIBLE);
                        // The label follows the count: 1 gives "1 image selected", 3 gives "3
                        // images selected", and an empty array hides the label.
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
                    break;
                case PLACE_PICKER_REQUEST:
                    Place place = PlacePicker.getPlace(this, data);
                    String toastMsg = String.format("Place: %s", place.getName());
                    double current_lat = place.getLatLng().latitude;
                    double current_lon = place.getLatLng().longitude;
                    break;

                case 1002:
                    // Missing extras fall back to 0, so the fields would then read 0.0000000.
                    double lati = data.getDoubleExtra("lati", 0);
                    double longi = data.getDoubleExtra("longi", 0);
                    // Seven decimal places with a dot as the decimal separator whatever the device
                    // locale, since that text is what gets sent as lat and lon.
                    et_lat.setText(String.format(Locale.US, "%.7f", lati));
                    et_lon.setText(String.format(Locale.US, "%.7f", longi));
                    Log.d(TAG, "lat = "+lati+"  longi = "+longi );
                    break;

            }
        }
    }

    /**
     * Runs the multipart upload. onPreExecute and onPostExecute run on the UI thread and show and
     * dismiss the progress dialog around the blocking network call in doInBackground. message
     * carries the server's text, or stays null when no reply was parsed.
     */
    private class CreateNewPost extends AsyncTask<String, Integer, Boolean>
    {
        SweetAlertDialog dialog;
        String message;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new SweetAlertDialog(AddEquipmentOperationActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText("Submitting report");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // Each attachment is labelled image/png whatever the file's real format.
            final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
            OkHttpClient client;
            JSONObject jsonObject;
            try {

                // Each phase (connect, write, read) may take up to 30 seconds, so a stalled upload
                // ends in an IOException and a false result.
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                Log.d(TAG, "" + params[0]);

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                builder.addFormDataPart("issue", "Locust");
                builder.addFormDataPart("issue_type", "equipment_used");
                builder.addFormDataPart("date", params[0]);
                builder.addFormDataPart("district_id", params[1]);
                builder.addFormDataPart("aerial_spray_aircraft", params[2]);
                builder.addFormDataPart("aerial_spray_drone", params[3]);
                builder.addFormDataPart("survey_vehicle", params[4]);
                builder.addFormDataPart("ground_spray_vehicle_mounted_sprayer", params[5]);
                builder.addFormDataPart("ground_spray_power_sprayer", params[6]);
                builder.addFormDataPart("ground_spray_shoulder_mounted_sprayer", params[7]);
                builder.addFormDataPart("lat", params[8]);
                builder.addFormDataPart("lon", params[9]);
                builder.addFormDataPart("elocust", params[10]);
                // The user id comes from the logged-in user in BaseActivity, not from the task's
                // parameters.
                builder.addFormDataPart("user_id", ""+mUser.getUser_id());

                if (all_path != null) {
                    // "count" equals the number of attachment[] parts added below, e.g. 3 paths
                    // give count 3 and three file parts.
                    builder.addFormDataPart("count", ""+all_path.length);
                }

                if (all_path != null) {
                    for (String string : all_path) {
                        File imageFile = new File(string);
                        // The part's filename is the file's last path segment, e.g.
                        // /sdcard/DCIM/a.jpg is sent as a.jpg.
                        builder.addFormDataPart("attachment[]", imageFile.getName(), RequestBody.create(MEDIA_TYPE_PNG, imageFile)).build();
                    }
                }

                RequestBody requestBody = builder.build();

                Request request = new Request.Builder()
                        .url(Constant.add_new_burning_issue_url)
                        .post(requestBody)
                        .addHeader("content-type", "multipart/form-data")
                        .addHeader("cache-control", "no-cache")
                        .build();

                Log.d(TAG, request.toString());

                // execute() blocks this background thread until the server answers or a timeout
                // fires.
                okhttp3.Response response = client.newCall(request).execute();

                // Reads the whole response body into memory as one string before parsing.
                String res = response.body().string();

                Log.d(TAG, res);
                jsonObject = new JSONObject(res);
                Log.d(TAG, jsonObject.toString());
                // A reply without a "message" key throws JSONException, so the task returns false.
                message = jsonObject.getString("message");

                return true;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The progress dialog is closed first on both outcomes, so it never stays up after the
            // task ends.
            dialog.dismiss();
            // On success the screen simply closes. The server's message is shown only on the
            // failure path, or an error text when no reply was read.
            if(result)
            {
                finish();
            }
            else{
                // message is null when the request or the parse failed before it was read, and the
                // fallback text covers that case.
                Toast.makeText(AddEquipmentOperationActivity.this, message != null ? message : "Server error try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Collects a locust spray status report and uploads it to the server as a multipart form: the
 * date, a district, sprayed and remaining areas, malathion and lambda use and stock, coordinates,
 * and one or more images. The image paths chosen under request code 200 and the coordinates chosen
 * under request code 1002 come back through onActivityResult, which stores them in all_path and
 * the latitude and longitude fields. The save button reads those values and checks them, then
 * hands every field, in a fixed order, to CreateNewPost, which posts them off the UI thread. The
 * district spinner is backed by the inherited districtsList, which is loaded first if it is empty.
 * A successful upload finishes the activity.
 */
package com.talvivex.agriculture.activity.dashboard.burning_issue;

import android.app.Activity;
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

public class AddStatusOfPesticideActivity extends BaseActivity {

    /**
     * Tag used for both Log and VolleyLog output from this screen.
     */
    private static final String TAG = "burningisueactlog";
    /**
     * Pattern of a four-digit year, a two-digit month and a two-digit day, separated by slashes,
     * used to prefill the date field and to parse a picked date.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * Each field's text is sent unchanged as one form part, so whatever the user types, units
     * included, reaches the server as is.
     */
    EditText et_date, et_pest_used_malathion, et_pest_used_lambda, et_malathion, et_lambda, et_available_malathion, et_available_lambda;
    EditText et_total_area_malathion, et_lat, et_lon, et_last_two_four_h, et_area_remaining;
    Date date_selected;
    private Spinner sp_district_name;
    /**
     * Wraps districtsList itself rather than a copy, so a position in the spinner is also an index
     * into that list when the save handler looks up the district id.
     */
    ArrayAdapter<District> districtDataAdapter;

    ///  images
    public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
    /**
     * Paths of the picked images; null until a pick returns with RESULT_OK. A non-empty array is
     * required before a report is sent, and its length is also sent as "count".
     */
    String[] all_path;
    /**
     * Shows how many images are picked, or is hidden when none are.
     */
    TextView tv_images_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_status_of_pesticide);

        // Views must be bound before any listener below reads them.
        et_date = findViewById(R.id.et_date);
        sp_district_name = findViewById(R.id.sp_district_name);
        et_lat = findViewById(R.id.et_lat);
        et_lon = findViewById(R.id.et_lon);
        tv_images_count = findViewById(R.id.tv_images_count);
        et_last_two_four_h = findViewById(R.id.et_last_two_four_h);
        et_area_remaining = findViewById(R.id.et_area_remaining);
        et_total_area_malathion = findViewById(R.id.et_total_area_malathion);
        et_pest_used_malathion = findViewById(R.id.et_pest_used_malathion);
        et_pest_used_lambda = findViewById(R.id.et_pest_used_lambda);
        et_malathion = findViewById(R.id.et_malathion);
        et_lambda = findViewById(R.id.et_lambda);
        et_available_malathion = findViewById(R.id.et_available_malathion);
        et_available_lambda = findViewById(R.id.et_available_lambda);

        // Prefilled with today's date because the save handler never checks the date field for
        // emptiness.
        et_date.setText(sdf.format(new Date()));


        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the current day, not at the date already shown in the
                // field.
                final Calendar c = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(AddStatusOfPesticideActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, so a March pick arrives as 2 and is
                        // written as month 3.
                        et_date.setText(year + "/" + Util.pad(monthOfYear + 1) + "/" + Util.pad(dayOfMonth));

                        String date = year + "/" + Util.pad(monthOfYear + 1) + "/" + dayOfMonth;
                        try {
                            date_selected = sdf.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        findViewById(R.id.btn_select_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddStatusOfPesticideActivity.this, SelectLocationActivity.class);
                // Request code 1002 is matched in onActivityResult, which writes the chosen
                // coordinates into the latitude and longitude fields.
                startActivityForResult(intent, 1002);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read as raw text with no numeric parsing, so any non-empty text
                // passes the checks below.
                String date = et_date.getText().toString();
                String last_two_four_h = et_last_two_four_h.getText().toString();
                String area_remaining = et_area_remaining.getText().toString();
                String total_area_malathion = et_total_area_malathion.getText().toString();

                String pest_used_malathion = et_pest_used_malathion.getText().toString();
                String pest_used_lambda = et_pest_used_lambda.getText().toString();
                String malathion = et_malathion.getText().toString();
                String lambda = et_lambda.getText().toString();
                String available_malathion = et_available_malathion.getText().toString();
                String available_lambda = et_available_lambda.getText().toString();

                String lati = et_lat.getText().toString();
                String longitude = et_lon.getText().toString();


                // Checks run in this fixed order; the first empty field shows its toast and
                // nothing is sent, so only one problem is reported per tap.
                if (last_two_four_h.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter area sprayed in last 24 hours", Toast.LENGTH_SHORT).show();
                } else if (area_remaining.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter area remaining", Toast.LENGTH_SHORT).show();
                } else if (total_area_malathion.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter total area sprayed", Toast.LENGTH_SHORT).show();
                } else if (pest_used_malathion.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter malathion used today", Toast.LENGTH_SHORT).show();
                } else if (pest_used_lambda.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter lambda used today", Toast.LENGTH_SHORT).show();
                } else if (malathion.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter used malathion", Toast.LENGTH_SHORT).show();
                } else if (lambda.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter used lambda", Toast.LENGTH_SHORT).show();
                } else if (available_malathion.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter available malathion", Toast.LENGTH_SHORT).show();
                } else if (available_lambda.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter available lambda", Toast.LENGTH_SHORT).show();
                } else if (lati.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter latitude", Toast.LENGTH_SHORT).show();
                } else if (longitude.isEmpty()) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Enter longitude", Toast.LENGTH_SHORT).show();
                } else if (sp_district_name.getSelectedItemPosition() < 0) {
                    Toast.makeText(AddStatusOfPesticideActivity.this, "Select district", Toast.LENGTH_SHORT).show();
                } else {
                    if (all_path != null && all_path.length != 0) {
                        CreateNewPost createNewPost = new CreateNewPost();
                        // Argument order must match the indices doInBackground reads: 0 is the
                        // date, 1 is the district id, 2 to 10 are the area and pesticide figures,
                        // 11 is latitude and 12 is longitude.
                        createNewPost.execute(date, "" + districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id(), last_two_four_h, area_remaining, total_area_malathion, pest_used_malathion, pest_used_lambda,
                                malathion, lambda, available_malathion, available_lambda, lati, longitude);
                    } else {
                        // Images are mandatory: a report whose text fields are all valid is still
                        // refused while all_path is null or empty.
                        Toast.makeText(AddStatusOfPesticideActivity.this, "Select atleast one image!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        ///// districts

        districtDataAdapter = new ArrayAdapter<District>(
                this, android.R.layout.simple_spinner_item, districtsList);
        // The dropdown layout only changes how the open list looks; the closed spinner uses
        // simple_spinner_item.
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);


        findViewById(R.id.btn_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An implicit intent with the custom action, so whichever activity handles that
                // action returns the paths.
                Intent i = new Intent(ACTION_MULTIPLE_PICK);
                startActivityForResult(i, 200);
            }
        });


        // Districts are fetched only when the shared list is empty; otherwise the list already
        // filled is reused and only the selection is set.
        if (districtsList.size() == 0) {
            loadDistricts(new Response.Listener<String>() {
                              @Override
                              public void onResponse(String response) {
                                  Log.d(TAG, response);
                                  // Setting the adapter again after the load makes the spinner
                                  // show the newly filled list before the user's district is
                                  // selected.
                                  sp_district_name.setAdapter(districtDataAdapter);
                                  sp_district_name.setSelection(getUserDistrictPosition());
                              }
                          }, new Response.ErrorListener() {
                              @Override
                              public void onErrorResponse(VolleyError error) {
                                  // A failed load is only logged; the spinner stays empty and the
                                  // district check then blocks saving.
                                  VolleyLog.d(TAG, "Error: " + error.getMessage() + "   " + "***");
                              }
                          }
            );

        } else {
            sp_district_name.setSelection(getUserDistrictPosition());
        }
    }


    @Override
    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Runs the upload. onPreExecute and onPostExecute run on the UI thread around doInBackground,
     * which does the blocking network call on a worker thread.
     */
    private class CreateNewPost extends AsyncTask<String, Integer, Boolean> {
        /**
         * Progress dialog created in onPreExecute and dismissed in onPostExecute.
         */
        SweetAlertDialog dialog;
        /**
         * Server's "message" text, set only when the response parses.
         */
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the background work starts, so the user cannot act on the form while
            // the upload runs.
            dialog = new SweetAlertDialog(AddStatusOfPesticideActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            dialog.setTitleText("Submitting report");
            dialog.show();
        }


        @Override
        protected Boolean doInBackground(String... objects) {
            // Every attachment is labelled image/png, whatever the picked file's real format.
            final MediaType MEDIA_TYPE = MediaType.parse("image/png");
            OkHttpClient client;
            try {
                // Connect, write and read each time out after 30 seconds; a timeout surfaces as an
                // IOException, is caught below and yields false.
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                Log.d(TAG, "" + objects[0]);

                RequestBody requestBody;
                MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // The two fixed parts name the kind of report; the parts after them map one to one
                // onto the positional arguments from the save handler.
                requestBodyBuilder.addFormDataPart("issue", "Locust");
                requestBodyBuilder.addFormDataPart("issue_type", "area_sprayed_treated");
                requestBodyBuilder.addFormDataPart("date", objects[0]);
                requestBodyBuilder.addFormDataPart("district_id", objects[1]);
                requestBodyBuilder.addFormDataPart("agriculture_area_sprayed", objects[2]);
                requestBodyBuilder.addFormDataPart("agriculture_area_remain_sprayed", objects[3]);
                requestBodyBuilder.addFormDataPart("total_agriculture_area_sprayed", objects[4]);
                requestBodyBuilder.addFormDataPart("pesticide_used_malathion_today", objects[5]);
                requestBodyBuilder.addFormDataPart("pesticide_used_lambda_cyhalothin_today", objects[6]);
                requestBodyBuilder.addFormDataPart("total_pesticide_used_malathion", objects[7]);
                requestBodyBuilder.addFormDataPart("total_pesticide_used_lambda_cyhalothin", objects[8]);
                requestBodyBuilder.addFormDataPart("pesticide_available_stock_malathion", objects[9]);
                requestBodyBuilder.addFormDataPart("pesticide_available_stock_lambda_cyhalothin", objects[10]);
                requestBodyBuilder.addFormDataPart("lat", objects[11]);
                requestBodyBuilder.addFormDataPart("lon", objects[12]);
                // The user id comes from the inherited mUser rather than from the arguments.
                requestBodyBuilder.addFormDataPart("user_id", "" + mUser.getUser_id());

                // The count matches the number of attachment[] parts added below; with three
                // paths, count is "3" and three file parts follow.
                if (all_path != null) {
                    requestBodyBuilder.addFormDataPart("count", "" + all_path.length);

                }


                if (all_path != null) {
                    // Each path becomes one attachment[] part named after the file; the file's
                    // bytes are read when the body is written during the call.
                    for (String attachment_path : all_path) {
                        File uploadFile1 = new File(attachment_path);
                        requestBodyBuilder.addFormDataPart("attachment[]", uploadFile1.getName(), RequestBody.create(MEDIA_TYPE, uploadFile1)).build();
                    }
                }
                requestBody = requestBodyBuilder.build();
                Request request;

                // The same form is posted to Constant.add_new_burning_issue_url with explicit
                // content-type and cache-control headers.
                request = new Request.Builder()
                        .url(Constant.add_new_burning_issue_url)
                        .post(requestBody)
                        .addHeader("content-type", "multipart/form-data")
                        .addHeader("cache-control", "no-cache")
                        .build();
                Log.d(TAG, request.toString());

                okhttp3.Response response;
                // Synchronous call, allowed here because doInBackground runs off the UI thread.
                // The HTTP status is not checked, so any reply whose body is JSON with a "message"
                // key counts as success.
                response = client.newCall(request).execute();
                String json = response.body().string();

                Log.d(TAG, json);
                JSONObject jsonObject = new JSONObject(json);
                Log.d(TAG, jsonObject.toString());


                // getString throws JSONException when the key is missing, which sends control to
                // the catch below and returns false.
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

            // Dismissed on both outcomes, so the progress dialog never stays on screen after the
            // task ends.
            dialog.dismiss();

            if (result) {
                // Closing the activity returns the user to the previous screen; no result is set
                // for the caller.
                finish();
            } else {
                // Falls back to a fixed text whenever no server message was stored.
                Toast.makeText(AddStatusOfPesticideActivity.this, message != null ? message : "Server error try again", Toast.LENGTH_SHORT).show();
            }


        }
    }

    private void submit(final String date, final String last_two_four_h, final String area_remaining, final String total_area_malathion, final String pest_used_malathion, final String pest_used_lambda,
                        final String malathion, final String lambda, final String available_malathion, final String available_lambda) {

        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, Constant.add_new_burning_issue_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        finish();
                        Toast.makeText(AddStatusOfPesticideActivity.this, "Your image has been send.", Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage() + "   " + "***");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = Util.getParams();

                params.put("issue", "Locust");
                params.put("issue_type", "area_sprayed_treated");
                params.put("date", "" + date);
                params.put("district_id", "" + districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id());
                params.put("agriculture_area_sprayed", "" + last_two_four_h);
                params.put("agriculture_area_remain_sprayed", "" + area_remaining);
                params.put("total_agriculture_area_sprayed", "" + total_area_malathion);
                params.put("pesticide_used_malathion_today", "" + pest_used_malathion);
                params.put("pesticide_used_lambda_cyhalothin_today", "" + pest_used_lambda);
                params.put("total_pesticide_used_malathion", "" + malathion);
                params.put("total_pesticide_used_lambda_cyhalothin", "" + lambda);
                params.put("pesticide_available_stock_malathion", available_malathion);
                params.put("pesticide_available_stock_lambda_cyhalothin", available_lambda);
                params.put("user_id", "" + mUser.getUser_id());
                Log.d(TAG, params.toString());

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the previous images and coordinates stay as
        // they were.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                // images picked
                case 200:
                    // A new pick replaces the earlier paths rather than adding to them.
                    all_path = data.getStringArrayExtra("all_path");

                    ArrayList<CustomGallery> dataT = new ArrayList<>();

                    for (String string : all_path) {

                        CustomGallery item = new CustomGallery();
                        item.sdcardPath = string;
                        Log.d(TAG, string);

                        dataT.add(item);
                    }

                    // Count label: one path shows "1 image selected", three show "3 images
                    // selected", and an empty array hides the label.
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

                    break;


                // location picked
                case 1002:
                    // A missing extra falls back to 0, which would then be written as 0.0000000.
                    double lati = data.getDoubleExtra("lati", 0);
                    double longi = data.getDoubleExtra("longi", 0);

                    // Seven decimals give roughly centimetre resolution; for example 31.5204
                    // becomes 31.5204000, with a dot as the decimal mark in every locale, since
                    // that text is sent as is.
                    et_lat.setText(String.format(Locale.US, "%.7f", lati));
                    et_lon.setText(String.format(Locale.US, "%.7f", longi));

                    // Logs the raw doubles, before the rounding applied to the text fields.
                    Log.d(TAG, "lat = " + lati + "  " + "longi = " + longi);
                    break;
            }
        }
    }
}

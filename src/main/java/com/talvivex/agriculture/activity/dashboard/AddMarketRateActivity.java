/*
 * Collects one day's prices for a single crop and posts them to the server as a form. Crop
 * suggestions come from the local database through DatabaseHandler.getCrops and feed the
 * autocomplete field. Picking a suggestion stores it in selected_crop, which the Save listener
 * checks before save() builds the POST from the current field values and the district and user ids
 * of mUser. The date field starts as today in year/month/day form, and a picker can replace it.
 * The four price fields share one focus listener that swaps a "0" placeholder for an empty field
 * and back. On any reply the server's message is shown and the screen closes; on a network error
 * only the progress dialog closes, so the user can try again.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.DatabaseHandler;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMarketRateActivity extends BaseActivity  {

    /**
     * Offers crop names as the user types. Its text is compared with selected_crop's toString when
     * Save is pressed.
     */
    AppCompatAutoCompleteTextView et_crop;
    /**
     * The four price fields are posted exactly as typed, with no numeric check. When one is left
     * empty, the focus listener puts "0" back into it.
     */
    EditText et_farmer_price, et_market_price, et_retail_price, et_zameendar_price, et_date, et_unit;
    Spinner sp_unit;
    Button btn_reset, btn_save;
    /**
     * Opened in onCreate and used here only to read the crop list once.
     */
    DatabaseHandler mdb;
    private static final String TAG = "AddMarketRateLog";
    /**
     * Set only when a suggestion is picked from the dropdown. Save refuses to send unless the field
     * still shows this crop's name, so a typed name that was not picked, or a reset, is refused.
     */
    Crop selected_crop = null;

    /**
     * Rebuilt from cropsList each time getCropData parses a reply.
     */
    ArrayAdapter<Crop> cropNameDataAdapter;
    ArrayAdapter<AgricultureTypes> cropTypeDataAdapter;

    /**
     * Created in setupListeners, so that method must run before save or getCropData can show it.
     * Every success, error and parse-failure path below dismisses it through hidePDialog.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_market_rate);
        mdb = new DatabaseHandler(this);

        et_crop = (AppCompatAutoCompleteTextView) findViewById(R.id.et_crop);
        sp_unit = (Spinner) findViewById(R.id.sp_unit);
        et_date = (EditText) findViewById(R.id.et_date);
        et_unit = (EditText) findViewById(R.id.et_unit);
        et_farmer_price = (EditText) findViewById(R.id.et_farmer_price);
        et_market_price = (EditText) findViewById(R.id.et_market_price);
        et_retail_price = (EditText) findViewById(R.id.et_retail_price);
        et_zameendar_price = (EditText) findViewById(R.id.et_zameendar_price);

        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_save = (Button) findViewById(R.id.btn_save);

        // Read once. Crops added to the database later do not appear until the activity is created
        // again.
        List<Crop> allCrops = mdb.getCrops();
        ArrayAdapter<Crop> adapter = new ArrayAdapter<Crop>(AddMarketRateActivity.this, android.R.layout.select_dialog_item, allCrops);
        // With a threshold of 1, suggestions appear as soon as one character is typed.
        et_crop.setThreshold(1);//will start working from first character
        et_crop.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        et_crop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int index, long id) {
                // The position is read back through the adapter view, so it picks the right Crop
                // even when the dropdown shows a filtered subset of allCrops.
                selected_crop = (Crop) av.getItemAtPosition(index);
            }
        });
        setupListeners();
        //Creating the ArrayAdapter instance having the crop types
        cropTypeDataAdapter = new ArrayAdapter<AgricultureTypes>(this,android.R.layout.simple_spinner_item,cropTypes);
        cropTypeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The label chosen here is sent unchanged as the "unit" parameter. Index 0 ("Kg") is what
        // Reset restores.
        List<String> units = new ArrayList<String>();
        units.add("Kg");
        units.add("Dozen");
        units.add("Bundle");
        units.add("Bag");
        units.add("Ton");
        ArrayAdapter<String> dataAdapterUnits = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units);
        dataAdapterUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_unit.setAdapter(dataAdapterUnits);

        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added before padding; the picker below builds the
        // same year/month/day layout.
        et_date.setText(c.get(Calendar.YEAR) + "/"
                + Util.pad(c.get(Calendar.MONTH) + 1) + "/"
                + Util.pad(c.get(Calendar.DAY_OF_MONTH)));
    }

    private void setupListeners() {
        // The picker always opens on today rather than on the date already in the field. The date
        // the user picks replaces the field text.
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog d = new DatePickerDialog(AddMarketRateActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth)
                            {
                                //in pickers month starts from index 0. So add 1 month
                                et_date.setText(year + "/"
                                        + (Util.pad(monthOfYear + 1)) + "/"
                                        + Util.pad(dayOfMonth));
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                d.show();
            }
        });

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Because the dialog cannot be cancelled, it blocks further taps until a response or error
        // dismisses it.
        pDialog.setCancelable(false);
        // Saving prices
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards save(). getParams dereferences selected_crop, so a null crop would crash
                // when the request is built; a crop the field no longer shows is not sent either.
                if(selected_crop == null || !selected_crop.toString().equals(et_crop.getText().toString()))
                    Toast.makeText(AddMarketRateActivity.this, "Please select a crop!", Toast.LENGTH_SHORT).show();
                else {
                    // The dialog is shown before the request is queued, so the screen is blocked
                    // for the whole request.
                    pDialog.show();
                    save();
                }
            }
        });
        // Resetting prices
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset puts back the "0" placeholder that the focus listener expects. It keeps
                // the date field; with the crop text cleared, Save asks for a crop again.
                et_farmer_price.setText("0");
                et_market_price.setText("0");
                et_retail_price.setText("0");
                et_zameendar_price.setText("0");
                et_crop.setText("");
                // Resets the unit spinner to its first entry, "Kg".
                sp_unit.setSelection(0);
            }
        });
        // All four price fields share one listener; see focusChangeListener below.
        et_farmer_price.setOnFocusChangeListener(focusChangeListener);
        et_market_price.setOnFocusChangeListener(focusChangeListener);
        et_retail_price.setOnFocusChangeListener(focusChangeListener);
        et_zameendar_price.setOnFocusChangeListener(focusChangeListener);
        et_zameendar_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is handled, and returning true consumes it. Clearing focus
                // runs the focus listener, which restores "0" if the field was left empty. Other
                // actions return false and keep their default handling.
                if(i == EditorInfo.IME_ACTION_DONE){
                    //Clear focus here from edittext
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    textView.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Queues a Volley form POST to Constant.add_new_market_rate. getParams runs when the queued
     * request is sent, so it reads the views as they are then, not at the moment of the click.
     */
    private void save() {
        // Http/PostData Implementation starts here
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constant.add_new_market_rate,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try {
                            // The reply must be a JSON object with a "message" string. Otherwise
                            // the exception is only printed and no toast appears, but the dialog
                            // still closes and the activity still finishes.
                            JSONObject json = new JSONObject(response);
                            Toast.makeText(AddMarketRateActivity.this, ""+json.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hidePDialog();
                        // Any reply body closes the screen, including one whose message reports a
                        // failure.
                        finish();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");

                        // On a network error the activity stays open with all entries kept, so
                        // Save can be pressed again.
                        hidePDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("market_date", et_date.getText().toString());
                // Both ids come from the picked Crop object, not from the text in the field.
                params.put("agriculture_type_id", selected_crop.getAgriculture_type_id()+"");
                params.put("crop_id", selected_crop.getCrop_id()+"");
                params.put("unit", sp_unit.getSelectedItem().toString());
                params.put("farmer_price", et_farmer_price.getText().toString());
                params.put("market_price", et_market_price.getText().toString());
                params.put("retail_price", et_retail_price.getText().toString());
                params.put("zameendar_bazar_price", et_zameendar_price.getText().toString());
                // District and user come from mUser rather than from any field on this screen.
                params.put("district_id", mUser.getDistrict_id()+"");
                params.put("user_id", mUser.getUser_id()+"");

                Log.d(TAG, params.toString());

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Loads the crops of one agriculture type from Constant.crops_url with the id appended.
     * cropsList is cleared first, so a reply replaces the list rather than adding to it. The reply
     * needs a "crops" array whose entries carry crop_id, crop_name and crop_image.
     */
    private void getCropData(int id) {
        pDialog.show();
        cropsList.clear();
        StringRequest jsonObjReq = new StringRequest(
                Request.Method.GET,Constant.crops_url+id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try
                        {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray cropData = jsonObj.getJSONArray("crops");
                            for(int i=0; i<cropData.length(); i++)
                            {
                                JSONObject cropDatum = cropData.getJSONObject(i);
                                // If an entry lacks a key, parsing stops at that entry. Crops
                                // already added stay in cropsList, and cropNameDataAdapter is not
                                // rebuilt.
                                cropsList.add(new Crop(cropDatum.getInt("crop_id"),
                                        cropDatum.getString("crop_name"),
                                        cropDatum.getString("crop_image")));
                            }

                            // The adapter wraps cropsList itself, so it shows whatever that list
                            // holds.
                            cropNameDataAdapter = new ArrayAdapter<Crop>(AddMarketRateActivity.this,android.R.layout.simple_spinner_item,cropsList);
                            cropNameDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            hidePDialog();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            hidePDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void hidePDialog() {
        // pDialog stays null until setupListeners runs, hence the check.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * When a field gains focus and holds exactly "0", it is cleared for typing. Any focus change
     * that finds the field empty puts "0" back. For example, entering a field showing "0" leaves
     * "", leaving it untouched gives "0" again, and a field showing "12" is never changed.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean b) {
            EditText et = (EditText)v;
            if (b && et.getText().toString().equals("0")) {
                // OnFocus Code
                et.setText("");
            }
            else if (et.getText().toString().isEmpty()) {
                et.setText("0");
            }
        }
    };

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}

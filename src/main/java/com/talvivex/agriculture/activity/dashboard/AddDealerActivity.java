/*
 * Form that adds a dealer or, when started with a dealer as JSON in the "request_json" extra,
 * edits that dealer. onCreate binds the views and, in edit mode, fills them from the extra. It
 * then loads the tehsils of the relevant district into the tehsil spinner and points the save
 * button at updateDealer or addDealer. Both methods post the form's fields through
 * AppController.requestData to different URLs; a reply is only logged and an error shows a toast.
 * The detect-location button registers fused location updates, and the first fix fills latitude,
 * longitude and address before unregistering; client and loc_call keep that registration so a
 * later tap and onDestroy can remove it.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.Tehsil;
import com.talvivex.agriculture.model.dealer.Dealer;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddDealerActivity extends BaseActivity {

    private static final String TAG = "tagStoreActlog";

    /**
     * Rebuilt each time a tehsil list arrives; tehsilId reads the chosen Tehsil back out of it
     * through the spinner.
     */
    ArrayAdapter<Tehsil> tehsilDataAdapter;
    EditText et_dealer_name;
    EditText et_dealer_cnic;
    EditText et_contact_number;
    EditText et_address;
    EditText et_circle;
    EditText et_license;
    EditText et_first_reg;
    EditText et_last_renewal;
    EditText et_expiry_date;
    EditText et_longitude;
    EditText et_latitude;
    EditText et_remarks;
    Spinner sp_distributor_type;
    Spinner sp_tehsil_name;
    /**
     * Set on every detect tap, before the permission check, so it is never null once loc_call has
     * been assigned; the null checks on loc_call therefore also guard this field.
     */
    FusedLocationProviderClient client;
    /**
     * Non-null only after a tap made while the fine-location permission was granted; it stays set
     * after it unregisters itself, so removing it again is harmless.
     */
    LocationCallback loc_call;

    Button btn_save;

    /**
     * Set only in edit mode and left null when adding; updateDealer reads the id and district from
     * it.
     */
    Dealer dealer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dealer);

        // A dealer serialised as JSON; null or empty selects add mode.
        String extra = getIntent().getStringExtra("request_json");

        sp_distributor_type = findViewById(R.id.sp_distributor_type);
        sp_tehsil_name = findViewById(R.id.sp_tehsil_name);
        et_dealer_name = findViewById(R.id.et_dealer_name);
        et_dealer_cnic = findViewById(R.id.et_dealer_cnic);
        et_contact_number = findViewById(R.id.et_contact_number);
        et_address = findViewById(R.id.et_address);
        et_longitude = findViewById(R.id.et_longitude);
        et_latitude = findViewById(R.id.et_latitude);
        et_circle = findViewById(R.id.et_circle);
        et_license = findViewById(R.id.et_license);
        et_first_reg = findViewById(R.id.et_first_reg);
        et_last_renewal = findViewById(R.id.et_last_renewal);
        et_expiry_date = findViewById(R.id.et_expiry_date);
        et_remarks = findViewById(R.id.et_remarks);
        btn_save = findViewById(R.id.btn_save);


        if(extra != null && !extra.isEmpty()){
            Gson gson = new Gson();
            // Gson maps the JSON keys onto Dealer's fields by name, and a malformed string makes
            // fromJson throw here, before any view is filled.
            dealer = gson.fromJson(extra,Dealer.class);
            // Type id 1 selects row 0 and every other id selects row 1. For example, a stored id
            // of 3 shows row 1, which distributorType sends back as 2 on update.
            sp_distributor_type.setSelection(dealer.getPlant_protection_distributor_type_id()==1?0:1);
            et_dealer_name.setText(dealer.getDealer_name());
            et_dealer_cnic.setText(dealer.getCnic_number());
            et_contact_number.setText(dealer.getContact_number());
            et_address.setText(dealer.getAddress());
            et_longitude.setText(dealer.getLon());
            et_latitude.setText(dealer.getLat());
            et_circle.setText(dealer.getCircle());
            et_license.setText(dealer.getLicense_number());
            et_first_reg.setText(dealer.getFirst_registration());
            et_last_renewal.setText(dealer.getLast_renewal());
            et_expiry_date.setText(dealer.getExpiry_date());
            et_remarks.setText(dealer.getRemarks());

            // Edit mode lists the tehsils of the dealer's district, not of the signed-in user, so
            // the dealer's own tehsil can be found in the list.
            loadDistrictTehsil(dealer.getDistrict_id(), tehsils -> {
                tehsilDataAdapter = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, tehsils);
                tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_tehsil_name.setAdapter(tehsilDataAdapter);
                // The dealer's own tehsil is shown, so an update keeps it unless it is changed.
                for (int i = 0; i < tehsils.size(); i++) {
                    // The loop does not stop at the first match, so with repeated ids the last one
                    // is selected. With no match the spinner stays on its first row and an update
                    // sends that row's tehsil.
                    if (((Tehsil) tehsils.get(i)).getTehsil_id() == dealer.getTehsil_id()) sp_tehsil_name.setSelection(i);
                }
            }, e -> {});


            // The label change is the only visible sign of edit mode; every field stays editable.
            btn_save.setText(getString(R.string.update));
            // The update sends the form's fields, with the dealer's id and district from the extra.
            btn_save.setOnClickListener(view -> {
                // updateDealer reads the fields at tap time, so edits and a detected location made
                // before the tap are sent.
                updateDealer(dealer);
            });
        }else{
            // Sends what the form holds; the district is the signed-in user's.
            btn_save.setOnClickListener(view -> addDealer(distributorType(), mUser.getDistrict_id(), tehsilId(),
                    et_dealer_name.getText().toString(),
                    et_dealer_cnic.getText().toString(),
                    et_contact_number.getText().toString(),
                    et_address.getText().toString(),
                    et_circle.getText().toString(),
                    et_license.getText().toString(),
                    et_first_reg.getText().toString(),
                    et_last_renewal.getText().toString(),
                    et_expiry_date.getText().toString(),
                    et_latitude.getText().toString(),
                    et_longitude.getText().toString(),
                    et_remarks.getText().toString(),
                    mUser.getUser_id()));

            // Add mode lists the signed-in user's district and selects nothing explicitly, so the
            // spinner starts on its first row.
            loadDistrictTehsil(mUser.getDistrict_id(), tehsils -> {
                tehsilDataAdapter = new ArrayAdapter<>(
                        this, android.R.layout.simple_spinner_item, tehsils);
                tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_tehsil_name.setAdapter(tehsilDataAdapter);
            }, e -> {});
        }

        // Available in both modes; each tap drops the previous request and starts a new one.
        findViewById(R.id.btn_detect_location).setOnClickListener(view -> {
            requestLocationUpdates();
        });

    }

    /**
     * Sends the dealer's id and district with the form's fields plus the signed-in user's id as POST
     * parameters; the response is only logged.
     */
    private void updateDealer(Dealer dealer) {

        // Starts from the map Util.getParams returns and adds the form's keys to it. Ints become
        // strings by concatenation, e.g. a dealer id of 42 is sent as "42".
        Map<String, String> params = Util.getParams();
        params.put("dealer_id", dealer.getDealer_id() + "");
        params.put("distributor_type_id", distributorType() + "");
        // The district comes from the loaded dealer, not from the user, so an update never moves a
        // dealer to the user's district.
        params.put("district_id", dealer.getDistrict_id() + "");
        params.put("tehsil_id", tehsilId() + "");
        params.put("dealer_name", et_dealer_name.getText().toString());
        params.put("cnic_number", et_dealer_cnic.getText().toString());
        params.put("contact_number", et_contact_number.getText().toString());
        params.put("address", et_address.getText().toString());
        params.put("circle", et_circle.getText().toString());
        params.put("license_number", et_license.getText().toString());
        params.put("first_registration", et_first_reg.getText().toString());
        params.put("last_renewal", et_last_renewal.getText().toString());
        params.put("expiry_date", et_expiry_date.getText().toString());
        params.put("lat", et_latitude.getText().toString());
        params.put("lon", et_longitude.getText().toString());
        params.put("remarks", et_remarks.getText().toString());
        // The id of whoever is signed in now, not of whoever added the dealer.
        params.put("user_id", mUser.getUser_id() + "");

        AppController.getInstance().requestData(Request.Method.POST,
                Constant.dealers_update_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Nothing else happens on success: no toast and the form stays open, so
                        // another tap posts the same update again.
                        Log.d(TAG, "response = " + response);

                    }
                    },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                        // The toast is the only feedback for a failure; the entered values are
                        // kept for a retry.
                        Toast.makeText(AddDealerActivity.this, "Server error try again", Toast.LENGTH_SHORT).show();
                    }
                },
                params);
    }

    /** The distributor type id of the spinner row: row 0 is type 1, row 1 type 2 (as set above). */
    private int distributorType() {
        // Any position other than 0, including -1 from a spinner with no rows, gives type 2.
        return sp_distributor_type.getSelectedItemPosition() == 0 ? 1 : 2;
    }

    /** The chosen tehsil's id, 0 while none is chosen. */
    private int tehsilId() {
        // The cast holds because the spinner's only adapter is built over Tehsil items.
        // getSelectedItem gives null while no adapter is set or the list is empty.
        Tehsil tehsil = (Tehsil) sp_tehsil_name.getSelectedItem();
        return tehsil == null ? 0 : tehsil.getTehsil_id();
    }

    /**
     * Takes the values already read from the form by the save listener. It sends the same keys as
     * updateDealer except dealer_id, to the add URL instead.
     */
    private void addDealer(int distributor_type,
                           int district,
                           int tehsil,
                           String dealer_name,
                           String cnic,
                           String contact_number,
                           String address,
                           String circle,
                           String license_number,
                           String first_registration,
                           String last_renewal,
                           String expiry_date,
                           String latitude,
                           String longitude,
                           String remarks,
                           int user_id) {

        Map<String, String> params = Util.getParams();
        params.put("distributor_type_id", distributor_type + "");
        // In add mode the district is the signed-in user's, the same district whose tehsils fill
        // the spinner.
        params.put("district_id", district + "");
        params.put("tehsil_id", tehsil + "");
        params.put("dealer_name", dealer_name);
        params.put("cnic_number", cnic);
        params.put("contact_number", contact_number);
        params.put("address", address);
        params.put("circle", circle);
        params.put("license_number", license_number);
        params.put("first_registration", first_registration);
        params.put("last_renewal", last_renewal);
        params.put("expiry_date", expiry_date);
        // Latitude and longitude are sent as the text in the fields, whether typed or filled by
        // detection, without any parsing or range check.
        params.put("lat", latitude);
        params.put("lon", longitude);
        params.put("remarks", remarks);
        params.put("user_id", user_id + "");

        // As with updates, a success is only logged and the form stays open.
        AppController.getInstance().requestData(Request.Method.POST,
                Constant.dealers_add_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "response = " + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                        Toast.makeText(AddDealerActivity.this, "Server error try again", Toast.LENGTH_SHORT).show();
                    }
                },
                params);
    }

    /**
     * The lint warning is suppressed because the permission is checked below. Without the
     * permission the method returns without requesting updates and without asking for it.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        LocationRequest request = new LocationRequest();
        // A fix is requested every 10000 ms at high accuracy; since the callback unregisters on
        // its first usable fix, the interval matters only while fixes come back null.
        request.setInterval(10000);
        request.setFastestInterval(10000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The client is stored in a field so the callback can unregister itself through it; a
        // request of an earlier tap is dropped first, through the client that made it.
        if (loc_call != null) client.removeLocationUpdates(loc_call);
        client = LocationServices.getFusedLocationProviderClient(this);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            loc_call = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A null last location leaves the registration in place so a later result can
                    // fill the fields.
                    Location location = locationResult.getLastLocation();
                    if (location != null) {
                        Log.d(TAG, "Location  " + location.getLatitude() + "   " + location.getLongitude());
                        // Concatenating a double gives its Double.toString form, e.g. 31.5 becomes
                        // "31.5".
                        et_longitude.setText("" + location.getLongitude());
                        et_latitude.setText("" + location.getLatitude());


                        Geocoder geocoder;
                        List<Address> addresses;
                        // The default locale makes the address line come back in the device's
                        // language.
                        geocoder = new Geocoder(AddDealerActivity.this, Locale.getDefault());

                        try {
                            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1); // Here 1 represent max location result to returned
                            // A null or empty result leaves the address field as it was, while the
                            // coordinates above are already filled.
                            if (addresses != null && !addresses.isEmpty()) {
                                et_address.setText("" + addresses.get(0).getAddressLine(0));
                                Log.d(TAG, "" + addresses.get(0).getAddressLine(0));
                            }
                        } catch (IOException e) {
                            // On a geocoder I/O failure the coordinates stay filled and the
                            // address is left unchanged; the updates are still removed below.
                            e.printStackTrace();
                        }

                        // Runs after the first non-null fix even if no address was found, so one
                        // tap yields at most one fill.
                        client.removeLocationUpdates(loc_call);
                    }
                }
            };
            // A null looper delivers results on the calling thread's looper, here the main thread,
            // so the geocoder lookup also runs there.
            client.requestLocationUpdates(request, loc_call, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending request so no fix is delivered into the views of a destroyed screen.
        if (loc_call != null) client.removeLocationUpdates(loc_call);
    }

}

/*
 * Collects and submits the details of one market, either creating a new record or editing one the
 * caller passes in as JSON. onCreate binds the form and fills the designation spinner from the
 * passed role list. It fills the district spinner from the shared district list, and picking a
 * district loads that district's tehsils into the tehsil spinner. Three crop option lists load in
 * the background and feed multi-select dialogs that write the chosen names back into text fields.
 * The save button validates the form, builds a KissanMarket and hands it to save, which posts it
 * to the add or update endpoint and closes the screen once the server answers. A detect button
 * fills latitude and longitude from a location fix.
 */
package com.talvivex.agriculture.activity.dashboard.kissanmarket;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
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
import com.google.gson.reflect.TypeToken;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.Tehsil;
import com.talvivex.agriculture.utils.Constant;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the form edits or creates is decided once in onCreate by whether item is null. The save
 * handler, the crop click handlers and the tehsil preselection all branch on that.
 */
public class KisaanMarketDetailsForm extends BaseActivity {

    Spinner sp_designation, sp_district, sp_tehsil_name;
    RadioButton acrb_property_private, acrb_property_governament, acrb_kissan_market, acrb_online_delivery;
    EditText et_total_area, et_stalls, et_longitude, et_latitude, et_uc, et_address;
    EditText et_focal_person, et_contact_number, et_location_name, et_village;
    EditText et_select_vegetable, et_select_fruits, et_select_others;
    ArrayAdapter<KissanMarketActivity.Role> roleDataAdapter;
    ArrayAdapter<Tehsil> tehsilDataAdapter;
    ArrayAdapter<District> districtDataAdapter;
    ArrayList<KissanMarketActivity.Role> roleArrayList;
    /**
     * The market being edited, parsed from the "passed_type" extra; null means the form creates a
     * new market.
     */
    KissanMarket item;
    /**
     * client and loc_call are replaced on each location request, and both the callback and
     * onDestroy read them to stop updates.
     */
    FusedLocationProviderClient client;
    LocationCallback loc_call;
    /**
     * Starts true so that, in edit mode, the first tehsil list loaded can select the market's
     * tehsil. It is cleared at the end of onCreate in create mode and after the first preselection
     * in edit mode, so later district changes do not preselect anything.
     */
    boolean setTehsilData = true;
    private final static String TAG = "debugging";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kisaan_market_details_form);
        et_focal_person = findViewById(R.id.et_focal_person);
        et_contact_number = findViewById(R.id.et_contact_number);
        et_uc = findViewById(R.id.et_uc);
        sp_designation = findViewById(R.id.sp_designation);
        sp_district = findViewById(R.id.sp_district);
        sp_tehsil_name = findViewById(R.id.sp_tehsil_name);
        et_village = findViewById(R.id.et_village);
        et_address = findViewById(R.id.et_address);
        et_location_name = findViewById(R.id.et_location_name);
        acrb_property_private = findViewById(R.id.acrb_property_private);
        acrb_property_governament = findViewById(R.id.acrb_property_governament);
        acrb_kissan_market = findViewById(R.id.acrb_kissan_market);
        acrb_online_delivery = findViewById(R.id.acrb_online_delivery);
        et_total_area = findViewById(R.id.et_total_area);
        et_stalls = findViewById(R.id.et_stalls);
        et_longitude = findViewById(R.id.et_longitude);
        et_latitude = findViewById(R.id.et_latitude);
        et_select_vegetable = findViewById(R.id.et_select_vegetable);
        et_select_fruits = findViewById(R.id.et_select_fruits);
        et_select_others = findViewById(R.id.et_select_others);

        String passed_type = getIntent().getStringExtra("passed_type");
        // A missing extra reaches Gson as null, which Gson turns into a null result, and an empty
        // extra skips parsing. Either way item stays null and the form runs in create mode.
        if (passed_type == null || !passed_type.isEmpty()) {
            item = new Gson().fromJson(passed_type, KissanMarket.class);
        }

        Type type = new TypeToken<List<KissanMarketActivity.Role>>() {
        }.getType();
        // The role list arrives as a JSON array in "passed_id". The designation spinner shows
        // exactly these roles, and setDesignation matches against them by title.
        roleArrayList = new Gson().fromJson(getIntent().getStringExtra("passed_id"), type);

        roleDataAdapter = new ArrayAdapter<KissanMarketActivity.Role>(KisaanMarketDetailsForm.this, android.R.layout.simple_spinner_item, roleArrayList);
        roleDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_designation.setAdapter(roleDataAdapter);

        // districtsList is not declared in this class, so it is inherited. The adapter holds this
        // list itself, so the notifyDataSetChanged call below is what shows districts added to it
        // later.
        districtDataAdapter = new ArrayAdapter<District>(KisaanMarketDetailsForm.this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district.setAdapter(districtDataAdapter);

        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection, including one made in code by setSelectedDistrict, requests the
                // tehsils of the chosen district and replaces the tehsil adapter with a new one
                // rather than merging lists. A failed load is ignored, so the earlier tehsil list,
                // or none on the first load, stays in place.
                loadDistrictTehsil(districtsList.get(i).getDistrict_id(), result -> {

                    tehsilDataAdapter = new ArrayAdapter<Tehsil>(KisaanMarketDetailsForm.this, android.R.layout.simple_spinner_item, result);
                    tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_tehsil_name.setAdapter(tehsilDataAdapter);
                    // Preselect the tehsil of the edited market only on the first load
                    if (setTehsilData) {
                        // Stays -1 when no tehsil name matches. If several tehsils share the name,
                        // the last one wins because the loop does not break.
                        int position = -1;
                        for (int j = 0; j < result.size(); j++) {
                            // The flag is cleared below whenever no item is passed in, so
                            // item is non-null each time this branch runs. Tehsils are matched by
                            // exact, case-sensitive name, not by id.
                            if (((Tehsil) result.get(j)).getTehsil_name().equals(item.getTehsil())) {
                                position = j;
                            }
                        }
                        sp_tehsil_name.setSelection(position);
                        setTehsilData = false;
                    }

                }, err -> {

                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // districtsList is shared and still empty when no earlier screen loaded it (the Kissan
        // market list does not), so the districts are loaded here then.
        if (districtsList.isEmpty()) {
            // If the list is filled only after the edit branch below has run its own
            // setSelectedDistrict, that call found nothing to select. The district is therefore
            // selected again here once the list is filled, which in turn starts the tehsil load
            // and preselection.
            loadDistricts(response -> {
                districtDataAdapter.notifyDataSetChanged();
                if (item != null) setSelectedDistrict(sp_district, item.getDistrict_id());
            }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()));
        }

        // The three requests differ only in the category code passed and the option list they
        // fill. Each list starts empty and is only appended to, so a dialog shows whatever has
        // arrived by the time it opens. Ids are converted to Integer because getCropId returns
        // them and preSelectIDsList is given Integer ids.
        getCropArray(2, new OnVolleyResponce() {
            @Override
            public void onSucess(List cropArray) {
                for (int i = 0; i < cropArray.size(); i++) {
                    Crop crop = (Crop) cropArray.get(i);
                    listOfVegetables.add(new MultiSelectModel(Integer.valueOf(crop.getCrop_id()), crop.getCrop_name()));
                }
            }
        });
        getCropArray(3, new OnVolleyResponce() {
            @Override
            public void onSucess(List cropArray) {
                for (int i = 0; i < cropArray.size(); i++) {
                    Crop crop = (Crop) cropArray.get(i);
                    listOfFruits.add(new MultiSelectModel(Integer.valueOf(crop.getCrop_id()), crop.getCrop_name()));
                }
            }
        });

        getCropArray(11, new OnVolleyResponce() {
            @Override
            public void onSucess(List cropArray) {
                for (int i = 0; i < cropArray.size(); i++) {
                    Crop crop = (Crop) cropArray.get(i);
                    listOfOthers.add(new MultiSelectModel(Integer.valueOf(crop.getCrop_id()), crop.getCrop_name()));
                }
            }
        });


        et_select_vegetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "item null " + (item != null));
                // The field's text is turned back into ids each time, so the dialog reopens with
                // the current names ticked. For the text "Tomato, Onion" the split gives "Tomato"
                // and " Onion", and getCropId trims and matches each one ignoring case. Any name
                // not found, including the single empty piece from an empty field, adds -1.
                String[] split = et_select_vegetable.getText().toString().split(",");
                alreadySelectedVeg.clear();

                for (int i = 0; i < split.length; i++) {
                    alreadySelectedVeg.add(getCropId(listOfVegetables, split[i]));
                }

                showMultiSelectDialog(et_select_vegetable, listOfVegetables, alreadySelectedVeg, 100);

            }
        });

        et_select_fruits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the vegetable handler, this one rebuilds the preselection only in edit
                // mode. In create mode alreadySelectedFruits is never filled, so the dialog opens
                // with nothing ticked.
                if (item != null) {
                    String[] split = et_select_fruits.getText().toString().split(",");
                    alreadySelectedFruits.clear();

                    for (int i = 0; i < split.length; i++) {
                        alreadySelectedFruits.add(getCropId(listOfFruits, split[i]));
                    }
                }

                showMultiSelectDialog(et_select_fruits, listOfFruits, alreadySelectedFruits, 100);

            }
        });

        et_select_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same rule as the fruit handler: the preselection of other crops is rebuilt from
                // the text only when editing.
                if (item != null) {
                    String[] split = et_select_others.getText().toString().split(",");
                    alreadySelectedOther.clear();

                    for (int i = 0; i < split.length; i++) {
                        alreadySelectedOther.add(getCropId(listOfOthers, split[i]));
                    }
                }

                showMultiSelectDialog(et_select_others, listOfOthers, alreadySelectedOther, 100);

            }
        });

        // Each tap starts a fresh location request; requestLocationUpdates drops the callback of
        // any earlier tap.
        findViewById(R.id.btn_detect_location).setOnClickListener((View v) -> {

            requestLocationUpdates();

        });


        findViewById(R.id.btn_save).setOnClickListener((View v) -> {
            // The tehsils load after the district is selected, so until they arrive (or when
            // their load fails) there is no tehsil to save the market with.
            if (sp_tehsil_name.getSelectedItem() == null) {
                Toast.makeText(this, "Select tehsil!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sp_designation.getSelectedItem() == null) {
                Toast.makeText(this, "Select designation!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The tehsil adapter is only set by the district listener, so once a tehsil is
            // selected a district is selected too, and this cast has an item to read.
            District district = (District) sp_district.getSelectedItem();
            int districtId = district.getDistrict_id();
            Tehsil selectedItem = (Tehsil) sp_tehsil_name.getSelectedItem();
            selectedItem.getTehsil_id();
            // Market type encoding: the Kissan Market radio gives 1, and anything else gives 2.
            // The edit branch below reads the same codes when filling the form.
            int market_type_id = 0;
            if (acrb_kissan_market.isChecked()) {
                market_type_id = 1;
            } else {
                market_type_id = 2;
            }

            // Property type encoding: private gives 2, and anything else gives 1 (government).
            // The edit branch below reads the same codes.
            int market_property_type_id = 0;
            if (acrb_property_private.isChecked()) {
                market_property_type_id = 2;
            } else {
                market_property_type_id = 1;
            }


            String focal_person = et_focal_person.getText().toString();
            String contact_number = et_contact_number.getText().toString();
            String district_name = district.getDistrict_name();
            String tehsil_name = selectedItem.getTehsil_name();
            String village = et_village.getText().toString();
            String address = et_address.getText().toString();
            String location = et_location_name.getText().toString();
            String uc = et_uc.getText().toString();

            String area = et_total_area.getText().toString();
            String stalls = et_stalls.getText().toString();
            String latitude = et_latitude.getText().toString();
            String longitude = et_longitude.getText().toString();
            String vegetables = et_select_vegetable.getText().toString();
            String fruits = et_select_fruits.getText().toString();
            String others = et_select_others.getText().toString();
            // This text label mirrors market_property_type_id and is carried only inside the
            // KissanMarket; save does not put it in the request.
            String prop_type = "Private";
            if (acrb_property_private.isChecked()) {
                prop_type = "Private";
            } else {
                prop_type = "Governament";
            }

            Log.d(TAG, "->> " + market_type_id + " " + acrb_property_private.isChecked());
            Log.d(TAG, "->> " + market_property_type_id + " " + acrb_online_delivery.isChecked());
            // The checks run in this order and stop at the first empty field, so each tap shows
            // one message. Contact number, area, stalls and coordinates are checked only for being
            // non-empty, not for format. The three crop fields are not checked at all.
            if (focal_person.isEmpty()) {
                Toast.makeText(this, "Enter focal person name!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (contact_number.isEmpty()) {
                Toast.makeText(this, "Enter contact number!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (village.isEmpty()) {
                Toast.makeText(this, "Enter village name!", Toast.LENGTH_SHORT).show();
                return;
            }

            if (address.isEmpty()) {
                Toast.makeText(this, "Enter address!", Toast.LENGTH_SHORT).show();
                return;
            }

            if (location.isEmpty()) {
                Toast.makeText(this, "Enter location name!", Toast.LENGTH_SHORT).show();
                return;
            }

            if (uc.isEmpty()) {
                Toast.makeText(this, "Enter uc name!", Toast.LENGTH_SHORT).show();
                return;
            }

            if (area.isEmpty()) {
                Toast.makeText(this, "Enter area!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (stalls.isEmpty()) {
                Toast.makeText(this, "Enter number of stalls / carts!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (longitude.isEmpty()) {
                Toast.makeText(this, "Enter longitude!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (latitude.isEmpty()) {
                Toast.makeText(this, "Enter latitude!", Toast.LENGTH_SHORT).show();
                return;
            }

            // A new market is sent with id 0 and the add flag. An edited one keeps its stored id,
            // which save then sends as market_kissan_bazar_id. The last two arguments are the text
            // labels of the market type and the property type.
            if (item == null) {
                KissanMarket market = new KissanMarket(0, districtId, market_type_id, market_property_type_id, focal_person, ((KissanMarketActivity.Role) sp_designation.getSelectedItem()).getRole_title(), contact_number, district_name, tehsil_name, uc, village, address, location, area, stalls, vegetables, fruits, others, latitude, longitude, acrb_kissan_market.isChecked() ? "Kissan Market" : "Online Delivery", prop_type);
                save(market, true);
            } else {
                KissanMarket market = new KissanMarket(item.getMarket_kissan_bazar_id(), districtId, market_type_id, market_property_type_id, focal_person, ((KissanMarketActivity.Role) sp_designation.getSelectedItem()).getRole_title(), contact_number, district_name, tehsil_name, uc, village, address, location, area, stalls, vegetables, fruits, others, latitude, longitude, acrb_kissan_market.isChecked() ? "Kissan Market" : "Online Delivery", prop_type);
                save(market, false);
            }

        });

        // The form is filled after all listeners are attached, so the district selection made here
        // reaches the listener registered above, and the first tehsil load can then preselect
        // item's tehsil.
        if (item != null) {
            Log.d(TAG, "->" + item.getMarket_type_id() + "  -  " + item.getMarket_property_type_id());


            et_focal_person.setText(item.focal_person);
            // Concatenating with "" hands setText a String whatever type the contact number field
            // holds.
            et_contact_number.setText(item.contact_number + "");
            setDesignation(sp_designation, item.getDesignation(), roleArrayList);
            setSelectedDistrict(sp_district, item.getDistrict_id());
            et_uc.setText(item.getUc());
            et_village.setText(item.getVillage());
            et_address.setText(item.getAddress());
            et_location_name.setText(item.getLocation_title());

            // These checks read the same codes the save handler writes, so saving an unchanged
            // form sends back the same ids. A property code of 1 shows government and any other
            // value private. A market type of 1 shows Kissan Market and any other value online
            // delivery.
            if (item.getMarket_property_type_id() == 1) {
                acrb_property_governament.setChecked(true);
                Log.d(TAG, item.getMarket_property_type_id() + "->gover");
            } else {
                acrb_property_private.setChecked(true);
                Log.d(TAG, item.getMarket_property_type_id() + "->priva");
            }

            if (item.getMarket_type_id() == 1) {
                acrb_kissan_market.setChecked(true);
                Log.d(TAG, item.getMarket_type_id() + "->kisanmart");
            } else {
                acrb_online_delivery.setChecked(true);
                Log.d(TAG, item.getMarket_type_id() + "->deliver");
            }


            // These getters return strings; save puts the field text back into the request map as
            // strings.
            et_total_area.setText(item.getArea_in_kanals());
            et_stalls.setText(item.getStalls());
            et_longitude.setText(item.getLon());
            et_latitude.setText(item.getLat());
            et_select_vegetable.setText(item.getVegetables());
            et_select_fruits.setText(item.getFruits());
            et_select_others.setText(item.getOthers());

        } else {
            // In create mode there is no tehsil to preselect. The flag is cleared before any
            // district selection can reach the tehsil callback, which also keeps that callback
            // from reading the null item.
            setTehsilData = false;
        }
    }

    /**
     * Finds the first role whose title equals designation, ignoring case. If none matches, pos
     * stays -1 and that value reaches setSelection, so save asks for a designation.
     */
    private void setDesignation(Spinner sp_designation, String designation, ArrayList<KissanMarketActivity.Role> roleArrayList) {
        int pos = -1;
        for (int i = 0; i < roleArrayList.size(); i++) {
            // The loop bound uses the parameter but the lookup reads the field; onCreate passes
            // the field itself, so both name the same list.
            if (KisaanMarketDetailsForm.this.roleArrayList.get(i).getRole_title().equalsIgnoreCase(designation)) {
                pos = i;
                break;
            }
        }
        sp_designation.setSelection(pos);

    }

    /**
     * Builds the request parameters from the market; new_ is true for a new record. The district
     * name and the two text labels travel in the object but are not sent. user_id comes from
     * mUser, which is inherited.
     */
    private void save(KissanMarket market, boolean new_) {
        String add = Constant.add_new_kissan_market;
        String update = Constant.update_district_market;
        Map<String, String> map = new HashMap<>();
        if (!new_) {
            map.put("market_kissan_bazar_id", market.getMarket_kissan_bazar_id() + "");
        }

        map.put("district_id", market.getDistrict_id() + "");
        map.put("market_type_id", market.getMarket_type_id() + "");
        map.put("market_property_type_id", market.getMarket_property_type_id() + "");
        map.put("focal_person", market.getFocal_person());
        map.put("designation", market.getDesignation());
        map.put("contact_number", market.getContact_number());
        map.put("tehsil", market.getTehsil());
        map.put("uc", market.getUc());
        map.put("village", market.getVillage());
        map.put("address", market.getAddress());
        map.put("location_title", market.getLocation_title());
        map.put("area_in_kanals", market.getArea_in_kanals());
        map.put("stalls", market.getStalls());
        map.put("vegetables", market.getVegetables());
        map.put("fruits", market.getFruits());
        map.put("others", market.getOthers());
        map.put("lat", market.getLat());
        map.put("lon", market.getLon());
        map.put("user_id", mUser.getUser_id() + "");


        // The boolean picks both the endpoint and whether the id key is present. Both must stay in
        // step with the choice made in the save handler in onCreate.
        AppController.getInstance().requestData(Request.Method.POST, new_ ? add : update, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any server response closes the screen. The message is shown when the body is
                // JSON with a "message" key. A missing key or a body that is not JSON only prints
                // the stack trace, and finish still runs.
                Log.d(TAG, "search response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(KisaanMarketDetailsForm.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the screen stays open with the entered data and no
                // message is shown, so the user can tap save again.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");

            }
        }, map);

    }


    /**
     * Each tap builds a new request and callback and stores them in client and loc_call, after
     * removing the callback of an earlier tap. Those fields are what the callback uses to
     * unregister itself.
     */
    private void requestLocationUpdates() {
        // Updates are requested every 10 seconds at high accuracy. The callback removes itself
        // after the first non-null location, so in practice only one fix is used.
        LocationRequest request = new LocationRequest();
        request.setInterval(10000);
        request.setFastestInterval(10000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The old callback is removed through the client that registered it, before client is
        // replaced below.
        if (loc_call != null) client.removeLocationUpdates(loc_call);
        client = LocationServices.getFusedLocationProviderClient(this);
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the fine location permission nothing is requested, and this method asks for no
        // permission, so the tap has no effect.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            loc_call = new LocationCallback() {

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    Location location = locationResult.getLastLocation();
                    if (location != null) {
                        Log.d(TAG, "Location  " + location.getLatitude() + "   " + location.getLongitude());
                        // The coordinates are written in the default string form of the doubles,
                        // the same text the save handler later sends as lat and lon.
                        et_longitude.setText(location.getLongitude() + "");
                        et_latitude.setText(location.getLatitude() + "");

                        Geocoder geocoder;
                        List<Address> addresses;
                        geocoder = new Geocoder(KisaanMarketDetailsForm.this, Locale.getDefault());

                        try {
                            // Reverse geocoding here only logs the first address line and fills no
                            // field. An empty result logs "null". An IOException, thrown when the
                            // geocoding service cannot be reached, skips the log, but the updates
                            // are still removed below.
                            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1); // at most one result

                            String address = addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0);
                            Log.d(TAG, "" + address);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A single fix is enough
                        client.removeLocationUpdates(loc_call);
                    }
                }
            };
            // With a null looper, callbacks are delivered on the calling thread's looper, here the
            // main thread. That is what lets the callback set the text fields directly.
            client.requestLocationUpdates(request, loc_call, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fix still awaited when the screen closes is no longer wanted.
        if (loc_call != null) client.removeLocationUpdates(loc_call);
    }

    /**
     * One option list and one preselected-id list per crop field. They live for the whole
     * activity, and the click handlers refill the preselected lists from the fields' text.
     */
    final ArrayList<MultiSelectModel> listOfVegetables = new ArrayList<>();
    /**
     * Each click handler clears and refills its preselected list before showing the dialog, so the
     * same list object is reused for every opening of that field's dialog.
     */
    final ArrayList<Integer> alreadySelectedVeg = new ArrayList<>();
    final ArrayList<MultiSelectModel> listOfFruits = new ArrayList<>();
    final ArrayList<Integer> alreadySelectedFruits = new ArrayList<>();
    final ArrayList<MultiSelectModel> listOfOthers = new ArrayList<>();
    final ArrayList<Integer> alreadySelectedOther = new ArrayList<>();


    /**
     * All three crop fields use this dialog. At least one and at most maxSelection items must be
     * picked, and the ids in alreadySelected start ticked.
     */
    private void showMultiSelectDialog(EditText textView, ArrayList<MultiSelectModel> listOfItems, ArrayList<Integer> alreadySelected, int maxSelection) {


        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Select Crops") //setting title for dialog
                .titleSize(18)
                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(1) //minimum checkbox selection limit
                .setMaxSelectionLimit(maxSelection) //maximum checkbox selection limit
                .preSelectIDsList(alreadySelected) //List of ids that you need to be selected
                .multiSelectList(listOfItems) // the multi select model list with ids and name
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        // Done replaces the field's whole text with the dialog's summary string.
                        // The click handlers later split that text on commas to recover the ids.
                        // Cancel leaves the text unchanged.
                        textView.setText(dataString);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Returns the id of the first option whose name equals the trimmed name, ignoring case. It
     * returns -1 when nothing matches, which also happens when the options have not loaded yet.
     * For example, " okra " matches an option named "Okra".
     */
    private int getCropId(ArrayList<MultiSelectModel> listOfItems, String name) {
        for (int i = 0; i < listOfItems.size(); i++) {
            if (listOfItems.get(i).getName().equalsIgnoreCase(name.trim())) {
                return listOfItems.get(i).getId();

            }
        }

        return -1;


    }

}

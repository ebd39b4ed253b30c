package com.talvivex.agriculture.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.model.CropTechnologyTypes;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.News;
import com.talvivex.agriculture.model.PestsDiseasesDisorders;
import com.talvivex.agriculture.model.Employee;
import com.talvivex.agriculture.model.Farmer;
import com.talvivex.agriculture.model.Tehsil;
import com.talvivex.agriculture.model.Tracking;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.model.subsidy.Subsidy;
import com.talvivex.agriculture.model.subsidy.Subsidy_callback;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the app's screens: shows the action bar unless useToolbar() says no, with an up button
 * that closes the screen unless useHomeButton() says no. It also holds what many screens share:
 * the logged-in user, the district, crop and agriculture-type lists (static, so one screen's load
 * serves the next), their loaders, a progress dialog and a connection-error view with iv_retry.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /** Hands a loaded list on (its items are District, Tehsil or Crop, as the loader says). */
    public interface OnVolleyResponce {
        /**
         * The list is raw. The loader that calls it decides whether it holds District, Tehsil or
         * Crop.
         */
        void onSucess(List data);
    }

    /**
     * These lists are static, so they outlive the screen that filled them until the process ends.
     * Loaders clear them before refilling, so a reload replaces the contents instead of appending.
     */
    protected static List<District> districtsList = new ArrayList<>();
    protected static List<Crop> cropsList = new ArrayList<>();
    protected static List<AgricultureTypes> cropTypes = new ArrayList<>();
    /** The news NewsActivity has loaded; NewsDetailActivity shows one of them by position. */
    protected static List<News> news = new ArrayList<>();
    /** The pests of the crop CropActivity shows, read by PestDeaseaseActivity and its detail screen. */
    protected static List<PestsDiseasesDisorders> pestDisorder = new ArrayList<>();
    /** The crop technologies, by type, that TechnologiesActivity has read. */
    protected List<CropTechnologyTypes> cropTechnologyTypesList = new ArrayList<>();
    /** A district's staff, as the screen that lists them loaded it. */
    protected List<Employee> employeeList = new ArrayList<>();

    /** The user stored under "user_json" at login, or null when nobody is logged in. */
    protected User mUser;
    /** The retry button of the connection-error view that connectionError() shows. */
    protected ImageView iv_retry;
    private View connectionErrorView;
    private SweetAlertDialog swDialog;

    /** The farmers a farmer list screen shows (each screen has its own). */
    protected List<Farmer> farmersList = new ArrayList<>();
    /** The online staff a monitoring screen parsed (each screen has its own). */
    protected List<Tracking> trackingList = new ArrayList<>();

    protected boolean useToolbar() {
        return true;
    }

    protected boolean useHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per onCreate, so a login or logout after this screen was created is not seen
        // here.
        mUser = AppController.getInstance().getLoggedInUser();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A new error view is laid over the content on every setContentView. It is MATCH_PARENT in
        // both directions, so when shown it covers the screen.
        connectionErrorView = getLayoutInflater().inflate(R.layout.layout_connection_error, null);
        addContentView(connectionErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // iv_retry, connectionError() and connectionAttempt() depend on this view. Before
        // setContentView they hit null.
        iv_retry = connectionErrorView.findViewById(R.id.iv_retry);
        ActionBar actionBar = getSupportActionBar();
        // Themes without an action bar give null here. The toolbar flags then have no effect.
        if (actionBar == null) {
            return;
        }
        if (useToolbar()) {
            actionBar.setDisplayHomeAsUpEnabled(useHomeButton());
        } else {
            actionBar.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button closes this screen rather than starting its parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Covers the screen with the connection-error view; its iv_retry lets the user try again. */
    protected void connectionError() {
        connectionErrorView.setVisibility(View.VISIBLE);
    }

    /** Hides the connection-error view again before a new attempt. */
    protected void connectionAttempt() {
        connectionErrorView.setVisibility(View.GONE);
    }

    protected void showProcessDialog() {
        // Each call makes a new dialog and keeps only that one, so hideDialog() dismisses only the
        // latest.
        swDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
        // Back cannot dismiss it; only hideDialog() does.
        swDialog.setCancelable(false);
        swDialog.show();
    }

    protected void hideDialog() {
        // The null check lets this be called when no dialog was ever shown.
        if (swDialog != null) {
            swDialog.dismiss();
        }
    }

    /** The chosen language: 0 English, 1 Urdu. */
    protected int getLanguage() {
        // English is the default when no language has been stored.
        return new SharedPrefsManager().getIntValueFromPreference(Constant.KEY_LANGUAGE, Constant.LANGUAGE_ENGLISH, this);
    }

    /** Fills districtsList from the server, then calls ok with the reply. */
    protected void loadDistricts(final Response.Listener<String> ok, final Response.ErrorListener err) {
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.districts_url, response -> {
            try {
                JSONArray districts = new JSONObject(response).getJSONArray("districts");
                // The list is cleared only once the "districts" array is found. A bad entry after
                // that leaves it holding the entries before it, and ok is not called.
                districtsList.clear();
                for (int i = 0; i < districts.length(); i++) {
                    JSONObject district = districts.getJSONObject(i);
                    districtsList.add(new District(district.getInt("district_id"), district.getString("district_name")));
                }
            } catch (JSONException e) {
                // A malformed reply reaches err as a ParseError, the same path as a network
                // failure.
                err.onErrorResponse(new ParseError(e));
                return;
            }
            // ok gets the raw reply. districtsList is already filled by then.
            ok.onResponse(response);
        }, err));
    }

    /** All tehsils, each with its district id. */
    protected void loadTehsil(OnVolleyResponce ok, Response.ErrorListener err) {
        loadTehsils(Constant.tehsils_url, ok, err);
    }

    /** The tehsils of one district. */
    protected void loadDistrictTehsil(int districtId, OnVolleyResponce ok, Response.ErrorListener err) {
        loadTehsils(Constant.district_tehsils_url + districtId, ok, err);
    }

    private void loadTehsils(String url, final OnVolleyResponce ok, final Response.ErrorListener err) {
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, response -> {
            // Each call builds a fresh list, so tehsils are never shared between screens.
            List<Tehsil> tehsils = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(response).getJSONArray("tehsils");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tehsil = array.getJSONObject(i);
                    tehsils.add(new Tehsil(tehsil.getInt("tehsil_id"), tehsil.getString("tehsil_name"), tehsil.getInt("district_id")));
                }
            } catch (JSONException e) {
                err.onErrorResponse(new ParseError(e));
                return;
            }
            ok.onSucess(tehsils);
        }, err));
    }

    /** Fills cropsList with the crops of one agriculture type. */
    protected void getCropArray(int agricultureTypeId) {
        // The reply arrives later, so cropsList keeps its old contents until then. It is replaced
        // only on success.
        getCropArray(agricultureTypeId, crops -> {
            cropsList.clear();
            cropsList.addAll(crops);
        });
    }

    /** Hands on the crops of one agriculture type. */
    protected void getCropArray(int agricultureTypeId, final OnVolleyResponce ok) {
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.crops_url + agricultureTypeId, response -> {
            List<Crop> crops = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(response).getJSONArray("crops");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject c = array.getJSONObject(i);
                    Crop crop = new Crop(c.getInt("crop_id"), c.getInt("agriculture_type_id"), c.getString("crop_name"), c.getString("crop_image"));
                    // agriculture_type is optional and becomes "" when absent. The other four
                    // fields are required.
                    crop.setAgriculture_type(c.optString("agriculture_type"));
                    crops.add(crop);
                }
            } catch (JSONException e) {
                // Failures here are only logged. ok is never called, so the caller gets no signal.
                Log.d(TAG, "crops: " + e.getMessage());
                return;
            }
            ok.onSucess(crops);
        }, error -> Log.d(TAG, "crops: " + error.getMessage())));
    }

    /** The position in districtsList of the user's district (0 when not found). */
    protected int getUserDistrictPosition() {
        // With nobody logged in, the first district is used.
        return mUser == null ? 0 : districtPosition(mUser.getDistrict_id());
    }

    /** Selects the row of the district with this id in a spinner over districtsList. */
    protected void setSelectedDistrict(Spinner spinner, int districtId) {
        spinner.setSelection(districtPosition(districtId));
    }

    private int districtPosition(int districtId) {
        for (int i = 0; i < districtsList.size(); i++) {
            if (districtsList.get(i).getDistrict_id() == districtId) {
                return i;
            }
        }
        // 0 also covers an id that is not found and an empty list, so the first row is selected.
        // That looks the same as a real match at position 0.
        return 0;
    }

    /**
     * The subsidy look-up data (crops, subsidy crops, schemes, subsidy types), shared by the subsidy
     * screens; null until loadSubsidyData has loaded it.
     */
    protected static Subsidy_callback subsidy_data;

    /**
     * Loads the subsidy look-up data into subsidy_data, then hands the subsidy items with their
     * rates (a List of Subsidy) to ok.
     */
    protected void loadSubsidyData(final OnVolleyResponce ok, final Response.ErrorListener err) {
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.subsidy_parameter_url, parameters -> {
            try {
                subsidy_data = new Gson().fromJson(parameters, Subsidy_callback.class);
            } catch (JsonSyntaxException e) {
                err.onErrorResponse(new ParseError(e));
                return;
            }
            // The items are requested only after the parameters parsed, so ok runs only after
            // subsidy_data has been set. A failure at either step goes to the same err.
            AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.subsidy_url, items -> {
                List<Subsidy> subsidies;
                try {
                    // The array is turned back into a string so Gson can read it with a TypeToken;
                    // a plain class literal cannot carry List<Subsidy>.
                    subsidies = new Gson().fromJson(new JSONObject(items).getJSONArray("subsidies").toString(),
                            new TypeToken<List<Subsidy>>() {
                            }.getType());
                } catch (JSONException | JsonSyntaxException e) {
                    err.onErrorResponse(new ParseError(e));
                    return;
                }
                ok.onSucess(subsidies);
            }, err));
        }, err));
    }

    /** Hands on the reply of the districts that have locust reports ({"districts": [...]}). */
    protected void loadInfectedDistricts(Response.Listener<String> ok, Response.ErrorListener err) {
        // The reply is passed on unparsed; the caller reads "districts" itself.
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.infected_districts_url, ok, err));
    }
}

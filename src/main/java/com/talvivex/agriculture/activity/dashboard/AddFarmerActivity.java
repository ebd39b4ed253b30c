/*
 * Collects a farmer survey spread over four form sections and posts it to the server with Volley.
 * onCreate binds the widgets in init, wires the listeners, attaches spinner adapters over shared
 * lists and starts a chained load: union councils first, then tehsils, then districts, each parsed
 * from a JSON GET into its list. Choosing a district filters tehsilList into filteredTehsilList
 * for the tehsil spinner, and choosing a tehsil filters unionCouncilList into filteredUCList for
 * the union-council spinner. Pressing save runs validate, joins the checked issue boxes through
 * getIssues and sends a POST built from the widgets and lists; a successful response closes the
 * activity.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.Tehsil;
import com.talvivex.agriculture.model.UnionConsil;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFarmerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag used by every Log, VolleyLog and Util.logMessage call in this activity.
     */
    private String TAG = "AddFarmerLog";
    /**
     * Created in init with a "Sending data..." message and shown only by save; hidePDialog
     * dismisses it from every network response and error callback, including those of the lookup
     * loads.
     */
    private ProgressDialog pDialog;

    /**
     * Scrolled back to the top each time a next button swaps form sections, so the new section
     * starts in view.
     */
    ScrollView sv_main;

    /**
     * Bound in init and read only in getParams, where each text is sent as typed with no parsing
     * or range check, so a blank field is posted as an empty string.
     */
    EditText et_farmer_name, et_father_name, et_cnic_number, et_contact_number, et_address, et_village, et_total_land,
    et_own_land, tenancy_land, et_irrigation_area, et_urirrigated_area, et_cannel_irrigation_area, et_tubewell_irrigation_area,
    et_other_sources_irrigation;

    /**
     * Its checked state is sent as mfsc_register_status, 1 when checked and 0 otherwise.
     */
    CheckBox cb_registered_mfsc;

    /**
     * sp_district and sp_district_name share one adapter and list; sp_district drives the tehsil
     * filter and supplies district_id, while sp_district_name only supplies the nearest_market
     * name.
     */
    Spinner sp_district_name, sp_district, sp_tehsil_name, sp_uc;

    /**
     * Single adapter set on both district spinners, so one notifyDataSetChanged from
     * getAllDistricts refreshes both.
     */
    ArrayAdapter<District> districtDataAdapter;
    /**
     * Filled by getAllDistricts; positions in both district spinners index straight into this
     * list.
     */
    List<District> districtsList = new ArrayList<>();

    /**
     * Starts out wrapping the full unionCouncilList and is replaced by an adapter over
     * filteredUCList on each tehsil selection.
     */
    ArrayAdapter<UnionConsil> unionCouncilDataAdapter;
    /**
     * Every union council returned by the server; never cleared, only filtered from.
     */
    List<UnionConsil> unionCouncilList = new ArrayList<>();
    /**
     * Rebuilt in place on each tehsil selection; after that, sp_uc positions index this list,
     * which getParams relies on for union_council_id.
     */
    List<UnionConsil> filteredUCList = new ArrayList<>();


    /**
     * Starts out wrapping the full tehsilList and is replaced by an adapter over
     * filteredTehsilList on each district selection.
     */
    ArrayAdapter<Tehsil> tehsilDataAdapter;
    /**
     * Every tehsil returned by getAllTehsil; it must be loaded before districts, because selecting
     * a district filters it.
     */
    List<Tehsil> tehsilList = new ArrayList<>();
    /**
     * Rebuilt in place on each district selection; the tehsil listener and getParams both index it
     * with the tehsil spinner's position.
     */
    List<Tehsil> filteredTehsilList = new ArrayList<>();

    /**
     * Area and yield fields: the et_crop_* fields are posted under rabi_* keys and the
     * et_crop_kha_* fields under kharif_* keys; the et_ls_* fields are posted as livestock counts.
     */
    EditText et_crop_cereal_area, et_crop_veg_area, et_crop_fruits_area, et_crop_other_area,
            et_crop_cereal_yield,  et_crop_veg_yield, et_crop_fruits_yield, et_crop_other_yield,
            et_crop_kha_cereal_area, et_crop_kha_veg_area, et_crop_kha_fruit_area, et_crop_kha_other_area,
            et_crop_kha_cereal_yield,  et_crop_kha_veg_yield, et_crop_kha_fruit_yield, et_crop_kha_other_yield,
            et_ls_cattle_no, et_ls_buffalo_no, et_ls_sheep_no, et_ls_goat_no, et_ls_poultry_no, et_ls_other_no;

    RadioGroup rg_market_cereal, rg_market_veg, rg_market_fruit, rg_market_other,
        rg_source_seed_cereal, rg_source_seed_veg, rg_source_seed_fruit, rg_source_seed_other,
        rg_source_fert_cereal, rg_source_fert_veg, rg_source_fert_fruit, rg_source_fert_other,
        rg_source_pest_cereal, rg_source_pest_veg, rg_source_pest_fruit, rg_source_pest_other,
        rg_source_machinery_cereal, rg_source_machinery_veg, rg_source_machinery_fruit, rg_source_machinery_other,
        rg_tech_kno_seed, rg_tech_kno_fert, rg_tech_kno_pesticide, rg_tech_kno_plant, rg_tech_kno_machinery;

    /**
     * Only their checked state is read, in getParams, where each answer group is turned into a
     * fixed label by checking the buttons in order and falling back to the last option.
     */
    RadioButton rb_cereal_local, rb_cereal_self, rb_veg_local, rb_veg_self, rb_fruit_local, rb_fruit_self,
            rb_other_local, rb_other_self, rb_src_seed_cereal_mrkt, rb_src_seed_cereal_local, rb_src_seed_cereal_mfsc,
            rb_src_seed_veg_mrkt, rb_src_seed_veg_local, rb_src_seed_veg_mfsc, rb_src_seed_fruit_mrkt, rb_src_seed_fruit_local,
            rb_src_seed_fruit_mfsc, rb_src_seed_other_mrkt, rb_src_seed_other_local, rb_src_seed_other_mfsc,
            rb_src_fert_cereal_mrkt, rb_src_fert_cereal_local, rb_src_fert_cereal_mfsc,
            rb_src_fert_veg_mrkt, rb_src_fert_veg_local, rb_src_fert_veg_mfsc,
            rb_src_fert_fruit_mrkt, rb_src_fert_fruit_local, rb_src_fert_fruit_mfsc,
            rb_src_fert_other_mrkt, rb_src_fert_other_local, rb_src_fert_other_mfsc,
            rb_src_pest_cereal_mrkt, rb_src_pest_cereal_local, rb_src_pest_cereal_mfsc,
            rb_src_pest_veg_mrkt, rb_src_pest_veg_local, rb_src_pest_veg_mfsc,
            rb_src_pest_fruit_mrkt, rb_src_pest_fruit_local, rb_src_pest_fruit_mfsc,
            rb_src_pest_other_mrkt, rb_src_pest_other_local, rb_src_pest_other_mfsc,
            rb_src_machinery_cereal_mrkt, rb_src_machinery_cereal_local, rb_src_machinery_cereal_mfsc,
            rb_src_machinery_veg_mrkt, rb_src_machinery_veg_local, rb_src_machinery_veg_mfsc,
            rb_src_machinery_fruit_mrkt, rb_src_machinery_fruit_local, rb_src_machinery_fruit_mfsc,
            rb_src_machinery_other_mrkt, rb_src_machinery_other_local, rb_src_machinery_other_mfsc,
            rb_tech_kno_seed_self, rb_tech_kno_seed_depart, rb_tech_kno_seed_dealer, rb_tech_kno_seed_company,
            rb_tech_kno_fert_self, rb_tech_kno_fert_depart, rb_tech_kno_fert_dealer, rb_tech_kno_fert_company,
            rb_tech_kno_pest_self, rb_tech_kno_pest_depart, rb_tech_kno_pest_dealer, rb_tech_kno_pest_company,
            rb_tech_kno_plant_self, rb_tech_kno_plant_depart, rb_tech_kno_plant_dealer, rb_tech_kno_plant_company,
            rb_tech_kno_machinery_self, rb_tech_kno_machinery_depart, rb_tech_kno_machinery_dealer, rb_tech_kno_machinery_company;

    /**
     * Each box, when checked, adds one string resource to the issues text built by getIssues.
     */
    CheckBox cb_01, cb_02, cb_03, cb_04, cb_05, cb_06, cb_07, cb_08, cb_09;

    /**
     * Handled by this activity's onClick, which is the only path that sends the survey.
     */
    Button btn_save;

    /**
     * Binds the views, wires the listeners and adapters, then starts the network loads that fill
     * the three location lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_farmer);

        // The three next buttons move one way through ll_form_01 to ll_form_04; each hides the
        // current section, shows the next and scrolls to the top. sv_main is assigned later in
        // init, but clicks can only arrive after onCreate returns, so it is set by then.
        findViewById(R.id.btn_next_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.ll_form_01).setVisibility(View.GONE);
                findViewById(R.id.ll_form_02).setVisibility(View.VISIBLE);
                sv_main.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        findViewById(R.id.btn_next_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.ll_form_02).setVisibility(View.GONE);
                findViewById(R.id.ll_form_03).setVisibility(View.VISIBLE);
                sv_main.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        findViewById(R.id.btn_next_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.ll_form_03).setVisibility(View.GONE);
                findViewById(R.id.ll_form_04).setVisibility(View.VISIBLE);
                sv_main.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        // Must run before setupListeners and the adapter setup below, since both dereference the
        // widget fields that init assigns.
        init();

        setupListeners();

        // The adapters wrap the field lists themselves, so the later notifyDataSetChanged calls in
        // the load callbacks make the spinners show the rows parsed into those lists.
        districtDataAdapter = new ArrayAdapter<District>(this,
                android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);
        sp_district.setAdapter(districtDataAdapter);


        // Until a district is selected, the tehsil spinner lists every tehsil; the district
        // listener then swaps in an adapter over filteredTehsilList.
        tehsilDataAdapter = new ArrayAdapter<Tehsil>(this,
                android.R.layout.simple_spinner_item, tehsilList);
        tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_tehsil_name.setAdapter(tehsilDataAdapter);


        unionCouncilDataAdapter = new ArrayAdapter<UnionConsil>(this,
                android.R.layout.simple_spinner_item, unionCouncilList);
        unionCouncilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_uc.setAdapter(unionCouncilDataAdapter);



        // Starts the chain getAllUC, then getAllTehsil, then getAllDistricts, so union councils
        // and tehsils are already in memory when a district first gets selected and filtering
        // runs.
        getAllUC();
    }

    /**
     * Attaches the save handler and the two cascading spinner listeners; it must follow init,
     * because it uses btn_save and the spinners.
     */
    private void setupListeners(){
        btn_save.setOnClickListener(this);

        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The same list object is cleared and refilled, so any adapter still wrapping it
                // sees the new contents.
                filteredTehsilList.clear();
                for (Tehsil tehsil: tehsilList){
                    // Keeps tehsils whose district id matches the chosen district: if position 2
                    // holds a district with id 7, only tehsils carrying district id 7 are copied.
                    if (tehsil.getDistrict_id() == districtsList.get(i).getDistrict_id()){
                        filteredTehsilList.add(tehsil);
                    }
                }
                // A new adapter is built over the filtered list and set on the tehsil spinner,
                // which then reports a selection from that list and so runs the tehsil listener to
                // refilter union councils.
                tehsilDataAdapter = new ArrayAdapter<Tehsil>(AddFarmerActivity.this,
                        android.R.layout.simple_spinner_item, filteredTehsilList);

                tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_tehsil_name.setAdapter(tehsilDataAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Narrows the union councils to the chosen tehsil within the chosen district, using the
        // tehsil spinner's position as an index into filteredTehsilList.
        sp_tehsil_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Until a district is selected, the tehsil spinner still shows the full tehsilList,
                // which i does not index in filteredTehsilList (districts may already have loaded
                // when its selection is reported). This guard skips filtering until then.
                if (!filteredTehsilList.isEmpty()){
                    // Debug trace of the tehsil id and district id that the filter below matches
                    // on.
                    Util.logMessage(TAG, "yes here calling now********"+filteredTehsilList.get(i).getTehsil_id()+"     "+
                    districtsList.get(sp_district.getSelectedItemPosition()).getDistrict_id());

                    // Cleared and refilled in place, as with the tehsil list above.
                    filteredUCList.clear();
                    for(UnionConsil unionCouncil: unionCouncilList){
                        // A union council is kept only when both ids match: with tehsil id 4 in
                        // district 7, a council carrying tehsil 4 but district 9 is dropped.
                        if (unionCouncil.getTehsil_id() == filteredTehsilList.get(i).getTehsil_id()
                                && unionCouncil.getDistrict_id() == districtsList.get(sp_district.getSelectedItemPosition()).getDistrict_id()){
                            filteredUCList.add(unionCouncil);
                        }
                    }
                    // The union-council spinner gets a fresh adapter, so its positions now index
                    // filteredUCList, which getParams expects.
                    unionCouncilDataAdapter = new ArrayAdapter<UnionConsil>(AddFarmerActivity.this,
                            android.R.layout.simple_spinner_item, filteredUCList);

                    unionCouncilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_uc.setAdapter(unionCouncilDataAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Creates the progress dialog and binds every widget field from activity_add_farmer; a field
     * whose id is not found stays null and fails on first use.
     */
    private void init(){
        pDialog = new ProgressDialog(this);
        // The message is fixed here, although the dialog is only shown while a save is being sent.
        pDialog.setMessage("Sending data...");

        // The scroll view the next buttons reset to the top after each section change.
        sv_main = (ScrollView) findViewById(R.id.sv_main);
        et_farmer_name = (EditText) findViewById(R.id.et_farmer_name);
        et_father_name = (EditText) findViewById(R.id.et_father_name);
        et_cnic_number = (EditText) findViewById(R.id.et_cnic_number);
        et_contact_number = (EditText) findViewById(R.id.et_contact_number);
        cb_registered_mfsc = (CheckBox) findViewById(R.id.cb_registered_mfsc);
        sp_district_name = (Spinner) findViewById(R.id.sp_district_name);
        // sp_district, not sp_district_name, is the spinner whose selection filters tehsils.
        sp_district = (Spinner) findViewById(R.id.sp_district);
        sp_tehsil_name = (Spinner) findViewById(R.id.sp_tehsil_name);
        sp_uc = (Spinner) findViewById(R.id.sp_uc);
        et_address = (EditText) findViewById(R.id.et_address);
        et_village = (EditText) findViewById(R.id.et_village);
        et_total_land = (EditText) findViewById(R.id.et_total_land);
        et_own_land = (EditText) findViewById(R.id.et_own_land);
        // This field alone lacks the et_ prefix; getParams posts it as share_land.
        tenancy_land = (EditText) findViewById(R.id.tenancy_land);
        et_irrigation_area = (EditText) findViewById(R.id.et_irrigation_area);

        et_urirrigated_area = (EditText) findViewById(R.id.et_urirrigated_area);
        et_cannel_irrigation_area = (EditText) findViewById(R.id.et_cannel_irrigation_area);
        et_tubewell_irrigation_area = (EditText) findViewById(R.id.et_tubewell_irrigation_area);
        et_other_sources_irrigation = (EditText) findViewById(R.id.et_other_sources_irrigation);

        et_crop_cereal_area = (EditText) findViewById(R.id.et_crop_cereal_area);
        et_crop_veg_area = (EditText) findViewById(R.id.et_crop_veg_area);
        et_crop_fruits_area = (EditText) findViewById(R.id.et_crop_fruits_area);
        et_crop_other_area = (EditText) findViewById(R.id.et_crop_other_area);

        et_crop_cereal_yield = (EditText) findViewById(R.id.et_crop_cereal_yield);
        et_crop_veg_yield = (EditText) findViewById(R.id.et_crop_veg_yield);
        et_crop_fruits_yield = (EditText) findViewById(R.id.et_crop_fruits_yield);
        et_crop_other_yield = (EditText) findViewById(R.id.et_crop_other_yield);

        et_crop_kha_cereal_area = (EditText) findViewById(R.id.et_crop_kha_cereal_area);
        et_crop_kha_veg_area = (EditText) findViewById(R.id.et_crop_kha_veg_area);
        et_crop_kha_fruit_area = (EditText) findViewById(R.id.et_crop_kha_fruit_area);
        et_crop_kha_other_area = (EditText) findViewById(R.id.et_crop_kha_other_area);


        et_crop_kha_cereal_yield = (EditText) findViewById(R.id.et_crop_kha_cereal_yield);
        et_crop_kha_veg_yield = (EditText) findViewById(R.id.et_crop_kha_veg_yield);
        et_crop_kha_fruit_yield = (EditText) findViewById(R.id.et_crop_kha_fruit_yield);
        et_crop_kha_other_yield = (EditText) findViewById(R.id.et_crop_kha_other_yield);

        et_ls_cattle_no = (EditText) findViewById(R.id.et_ls_cattle_no);
        et_ls_buffalo_no = (EditText) findViewById(R.id.et_ls_buffalo_no);
        et_ls_sheep_no = (EditText) findViewById(R.id.et_ls_sheep_no);
        et_ls_goat_no = (EditText) findViewById(R.id.et_ls_goat_no);
        et_ls_poultry_no = (EditText) findViewById(R.id.et_ls_poultry_no);
        et_ls_other_no = (EditText) findViewById(R.id.et_ls_other_no);

        rg_market_cereal = (RadioGroup) findViewById(R.id.rg_market_cereal);
        rg_market_veg = (RadioGroup) findViewById(R.id.rg_market_veg);
        rg_market_fruit = (RadioGroup) findViewById(R.id.rg_market_fruit);
        rg_market_other = (RadioGroup) findViewById(R.id.rg_market_other);

        rb_cereal_local = (RadioButton) findViewById(R.id.rb_cereal_local);
        rb_cereal_self = (RadioButton) findViewById(R.id.rb_cereal_self);
        rb_veg_local = (RadioButton) findViewById(R.id.rb_veg_local);
        rb_veg_self = (RadioButton) findViewById(R.id.rb_veg_self);

        rb_fruit_local = (RadioButton) findViewById(R.id.rb_fruit_local);
        rb_fruit_self = (RadioButton) findViewById(R.id.rb_fruit_self);
        rb_other_local = (RadioButton) findViewById(R.id.rb_other_local);
        rb_other_self = (RadioButton) findViewById(R.id.rb_other_self);

        rg_source_seed_cereal = (RadioGroup) findViewById(R.id.rg_source_seed_cereal);
        rg_source_seed_veg = (RadioGroup) findViewById(R.id.rg_source_seed_veg);
        rg_source_seed_fruit = (RadioGroup) findViewById(R.id.rg_source_seed_fruit);
        rg_source_seed_other = (RadioGroup) findViewById(R.id.rg_source_seed_other);

        rb_src_seed_cereal_mrkt = (RadioButton) findViewById(R.id.rb_src_seed_cereal_mrkt);
        rb_src_seed_cereal_local = (RadioButton) findViewById(R.id.rb_src_seed_cereal_local);
        rb_src_seed_cereal_mfsc = (RadioButton) findViewById(R.id.rb_src_seed_cereal_mfsc);
        rb_src_seed_veg_mrkt = (RadioButton) findViewById(R.id.rb_src_seed_veg_mrkt);
        rb_src_seed_veg_local = (RadioButton) findViewById(R.id.rb_src_seed_veg_local);
        rb_src_seed_veg_mfsc = (RadioButton) findViewById(R.id.rb_src_seed_veg_mfsc);
        rb_src_seed_fruit_mrkt = (RadioButton) findViewById(R.id.rb_src_seed_fruit_mrkt);
        rb_src_seed_fruit_local = (RadioButton) findViewById(R.id.rb_src_seed_fruit_local);
        rb_src_seed_fruit_mfsc = (RadioButton) findViewById(R.id.rb_src_seed_fruit_mfsc);
        rb_src_seed_other_mrkt = (RadioButton) findViewById(R.id.rb_src_seed_other_mrkt);
        rb_src_seed_other_local = (RadioButton) findViewById(R.id.rb_src_seed_other_local);
        rb_src_seed_other_mfsc = (RadioButton) findViewById(R.id.rb_src_seed_other_mfsc);

        rg_source_fert_cereal = (RadioGroup) findViewById(R.id.rg_source_fert_cereal);
        rg_source_fert_veg = (RadioGroup) findViewById(R.id.rg_source_fert_veg);
        rg_source_fert_fruit = (RadioGroup) findViewById(R.id.rg_source_fert_fruit);
        rg_source_fert_other = (RadioGroup) findViewById(R.id.rg_source_fert_other);

        rb_src_fert_cereal_mrkt = (RadioButton) findViewById(R.id.rb_src_fert_cereal_mrkt);
        rb_src_fert_cereal_local = (RadioButton) findViewById(R.id.rb_src_fert_cereal_local);
        rb_src_fert_cereal_mfsc = (RadioButton) findViewById(R.id.rb_src_fert_cereal_mfsc);
        rb_src_fert_veg_mrkt = (RadioButton) findViewById(R.id.rb_src_fert_veg_mrkt);
        rb_src_fert_veg_local = (RadioButton) findViewById(R.id.rb_src_fert_veg_local);
        rb_src_fert_veg_mfsc = (RadioButton) findViewById(R.id.rb_src_fert_veg_mfsc);
        rb_src_fert_fruit_mrkt = (RadioButton) findViewById(R.id.rb_src_fert_fruit_mrkt);
        rb_src_fert_fruit_local = (RadioButton) findViewById(R.id.rb_src_fert_fruit_local);
        rb_src_fert_fruit_mfsc = (RadioButton) findViewById(R.id.rb_src_fert_fruit_mfsc);
        rb_src_fert_other_mrkt = (RadioButton) findViewById(R.id.rb_src_fert_other_mrkt);
        rb_src_fert_other_local = (RadioButton) findViewById(R.id.rb_src_fert_other_local);
        rb_src_fert_other_mfsc = (RadioButton) findViewById(R.id.rb_src_fert_other_mfsc);

        rg_source_pest_cereal = (RadioGroup) findViewById(R.id.rg_source_pest_cereal);
        rg_source_pest_veg = (RadioGroup) findViewById(R.id.rg_source_pest_veg);
        rg_source_pest_fruit = (RadioGroup) findViewById(R.id.rg_source_pest_fruit);
        rg_source_pest_other = (RadioGroup) findViewById(R.id.rg_source_pest_other);

        rb_src_pest_cereal_mrkt = (RadioButton) findViewById(R.id.rb_src_pest_cereal_mrkt);
        rb_src_pest_cereal_local = (RadioButton) findViewById(R.id.rb_src_pest_cereal_local);
        rb_src_pest_cereal_mfsc = (RadioButton) findViewById(R.id.rb_src_pest_cereal_mfsc);
        rb_src_pest_veg_mrkt = (RadioButton) findViewById(R.id.rb_src_pest_veg_mrkt);
        rb_src_pest_veg_local = (RadioButton) findViewById(R.id.rb_src_pest_veg_local);
        rb_src_pest_veg_mfsc = (RadioButton) findViewById(R.id.rb_src_pest_veg_mfsc);
        rb_src_pest_fruit_mrkt = (RadioButton) findViewById(R.id.rb_src_pest_fruit_mrkt);
        rb_src_pest_fruit_local = (RadioButton) findViewById(R.id.rb_src_pest_fruit_local);
        rb_src_pest_fruit_mfsc = (RadioButton) findViewById(R.id.rb_src_pest_fruit_mfsc);
        rb_src_pest_other_mrkt = (RadioButton) findViewById(R.id.rb_src_pest_other_mrkt);
        rb_src_pest_other_local = (RadioButton) findViewById(R.id.rb_src_pest_other_local);
        rb_src_pest_other_mfsc = (RadioButton) findViewById(R.id.rb_src_pest_other_mfsc);


        rg_source_machinery_cereal = (RadioGroup) findViewById(R.id.rg_source_machinery_cereal);
        rg_source_machinery_veg = (RadioGroup) findViewById(R.id.rg_source_machinery_veg);
        rg_source_machinery_fruit = (RadioGroup) findViewById(R.id.rg_source_machinery_fruit);
        rg_source_machinery_other = (RadioGroup) findViewById(R.id.rg_source_machinery_other);

        rb_src_machinery_cereal_mrkt = (RadioButton) findViewById(R.id.rb_src_machinery_cereal_mrkt);
        rb_src_machinery_cereal_local = (RadioButton) findViewById(R.id.rb_src_machinery_cereal_local);
        rb_src_machinery_cereal_mfsc = (RadioButton) findViewById(R.id.rb_src_machinery_cereal_mfsc);
        rb_src_machinery_veg_mrkt = (RadioButton) findViewById(R.id.rb_src_machinery_veg_mrkt);
        rb_src_machinery_veg_local = (RadioButton) findViewById(R.id.rb_src_machinery_veg_local);
        rb_src_machinery_veg_mfsc = (RadioButton) findViewById(R.id.rb_src_machinery_veg_mfsc);
        rb_src_machinery_fruit_mrkt = (RadioButton) findViewById(R.id.rb_src_machinery_fruit_mrkt);
        rb_src_machinery_fruit_local = (RadioButton) findViewById(R.id.rb_src_machinery_fruit_local);
        rb_src_machinery_fruit_mfsc = (RadioButton) findViewById(R.id.rb_src_machinery_fruit_mfsc);
        rb_src_machinery_other_mrkt = (RadioButton) findViewById(R.id.rb_src_machinery_other_mrkt);
        rb_src_machinery_other_local = (RadioButton) findViewById(R.id.rb_src_machinery_other_local);
        rb_src_machinery_other_mfsc = (RadioButton) findViewById(R.id.rb_src_machinery_other_mfsc);

        rg_tech_kno_seed = (RadioGroup) findViewById(R.id.rg_tech_kno_seed);
        rg_tech_kno_fert = (RadioGroup) findViewById(R.id.rg_tech_kno_fert);
        rg_tech_kno_pesticide = (RadioGroup) findViewById(R.id.rg_tech_kno_pesticide);
        rg_tech_kno_plant = (RadioGroup) findViewById(R.id.rg_tech_kno_plant);
        rg_tech_kno_machinery = (RadioGroup) findViewById(R.id.rg_tech_kno_machinery);


        rb_tech_kno_seed_self = (RadioButton) findViewById(R.id.rb_tech_kno_seed_self);
        rb_tech_kno_seed_depart = (RadioButton) findViewById(R.id.rb_tech_kno_seed_depart);
        rb_tech_kno_seed_dealer = (RadioButton) findViewById(R.id.rb_tech_kno_seed_dealer);
        rb_tech_kno_seed_company = (RadioButton) findViewById(R.id.rb_tech_kno_seed_company);
        rb_tech_kno_fert_self = (RadioButton) findViewById(R.id.rb_tech_kno_fert_self);
        rb_tech_kno_fert_depart = (RadioButton) findViewById(R.id.rb_tech_kno_fert_depart);
        rb_tech_kno_fert_dealer = (RadioButton) findViewById(R.id.rb_tech_kno_fert_dealer);
        rb_tech_kno_fert_company = (RadioButton) findViewById(R.id.rb_tech_kno_fert_company);
        rb_tech_kno_pest_self = (RadioButton) findViewById(R.id.rb_tech_kno_pest_self);
        rb_tech_kno_pest_depart = (RadioButton) findViewById(R.id.rb_tech_kno_pest_depart);
        rb_tech_kno_pest_dealer = (RadioButton) findViewById(R.id.rb_tech_kno_pest_dealer);
        rb_tech_kno_pest_company = (RadioButton) findViewById(R.id.rb_tech_kno_pest_company);
        rb_tech_kno_plant_self = (RadioButton) findViewById(R.id.rb_tech_kno_plant_self);
        rb_tech_kno_plant_depart = (RadioButton) findViewById(R.id.rb_tech_kno_plant_depart);
        rb_tech_kno_plant_dealer = (RadioButton) findViewById(R.id.rb_tech_kno_plant_dealer);
        rb_tech_kno_plant_company = (RadioButton) findViewById(R.id.rb_tech_kno_plant_company);
        rb_tech_kno_machinery_self = (RadioButton) findViewById(R.id.rb_tech_kno_machinery_self);
        rb_tech_kno_machinery_depart = (RadioButton) findViewById(R.id.rb_tech_kno_machinery_depart);
        rb_tech_kno_machinery_dealer = (RadioButton) findViewById(R.id.rb_tech_kno_machinery_dealer);
        rb_tech_kno_machinery_company = (RadioButton) findViewById(R.id.rb_tech_kno_machinery_company);


        // The nine issue boxes read by getIssues, each mapped to one string resource.
        cb_01 = (CheckBox) findViewById(R.id.cb_01);
        cb_02 = (CheckBox) findViewById(R.id.cb_02);
        cb_03 = (CheckBox) findViewById(R.id.cb_03);
        cb_04 = (CheckBox) findViewById(R.id.cb_04);
        cb_05 = (CheckBox) findViewById(R.id.cb_05);
        cb_06 = (CheckBox) findViewById(R.id.cb_06);
        cb_07 = (CheckBox) findViewById(R.id.cb_07);
        cb_08 = (CheckBox) findViewById(R.id.cb_08);
        cb_09 = (CheckBox) findViewById(R.id.cb_09);

        // The only button routed through onClick; setupListeners attaches the handler.
        btn_save = (Button) findViewById(R.id.btn_save);

    }

    /**
     * Answers false to the base class's useHomeButton hook.
     */
    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null-checked dismiss, called from every success and error callback, so a failed request or
     * bad JSON still clears the dialog.
     */
    private void hidePDialog(){
        if (pDialog != null){
            pDialog.dismiss();
        }
    }

    /**
     * Dispatches on view id; only btn_save is handled. The issues text is built before save so the
     * request can capture it as a final value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save:
                    if (validate()){
                        save(getIssues());
                    }
                break;
        }
    }

    /**
     * Joins the labels of the checked issue boxes, adding " ," after each of the first eight, then
     * trims a trailing separator. With boxes 1 and 3 checked, giving labels A and C, it builds "A
     * ,C ," and trims to "A ,C". With nothing checked it returns an empty string.
     */
    private String getIssues(){
        String issues = "";

        if (cb_01.isChecked()){
            issues = issues + getString(R.string.input_prices)+" ,";
        }

        if (cb_02.isChecked()){
            issues = issues + getString(R.string.input_availability)+" ,";
        }
        if (cb_03.isChecked()){
            issues = issues + getString(R.string.input_quality)+" ,";
        }
        if (cb_04.isChecked()){
            issues = issues + getString(R.string.advisary_services_tech_knoledge)+" ,";
        }
        if (cb_05.isChecked()){
            issues = issues + getString(R.string.produce_rates)+" ,";
        }
        if (cb_06.isChecked()){
            issues = issues + getString(R.string.natural_calmities)+" ,";
        }
        if (cb_07.isChecked()){
            issues = issues + getString(R.string.credit_facilities)+" ,";
        }
        if (cb_08.isChecked()){
            issues = issues + getString(R.string.crop_insurance)+" ,";
        }
        if (cb_09.isChecked()){
            // The last box is appended with no separator, so when it is checked the text normally
            // has no trailing comma to remove.
            issues = issues + getString(R.string.irrigation_facilities);
        }

        // strip the trailing " ," separator
        if (!issues.isEmpty() && issues.charAt(issues.length() - 1) == ','){
            // Drops the final two characters, the space and comma of the " ," separator, as the
            // example above the method shows.
            issues = issues.substring(0, issues.length() - 2);
        }

        Util.logMessage(TAG, issues);
        return issues;
    }

    /**
     * Shows the progress dialog and queues a POST of the whole survey; getParams reads the widgets
     * when Volley encodes the request body, not at the moment save is called.
     */
    private void save(final String issues){


        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.add_new_farmer_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // On success the raw response is only logged, never parsed, and the activity
                // closes.
                Log.d(TAG, response);
                finish();
                hidePDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                hidePDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("farmer_name", et_farmer_name.getText().toString());
                params.put("farmer_father_name", et_father_name.getText().toString());
                params.put("farmer_nic_no", et_cnic_number.getText().toString());
                params.put("farmer_mobile_no", et_contact_number.getText().toString());
                params.put("district_id", districtsList.get(sp_district.getSelectedItemPosition()).getDistrict_id()+"");
                // Indexes filteredTehsilList, so this depends on a district having been selected
                // and the tehsil spinner now showing the filtered list.
                params.put("tehsil_id", filteredTehsilList.get(sp_tehsil_name.getSelectedItemPosition()).getTehsil_id()+"");
                // Indexes filteredUCList, so this depends on a tehsil having been selected through
                // the tehsil listener.
                params.put("union_council_id", filteredUCList.get(sp_uc.getSelectedItemPosition()).getUnioncouncil_id()+"");
                params.put("village", et_village.getText().toString());
                params.put("address", et_address.getText().toString());
                // Sends the boolean as "1" or "0" by concatenating the int with an empty string.
                params.put("mfsc_register_status", (cb_registered_mfsc.isChecked()?1:0)+"");
                params.put("total_land", et_total_land.getText().toString());
                params.put("own_land", et_own_land.getText().toString());
                params.put("share_land", tenancy_land.getText().toString());
                params.put("irrigated_area", et_irrigation_area.getText().toString());
                params.put("unirrigated_area", et_urirrigated_area.getText().toString());
                params.put("canal_irrigated_area", et_cannel_irrigation_area.getText().toString());
                params.put("tubewell_irrigated_area", et_tubewell_irrigation_area.getText().toString());
                params.put("other_source_irrigated_area", et_other_sources_irrigation.getText().toString());
                params.put("rabi_cereals_area", et_crop_cereal_area.getText().toString());
                params.put("rabi_cereals_area_yield", et_crop_cereal_yield.getText().toString());
                params.put("rabi_vegetables_area", et_crop_veg_area.getText().toString());
                params.put("rabi_vegetables_area_yield", et_crop_veg_yield.getText().toString());
                params.put("rabi_fruits_area", et_crop_fruits_area.getText().toString());
                params.put("rabi_fruits_area_yield", et_crop_fruits_yield.getText().toString());
                params.put("rabi_others_area", et_crop_other_area.getText().toString());
                params.put("rabi_others_area_yield", et_crop_other_yield.getText().toString());
                params.put("kharif_cereals_area", et_crop_kha_cereal_area.getText().toString());
                params.put("kharif_cereals_area_yield", et_crop_kha_cereal_yield.getText().toString());
                params.put("kharif_vegetables_area", et_crop_kha_veg_area.getText().toString());
                params.put("kharif_vegetables_area_yield", et_crop_kha_veg_yield.getText().toString());
                params.put("kharif_fruits_area", et_crop_kha_fruit_area.getText().toString());
                params.put("kharif_fruits_area_yield", et_crop_kha_fruit_yield.getText().toString());
                params.put("kharif_others_area", et_crop_kha_other_area.getText().toString());
                params.put("kharif_others_area_yield", et_crop_kha_other_yield.getText().toString());

                params.put("cattle", et_ls_cattle_no.getText().toString());
                params.put("buffalo", et_ls_buffalo_no.getText().toString());
                params.put("sheep", et_ls_sheep_no.getText().toString());
                params.put("goat", et_ls_goat_no.getText().toString());
                params.put("poultry", et_ls_poultry_no.getText().toString());
                params.put("others", et_ls_other_no.getText().toString());

                // Sends the district name, not its id, from the sp_district_name spinner, which
                // shares districtsList with sp_district.
                params.put("nearest_market", districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_name());
                // Two-way mapping: only the local button is tested, so any other state, including
                // no selection, sends "Self consumption".
                params.put("market_cereals", rb_cereal_local.isChecked()?"Locat sale":"Self consumption");
                params.put("market_vegetable", rb_veg_local.isChecked()?"Locat sale":"Self consumption");
                params.put("market_fruits", rb_fruit_local.isChecked()?"Locat sale":"Self consumption");
                params.put("market_others", rb_other_local.isChecked()?"Locat sale":"Self consumption");


                // Three-way mapping per crop and input: market first, then local farmer, otherwise
                // "MFSC", so an unanswered group is sent as "MFSC".
                params.put("input_seed_cereals", ""+(rb_src_seed_cereal_mrkt.isChecked()?"Market":rb_src_seed_cereal_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_fertilizer_cereals", ""+(rb_src_fert_cereal_mrkt.isChecked()?"Market":rb_src_fert_cereal_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_pesticide_cereals", ""+(rb_src_pest_cereal_mrkt.isChecked()?"Market":rb_src_pest_cereal_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_machinery_cereals", ""+(rb_src_machinery_cereal_mrkt.isChecked()?"Market":rb_src_machinery_cereal_local.isChecked()?"Local farmer":"MFSC"));

                params.put("input_seed_vegetables", ""+(rb_src_seed_veg_mrkt.isChecked()?"Market":rb_src_seed_veg_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_fertilizer_vegetables", ""+(rb_src_fert_veg_mrkt.isChecked()?"Market":rb_src_fert_veg_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_pesticide_vegetables", ""+(rb_src_pest_veg_mrkt.isChecked()?"Market":rb_src_pest_veg_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_machinery_vegetables", ""+(rb_src_machinery_veg_mrkt.isChecked()?"Market":rb_src_machinery_veg_local.isChecked()?"Local farmer":"MFSC"));

                params.put("input_seed_fruits", ""+(rb_src_seed_fruit_mrkt.isChecked()?"Market":rb_src_seed_fruit_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_fertilizer_fruits", ""+(rb_src_fert_fruit_mrkt.isChecked()?"Market":rb_src_fert_fruit_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_pesticide_fruits", ""+(rb_src_pest_fruit_mrkt.isChecked()?"Market":rb_src_pest_fruit_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_machinery_fruits", ""+(rb_src_machinery_fruit_mrkt.isChecked()?"Market":rb_src_machinery_fruit_local.isChecked()?"Local farmer":"MFSC"));


                params.put("input_seed_others", ""+(rb_src_seed_other_mrkt.isChecked()?"Market":rb_src_seed_other_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_fertilizer_others", ""+(rb_src_fert_other_mrkt.isChecked()?"Market":rb_src_fert_other_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_pesticide_others", ""+(rb_src_pest_other_mrkt.isChecked()?"Market":rb_src_pest_other_local.isChecked()?"Local farmer":"MFSC"));
                params.put("input_machinery_others", ""+(rb_src_machinery_other_mrkt.isChecked()?"Market":rb_src_machinery_other_local.isChecked()?"Local farmer":"MFSC"));

                // Four-way mapping per topic: self, department, dealer, otherwise "Company", so an
                // unanswered group is sent as "Company".
                params.put("tech_know_seeds", ""+(rb_tech_kno_seed_self.isChecked()?"Self":rb_tech_kno_seed_depart.isChecked()?"Department":rb_tech_kno_seed_dealer.isChecked()?"Dealer":"Company"));
                params.put("tech_know_fertilizers",   ""+(rb_tech_kno_fert_self.isChecked()?"Self":rb_tech_kno_fert_depart.isChecked()?"Department":rb_tech_kno_fert_dealer.isChecked()?"Dealer":"Company"));
                params.put("tech_know_pesticides",   ""+(rb_tech_kno_pest_self.isChecked()?"Self":rb_tech_kno_pest_depart.isChecked()?"Department":rb_tech_kno_pest_dealer.isChecked()?"Dealer":"Company"));

                params.put("tech_know_plants", ""+(rb_tech_kno_plant_self.isChecked()?"Self":rb_tech_kno_plant_depart.isChecked()?"Department":rb_tech_kno_plant_dealer.isChecked()?"Dealer":"Company"));
                params.put("tech_know_machinery", ""+(rb_tech_kno_machinery_self.isChecked()?"Self":rb_tech_kno_machinery_depart.isChecked()?"Department":rb_tech_kno_machinery_dealer.isChecked()?"Dealer":"Company"));

                // Separator-joined labels from getIssues, captured when save was called.
                params.put("farmer_face_issues", issues);

                // Ties the record to the logged-in user held in mUser.
                params.put("user_id", mUser.getUser_id()+"");

                // Logs every submitted field, including the name, ID-card number and phone number.
                Log.d(TAG, params.toString());
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);


    }

    /**
     * Replaces districtsList with the districts from the server; it is called last in the load
     * chain, from getAllTehsil's success path.
     */
    private void getAllDistricts(){

        // Cleared before the request so a reload does not duplicate entries; the tehsil and
        // union-council lists are never cleared.
        districtsList.clear();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Constant.districts_url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject jobj = new JSONObject(response);

                            // Expects an object with a "districts" array whose entries hold
                            // district_id and district_name; a missing key throws JSONException
                            // and is handled below.
                            JSONArray districts = jobj.getJSONArray("districts");
                            for (int i = 0; i < districts.length(); i++){
                                JSONObject district = districts.getJSONObject(i);
                                districtsList.add(new District(district.getInt("district_id"), district.getString("district_name")));
                            }
                            hidePDialog();
                            // The one adapter shared by both district spinners is refreshed, so
                            // both show the new rows.
                            districtDataAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // On malformed JSON, any districts parsed before the failure stay in
                            // the list, but the adapter is not notified.
                            e.printStackTrace();
                            hidePDialog();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                        hidePDialog();
                    }
                });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Appends the server's tehsils to tehsilList, then starts the district load, so tehsils exist
     * before any district selection can filter them.
     */
    private void getAllTehsil(){
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Constant.tehsils_url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject jobj = new JSONObject(response);

                            JSONArray tehsils = jobj.getJSONArray("tehsils");
                            for (int i = 0; i < tehsils.length(); i++){
                                JSONObject tehsil = tehsils.getJSONObject(i);
                                // Each tehsil keeps its district id, which the district listener
                                // matches against the selected district.
                                tehsilList.add(new Tehsil(tehsil.getInt("tehsil_id"), tehsil.getString("tehsil_name"),  tehsil.getInt("district_id")));
                            }
                            // Districts are requested only after tehsils parse fine; a tehsil
                            // failure leaves the district spinners empty.
                            getAllDistricts();
                            hidePDialog();
                            // At this point the tehsil adapter still wraps the full tehsilList,
                            // because districts, and so district selections, arrive only after
                            // this call.
                            tehsilDataAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                        hidePDialog();
                    }
                });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Appends every union council to unionCouncilList and, on success, starts the tehsil load;
     * this is the first link of the chain begun in onCreate.
     */
    private void getAllUC(){
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Constant.uc_url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject jobj = new JSONObject(response);

                            JSONArray union_councils = jobj.getJSONArray("union_councils");
                            for (int i = 0; i < union_councils.length(); i++){
                                JSONObject unionCouncul = union_councils.getJSONObject(i);
                                // The constructor takes id, district id, tehsil id and name in
                                // that order, which differs from the JSON key order.
                                unionCouncilList.add(new UnionConsil(unionCouncul.getInt("unioncouncil_id"),
                                        unionCouncul.getInt("district_id"), unionCouncul.getInt("tehsil_id"),
                                        unionCouncul.getString("unioncouncil_name")));
                            }
                            // Tehsils are requested only after union councils parse fine, so union
                            // councils are in memory before any tehsil selection filters them.
                            getAllTehsil();
                            hidePDialog();
                            // Refreshes the initial adapter over the full unionCouncilList, which
                            // sp_uc shows until a tehsil is selected.
                            unionCouncilDataAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                        hidePDialog();
                    }
                });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Called by onClick before save; it returns true for any input, so save always proceeds.
     */
    private boolean validate(){

        return  true;
    }
}

/*
 * Collects one farmer's subsidy entry over two form pages and posts it to the server, either as a
 * new record or as an edit of an existing one. onCreate binds the views and fills the scheme,
 * subsidy-crop and sown-crop choices from subsidy_data. When the intent carries a JSON record
 * under "passed_id", it prefills every field and the save button sends an update instead. Picking
 * a scheme or a subsidy crop calls getItems, which reloads the item spinner from the server;
 * picking an item then sets quantity and amount from that item's rate and maximum quantity. The
 * district and tehsil spinners are linked through the district listener, which filters the
 * downloaded tehsils and reselects a remembered tehsil, and searches by mobile number or CNIC fill
 * the form from a stored farmer record.
 */
package com.talvivex.agriculture.activity.dashboard.subsidy;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.Tehsil;
import com.talvivex.agriculture.model.UnionConsil;
import com.talvivex.agriculture.model.subsidy.SubsidyItem;
import com.talvivex.agriculture.model.subsidy.SubsidyType;
import com.talvivex.agriculture.model.subsidy.Subsidy_callback;
import com.talvivex.agriculture.model.subsidy.UserSubsidies_callback;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners set up in onCreate share their state through the fields below rather than through
 * parameters, so the order in which those fields are set matters: subsidyCrop and
 * selected_subsidy_type must both be set before getItems runs, and data must be set before the
 * district and item listeners fire.
 */
public class AddSubsidyActivity extends BaseActivity {

    /**
     * init() binds these views. et_contact_number holds only the nine digits after a fixed "03"
     * prefix; save and both searches add "03" back, so nine typed digits give the eleven-character
     * number that the search and the server see.
     */
    EditText et_farmer_name, et_contact_number, et_uc, et_village, et_crop_sown, et_total_area, et_receipt, et_fertilizer_purchased, et_amount;
    EditText et_issue_date;
    /**
     * Before a CNIC search, spaces are stripped from this field and exactly 15 characters must
     * remain; a prefilled record has its dashes removed before being put in here.
     */
    MaskedEditText et_cnic_number;
    AppCompatImageView iv_search, iv_plus, iv_minus, iv_search_cnic;
    /**
     * tv_quantity stores the quantity as text. calculateAmount and the minus button read it back
     * with Integer.parseInt, so anything written here must parse as a whole number: either a count
     * or the total-area text copied over for scheme 3.
     */
    TextView tv_quantity, tv_subsidy_type;

    ArrayAdapter<District> districtDataAdapter;
    ArrayAdapter<UnionConsil> unionCouncilDataAdapter;
    ArrayAdapter<Tehsil> tehsilDataAdapter;

    private String TAG = "AddsubsidyLog";
    List<UnionConsil> unionCouncilList = new ArrayList<>();
    /**
     * After getItems has run, position 0 holds a "Select Subsidy Item" placeholder and the
     * server's items follow it, so the item listener and btn_save both treat position 0 as no item
     * chosen.
     */
    List<SubsidyItem> itemsList = new ArrayList<>();
    /**
     * tehsilList holds every tehsil downloaded by getAllTehsil, while filteredTehsilList holds
     * only those of the selected district. Once the district listener has run, the tehsil spinner
     * is backed by the filtered list, and positions found in it are spinner positions.
     */
    List<Tehsil> tehsilList = new ArrayList<>();
    List<Tehsil> filteredTehsilList = new ArrayList<>();
    /**
     * Ids of the crops sown. They are filled from an edited record or from a search, passed to the
     * sown-crop dialog as its preselection, handed to Farmer, and sent by save and update as a
     * JSON array under "crop_id".
     */
    final ArrayList<Integer> alreadySelectedSwonCrrops = new ArrayList<>();
    /**
     * Ids of the crop the subsidy is for. btn_save refuses to continue while this list is empty,
     * and save and update send only get(0) as "crop_for_subsidy".
     */
    final ArrayList<Integer> alreadySelectedfertilizerCrops = new ArrayList<>();
    /**
     * listOfCrops lists every crop for the sown-crop dialog and is also the table getName uses to
     * turn ids into names. listOfSubsidyCrops lists only the crops a subsidy can be given for.
     */
    final ArrayList<MultiSelectModel> listOfCrops = new ArrayList<>();
    final ArrayList<MultiSelectModel> listOfSubsidyCrops = new ArrayList<>();
    Spinner sp_district, sp_tehsil_name, sp_scheme, sp_item;
    ArrayAdapter<Subsidy_callback.SubsidyProject> subsidyProjectAdapter;
    ArrayAdapter<SubsidyItem> subsidyItemAdapter;

    /**
     * Set either from the "passed_type" index or by matching the edited record's type id.
     * getItems, save and update all read its id, so it must be set before any of them run.
     */
    SubsidyType selected_subsidy_type;
    /**
     * The subsidy crop whose id getItems sends. It is set by the scheme-3 branch, by the prefill
     * of an edited record, and by a choice in the subsidy-crop dialog.
     */
    Subsidy_callback.SubsidyCrop subsidyCrop;
    /**
     * The item chosen in sp_item, or null while the placeholder is selected. Its rate and max_qty
     * drive every amount computed on this screen.
     */
    SubsidyItem subsidyItem;
    /**
     * The record being edited, parsed from "passed_id". When it is non-null, btn_save calls update
     * instead of save, and getItems, the item listener and the district listener all restore its
     * stored values.
     */
    UserSubsidies_callback.UserSubsidies data;
    // The tehsil of the farmer a search found; the district listener selects it in the rebuilt list.
    int searched_tehsil_id = -1;

    /**
     * The two pages of the form. showSecondForm keeps exactly one of them visible, and
     * onBackPressed uses that visibility to know which page is showing.
     */
    View ll_form_01, ll_form_02;

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subsidy);
        // init must run before setUpSpinners, because setUpSpinners attaches adapters and
        // listeners to the spinners that init looks up.
        init();
        setUpSpinners();
        // The crop choices, the item adapter, the scheme list and the scheme listener are created
        // only when subsidy_data is available.
        if (subsidy_data != null) {
            final List<Crop> crop_list = subsidy_data.getCrops();
            // Copies each crop as an (id, name) pair for the multi-select dialog; getName later
            // searches this same list by id.
            for (int i = 0; i < crop_list.size(); i++) {
                Crop crop = crop_list.get(i);
                listOfCrops.add(new MultiSelectModel(crop.getCrop_id(), crop.getCrop_name()));
            }
            List<Subsidy_callback.SubsidyCrop> subsidy_crops = subsidy_data.getSubsidy_crops();
            for (int i = 0; i < subsidy_crops.size(); i++) {
                Subsidy_callback.SubsidyCrop crop = subsidy_crops.get(i);
                listOfSubsidyCrops.add(new MultiSelectModel(crop.getCrop_id(), crop.getCrop_name()));
            }

            // The adapter wraps the itemsList object itself, and getItems clears and refills that
            // same list before calling notifyDataSetChanged, so the spinner shows new items
            // without a new adapter being built.
            subsidyItemAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemsList);
            subsidyItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_item.setAdapter(subsidyItemAdapter);
            // An anonymous subclass whose initializer puts a "Select Scheme" entry first and the
            // server projects after it. The project at index i of subsidy_data therefore sits at
            // spinner position i + 1, which the edit prefill relies on when it calls
            // setSelection(i + 1).
            final List<Subsidy_callback.SubsidyProject> scheme_list = new ArrayList<Subsidy_callback.SubsidyProject>() {{
                Subsidy_callback.SubsidyProject subsidyProject = new Subsidy_callback.SubsidyProject();
                subsidyProject.setSubsidy_project("Select Scheme");
                add(subsidyProject);
                addAll(subsidy_data.getSubsidy_projects());
            }};
            subsidyProjectAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, scheme_list);
            subsidyProjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_scheme.setAdapter(subsidyProjectAdapter);

            // A single watcher instance, so removeTextChangedListener in the other-scheme branch
            // detaches the same object that the scheme-3 branch attached.
            TextWatcher myTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on typing, pasting and deleting alike, as long as some area is left.
                    if (s.length() > 0) {
                        tv_quantity.setText("" + s.toString());
                        // Copies the area into the quantity and recomputes the amount without
                        // adding one. Example: area "5", item rate 100 and max_qty 10 give
                        // quantity 5 and amount 500.
                        calculateAmount(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            // A project id of 3 fixes the subsidy crop to crop id 3, hides the quantity row and
            // makes the quantity follow the total area. Any other scheme, including the
            // placeholder, shows the quantity row and lets the user pick one subsidy crop in a
            // dialog.
            sp_scheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // scheme_list is the list the adapter wraps, so a spinner position indexes it
                    // directly, and position 0 is the placeholder.
                    Subsidy_callback.SubsidyProject scheme = scheme_list.get(position);
                    if (scheme.getSubsidy_project_id() == 3) {
                        for (int j = 0; j < crop_list.size(); j++) {
                            Crop crop = crop_list.get(j);
                            // The matching crop becomes the only subsidy crop, and its click
                            // listener is removed so the field cannot be changed while scheme 3 is
                            // selected.
                            if (crop.getCrop_id() == 3) {
                                alreadySelectedfertilizerCrops.clear();
                                alreadySelectedfertilizerCrops.add(crop.getCrop_id());
                                et_fertilizer_purchased.setText(crop.getCrop_name());
                                et_fertilizer_purchased.setOnClickListener(null);
                                // getItems needs the SubsidyCrop object, not just the Crop, so it
                                // is found by matching ids. When no subsidy crop has the id,
                                // subsidyCrop keeps whatever value it had before.
                                for (int k = 0; k < subsidy_data.getSubsidy_crops().size(); k++) {
                                    if (subsidy_data.getSubsidy_crops().get(k).getCrop_id() == crop.getCrop_id()) {
                                        subsidyCrop = subsidy_data.getSubsidy_crops().get(k);
                                        break;
                                    }
                                }
                                // Reloads the items for this crop and moves the spinner back to
                                // the placeholder; the new entries appear in the list when
                                // getItems' response arrives.
                                getItems(selected_subsidy_type);
                                sp_item.setSelection(0);
                                break;
                            }
                        }
                        // For scheme 3 the quantity is the total area, kept in step by
                        // myTextWatcher, so the plus and minus row is hidden.
                        findViewById(R.id.ll_quantity_row).setVisibility(View.GONE);
                        tv_quantity.setText("" + et_total_area.getText().toString());
                        et_total_area.addTextChangedListener(myTextWatcher);
                    } else {
                        findViewById(R.id.ll_quantity_row).setVisibility(View.VISIBLE);
                        tv_quantity.setText("" + et_total_area.getText().toString());
                        // Without this removal, edits to the area would keep overwriting the
                        // counted quantity after the user switches away from scheme 3.
                        et_total_area.removeTextChangedListener(myTextWatcher);
                        et_fertilizer_purchased.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Limits the choice to one crop and passes true, so a choice here
                                // sets subsidyCrop and reloads the items.
                                showMultiSelectDialog(et_fertilizer_purchased, listOfSubsidyCrops, alreadySelectedfertilizerCrops, 1, true);
                            }
                        });
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Position of the subsidy type in subsidy_data's list, taken from the "passed_type" extra,
        // or -1 when the extra is absent. Types 0 and 2 need a voucher: their receipt row is shown
        // here, and btn_save rejects an empty memo number for them.
        int type_index = getIntent().getIntExtra("passed_type", -1);
        if (type_index != -1 && subsidy_data != null) {
            if (type_index == 0 || type_index == 2) {
                findViewById(R.id.ll_receipt).setVisibility(View.VISIBLE);
            }
            // The index is used directly in the list, so it must lie within the range of
            // subsidy_data's subsidy types.
            selected_subsidy_type = subsidy_data.getSubsidy_types().get(type_index);
            tv_subsidy_type.setText("" + selected_subsidy_type.getSubsidy_type());
        }

        // Position 0 is the placeholder and clears subsidyItem. For scheme 3 the quantity comes
        // from the area. For any other scheme the quantity is reset to "0" and the plus handler
        // adds one, so an item with rate 250 starts at quantity 1 and amount 250, provided max_qty
        // is above 0.
        sp_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    subsidyItem = itemsList.get(position);
                    // Reads the scheme chosen at this moment, because the same item behaves
                    // differently under scheme 3 and under the others.
                    Subsidy_callback.SubsidyProject subsidyProject = (Subsidy_callback.SubsidyProject) sp_scheme.getSelectedItem();
                    if (subsidyProject.getSubsidy_project_id() == 3) {
                        if (et_total_area.getText().toString().length() > 0) {
                            tv_quantity.setText("" + et_total_area.getText().toString());
                            calculateAmount(false);
                        }
                    } else {
                        tv_quantity.setText("0");
                        iv_plus.performClick();
                    }
                    // When the edited record's own item is chosen, its stored quantity and amount
                    // replace the values just computed, so reopening a record shows what was
                    // saved.
                    if (data != null && subsidyItem.getSubsidy_item_id() == data.getSubsidy_item_id()) {
                        tv_quantity.setText("" + data.getQty());
                        et_amount.setText("" + data.getSubsidy_amount());
                    }
                } else {
                    subsidyItem = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        et_issue_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the current date. DatePicker months start at 0, so a picked
                // month index of 2 is written as 3 before Util.pad, in a year/month/day string.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dpd = new DatePickerDialog(AddSubsidyActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                et_issue_date.setText(year + "/" + Util.pad((monthOfYear + 1)) + "/" + Util.pad(dayOfMonth));

                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                dpd.show();
            }
        });
        et_crop_sown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sown-crop dialog allows up to ten crops and passes false, so choosing here
                // changes only the text and never reloads items.
                showMultiSelectDialog(et_crop_sown, listOfCrops, alreadySelectedSwonCrrops, 10, false);
            }
        });

        // Checks the first page in order and stops at the first failure with a toast. The mobile
        // number is optional, but when given its first digit must not be above '4' and it must be
        // exactly nine digits long, which with "03" added makes eleven; for example "4" followed
        // by eight more digits passes.
        findViewById(R.id.btn_next_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String farmer_name = et_farmer_name.getText().toString();
                String farmer_nic_no = et_cnic_number.getText().toString();
                String issue_date = et_issue_date.getText().toString();
                String farmer_mobile_no = et_contact_number.getText().toString();

                if (farmer_name.isEmpty()) {
                    Toast.makeText(AddSubsidyActivity.this, "Farmer name required!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (farmer_nic_no.isEmpty()) {
                    Toast.makeText(AddSubsidyActivity.this, "Farmer cnic required!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!farmer_mobile_no.isEmpty()) {
                    char first_number = farmer_mobile_no.charAt(0);
                    if (first_number > '4') {
                        Toast.makeText(AddSubsidyActivity.this, "Invalid Mobile number!", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (farmer_mobile_no.length() != 9) {
                        Toast.makeText(AddSubsidyActivity.this, "Mobile Number Must be 11 character like: 03451234567", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Position 0 is the "Select Scheme" entry added in scheme_list.
                if (sp_scheme.getSelectedItemPosition() == 0) {
                    Toast.makeText(AddSubsidyActivity.this, "Select Scheme", Toast.LENGTH_SHORT).show();
                    return;
                }
                showSecondForm(true);
            }
        });

        // Rejects the entry when a type 0 or 2 entry has no voucher, or when the subsidy crop, the
        // item or the area is missing. Otherwise it builds a Farmer from the form and starts save
        // or update behind a progress dialog.
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quantity is sent as "qty". The money value
                // comes from et_amount.
                String quantity = tv_quantity.getText().toString();

                String farmer_name = et_farmer_name.getText().toString();
                String farmer_nic_no = et_cnic_number.getText().toString();
                String issue_date = et_issue_date.getText().toString();
                String farmer_mobile_no = "03" + et_contact_number.getText().toString();
                String uc = et_uc.getText().toString();
                String village = et_village.getText().toString();
                String land_hold = et_total_area.getText().toString();
                String cash_memo_no = et_receipt.getText().toString();
                // An empty contact field is sent as eleven zeros; otherwise "03" is put in front
                // of the nine digits. This value becomes the Farmer's mobile number and the
                // "farmer_mobile_no" parameter.
                String land_mobile_number = et_contact_number.getText().toString().isEmpty() ? "00000000000" : "03" + et_contact_number.getText().toString();

                // type_index is captured from onCreate, so the voucher rule follows the type
                // passed in the intent, not a type restored from an edited record.
                if (type_index == 0 || type_index == 2) {
                    if (cash_memo_no.isEmpty()) {
                        Toast.makeText(AddSubsidyActivity.this, "Voucher number required!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (alreadySelectedfertilizerCrops.size() == 0) {
                    Toast.makeText(AddSubsidyActivity.this, "Select subsidy crop!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sp_item.getSelectedItemPosition() == 0) {
                    Toast.makeText(AddSubsidyActivity.this, "Select subsidy item!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_total_area.getText().toString().isEmpty()) {
                    Toast.makeText(AddSubsidyActivity.this, "Enter total farm area!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The id, status, creator and date arguments are fixed at 0 or "". save and update
                // read from this object only the name, mobile, CNIC, issue date, district, tehsil,
                // UC, village, land holding and memo number. District and tehsil come from
                // whatever the spinners hold at the moment of the click.
                final Farmer farmer = new Farmer(0,
                        farmer_name,
                        land_mobile_number,
                        farmer_nic_no,
                        issue_date,
                        ((District) sp_district.getSelectedItem()).getDistrict_id(),
                        ((Tehsil) sp_tehsil_name.getSelectedItem()).getTehsil_id(),
                        uc,
                        village,
                        land_hold,
                        cash_memo_no,
                        0,
                        0,
                        "",
                        "",
                        alreadySelectedSwonCrrops
                );

                // save and update turn this progress dialog into a success or an error dialog, and
                // that dialog is all the user sees of the outcome.
                SweetAlertDialog sadialog = new SweetAlertDialog(AddSubsidyActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Please Wait.");
                sadialog.show();

                // A loaded record means this screen edits it, so update sends its subsidy_id;
                // without one, save creates a new record.
                if (data == null) {
                    save(farmer, quantity, et_amount.getText().toString(), sadialog);
                } else {
                    update(farmer, quantity, et_amount.getText().toString(), sadialog);
                }

            }
        });

        // The search runs only when "03" plus the typed digits comes to exactly 11 characters,
        // which means nine digits were typed.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = "03" + et_contact_number.getText().toString();
                if (number.length() == 11) {
                    searchByNumber(number);
                } else {
                    Toast.makeText(AddSubsidyActivity.this, "Enter complete number for search! ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_search_cnic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cnic = et_cnic_number.getText().toString().replace(" ", "");
                if (cnic.length() == 15) {
                    searchByCNIC(cnic);
                } else {
                    Toast.makeText(AddSubsidyActivity.this, "Enter complete CNIC number for search! ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Adds one only while the quantity is below max_qty. With max_qty 3, a quantity of 2
        // becomes 3 and the amount becomes 3 × rate; the next click shows "Maximum quantity
        // reached!".
        iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateAmount(true);
            }
        });
        // The quantity never drops below 1, and the button does nothing while no item is chosen.
        // Example: quantity 3 at rate 100 becomes 2 with amount 200.
        iv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(tv_quantity.getText().toString());
                if (quantity != 1 && subsidyItem != null) {
                    quantity--;
                    tv_quantity.setText("" + quantity);
                    et_amount.setText("" + (quantity * subsidyItem.getRate()));
                }
            }
        });
        // The prefill runs after every listener is attached, so the scheme and item listeners see
        // data already set when the selections made below reach them.
        String passed_data = getIntent().getStringExtra("passed_id");
        if (passed_data != null && !passed_data.isEmpty()) {
            data = new Gson().fromJson(passed_data, UserSubsidies_callback.UserSubsidies.class);
            Log.d("debugging", "num = " + data.getFarmer_nic_no());
            // The stored CNIC has its dashes removed before it is placed in the masked field.
            String cnic = data.getFarmer_nic_no().replaceAll("-", "").trim();
            et_cnic_number.setMaskedText(cnic);
            et_issue_date.setText("" + data.getIssue_date());
            // Keeps the last nine characters, so an eleven-digit stored number that starts with
            // "03" loses those two digits and fits the nine-digit field.
            et_contact_number.setText(data.getFarmer_mobile_no().substring(data.getFarmer_mobile_no().length() - 9));
            et_farmer_name.setText(data.getFarmer_name());
            et_uc.setText(data.getUc());
            et_village.setText(data.getVillage());
            // The sown crops are reset and then restored from the record; their names are looked
            // up in listOfCrops.
            alreadySelectedSwonCrrops.clear();
            if (data.getCrops() != null) {
                et_crop_sown.setText(getSelectedDataString(data.getCrops()));
                alreadySelectedSwonCrrops.addAll(data.getCrops());
            }
            // subsidyCrop is restored before the type loop below because the getItems call there
            // reads subsidyCrop's id; with the two loops swapped, getItems would run without the
            // record's crop.
            for (int i = 0; i < subsidy_data.getSubsidy_crops().size(); i++) {
                if (subsidy_data.getSubsidy_crops().get(i).getCrop_id() == data.getCrop_id()) {
                    subsidyCrop = subsidy_data.getSubsidy_crops().get(i);
                    et_fertilizer_purchased.setText(subsidyCrop.getCrop_name());
                    alreadySelectedfertilizerCrops.add(subsidyCrop.getCrop_id());
                    break;
                }
            }
            for (int i = 0; i < subsidy_data.getSubsidy_types().size(); i++) {
                SubsidyType type = subsidy_data.getSubsidy_types().get(i);
                if (type.getSubsidy_type_id() == data.getSubsidy_type_id()) {
                    selected_subsidy_type = type;
                    tv_subsidy_type.setText("" + selected_subsidy_type.getSubsidy_type());
                    // Because data is set, getItems' response also selects the record's stored
                    // item.
                    getItems(selected_subsidy_type);
                    break;
                }
            }
            et_total_area.setText(data.getLand_hold());
            et_receipt.setText(data.getCash_memo_no());
            for (int i = 0; i < subsidy_data.getSubsidy_projects().size(); i++) {
                if (data.getSubsidy_project_id() == subsidy_data.getSubsidy_projects().get(i).getSubsidy_project_id()) {
                    // Adds one to skip the "Select Scheme" entry. The scheme listener then fires,
                    // and for project 3 it replaces the subsidy crop with crop id 3 and reloads
                    // the items.
                    sp_scheme.setSelection(i + 1);
                }
            }
            Button btn_save = findViewById(R.id.btn_save);
            btn_save.setText("update");
        }
    }

    /**
     * Parses the current quantity and leaves everything unchanged while no item is chosen. Below
     * max_qty it adds one when isManualSelection is true and sets amount = quantity × rate;
     * otherwise it only shows a toast. In area mode, an area equal to max_qty, say 10 with max_qty
     * 10, shows the toast and leaves the amount as it was.
     */
    private void calculateAmount(boolean isManualSelection) {
        int quantity = Integer.parseInt(tv_quantity.getText().toString());
        if (subsidyItem != null) {
            if (quantity < subsidyItem.getMax_qty()) {
                if (subsidyItem != null) {
                    if (isManualSelection) quantity++;
                    tv_quantity.setText("" + quantity);
                    et_amount.setText("" + (quantity * subsidyItem.getRate()));
                }
            } else {
                Util.showToast(AddSubsidyActivity.this, "Maximum quantity reached!");
            }
        }
    }

    /**
     * Posts the type id and the subsidy crop id. A non-empty response rebuilds itemsList as the
     * placeholder followed by the parsed items and refreshes the spinner; when editing, it then
     * selects the stored item, starting its search at index 1 to skip the placeholder. An empty
     * response only shows a toast and leaves the list as it was, and errors are only logged.
     */
    private void getItems(SubsidyType selected_subsidy_type) {
        Map<String, String> params = Util.getParams();
        params.put("subsidy_type_id", "" + selected_subsidy_type.getSubsidy_type_id());
        // subsidyCrop must be set before this call because its id is read here.
        params.put("crop_id", "" + subsidyCrop.getCrop_id());

        AppController.getInstance().requestData(Request.Method.POST, Constant.getSubsidyItems, response -> {
            Log.d(TAG, "getSubsidyItems response = " + response);
            // Only an empty body counts as no data; a body of "[]" parses to no items and leaves
            // just the placeholder.
            if (!response.isEmpty()) {
                itemsList.clear();
                SubsidyItem subsidyItem = new SubsidyItem();
                subsidyItem.setSubsidy_item("Select Subsidy Item");
                itemsList.add(subsidyItem);
                Gson gson = new Gson();
                Type feedType = new TypeToken<List<SubsidyItem>>() {
                }.getType();
                itemsList.addAll(gson.fromJson(response, feedType));
                subsidyItemAdapter.notifyDataSetChanged();
                if (data != null) {
                    for (int i = 1; i < itemsList.size(); i++) {
                        SubsidyItem item = itemsList.get(i);
                        if (item.getSubsidy_item_id() == data.getSubsidy_item_id()) {
                            sp_item.setSelection(i);
                            break;
                        }
                    }
                }
            } else {
                Toast.makeText(AddSubsidyActivity.this, "No data found!", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    Log.d(TAG, "search error response = " + jsonError);
                }
            }
        }, params);
    }


    /**
     * Posts the full eleven-character number. A body of exactly "[]" means no match and opens an
     * error dialog; any other body is parsed as a single Farmer whose fields fill the form.
     */
    private void searchByNumber(String number) {
        Map<String, String> params = Util.getParams();
        params.put("farmer_mobile_no", number);
        AppController.getInstance().requestData(Request.Method.POST, Constant.search_farmer_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "search response = " + response);
                if (!response.equals(("[]"))) {
                    Farmer farmer = new Gson().fromJson(response, Farmer.class);

                    et_farmer_name.setText(farmer.farmer_name);
                    et_cnic_number.setText(farmer.farmer_nic_no);
                    et_issue_date.setText("" + farmer.issue_date);

                    // Selecting another district rebuilds the tehsil list in its listener, which then
                    // selects searched_tehsil_id. The position computed below serves the same district.
                    searched_tehsil_id = farmer.tehsil_id;
                    setSelectedDistrict(sp_district, farmer.district_id);
                    // Keeps the last matching position; when the tehsil is not in the filtered
                    // list, pos stays -1.
                    int pos = -1;
                    for (int i = 0; i < filteredTehsilList.size(); i++) {
                        if (filteredTehsilList.get(i).getTehsil_id() == farmer.tehsil_id) {
                            pos = i;
                        }
                    }
                    sp_tehsil_name.setSelection(pos);

                    et_uc.setText(farmer.uc);
                    et_village.setText(farmer.village);

                    if (farmer.crops != null)
                        et_crop_sown.setText(getSelectedDataString(farmer.crops));
                    alreadySelectedSwonCrrops.clear();
                    if (farmer.crops != null) {
                        et_crop_sown.setText(getSelectedDataString(farmer.crops));
                        alreadySelectedSwonCrrops.addAll(farmer.crops);
                    }
                    // land_hold goes into the total-area field, which for scheme 3 also drives the
                    // quantity through myTextWatcher.
                    et_total_area.setText(farmer.land_hold);
                } else {
                    SweetAlertDialog sad = new SweetAlertDialog(AddSubsidyActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Record search")
                            .setContentText("Record not found");
                    sad.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    Log.d(TAG, "search error response = " + jsonError);
                }
            }
        }, params);
    }

    /**
     * Works like searchByNumber, but sends the CNIC with spaces removed and also fills the mobile
     * field from the record.
     */
    private void searchByCNIC(String number) {
        Map<String, String> params = Util.getParams();
        params.put("farmer_nic_no", number);
        AppController.getInstance().requestData(Request.Method.POST, Constant.search_cnic_farmer_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "search response = " + response);
                if (!response.equals(("[]"))) {
                    Farmer farmer = new Gson().fromJson(response, Farmer.class);
                    et_issue_date.setText("" + farmer.issue_date);
                    // Keeps the last nine characters of the stored mobile to match the field,
                    // which holds only the digits after "03".
                    et_contact_number.setText(farmer.farmer_mobile_no.substring(farmer.farmer_mobile_no.length() - 9, farmer.farmer_mobile_no.length()));
                    et_farmer_name.setText(farmer.farmer_name);
                    searched_tehsil_id = farmer.tehsil_id;
                    setSelectedDistrict(sp_district, farmer.district_id);
                    int pos = -1;
                    for (int i = 0; i < filteredTehsilList.size(); i++) {
                        if (filteredTehsilList.get(i).getTehsil_id() == farmer.tehsil_id) {
                            pos = i;
                        }
                    }
                    sp_tehsil_name.setSelection(pos);
                    et_uc.setText(farmer.uc);
                    et_village.setText(farmer.village);
                    alreadySelectedSwonCrrops.clear();
                    if (farmer.crops != null) {
                        et_crop_sown.setText(getSelectedDataString(farmer.crops));
                        alreadySelectedSwonCrrops.addAll(farmer.crops);
                    }
                    et_total_area.setText(farmer.land_hold);
                } else {
                    SweetAlertDialog sad = new SweetAlertDialog(AddSubsidyActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Record search")
                            .setContentText("Record not found");
                    sad.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    Log.d(TAG, "search error response = " + jsonError);
                }
            }
        }, params);
    }


    /**
     * One farmer record. Gson fills it from search responses by matching these field names to the
     * JSON keys, and btn_save builds one from the form for save and update to read.
     */
    public class Farmer {
        int subsidy_farmer_id;
        String farmer_name, farmer_mobile_no, farmer_nic_no, issue_date;
        int district_id;
        int tehsil_id;
        String uc;
        String village;
        String land_hold;
        String cash_memo_no;
        int status;
        int created_by;
        String created_date;
        String last_updated;
        /**
         * Crop ids. A search copies them into alreadySelectedSwonCrrops and shows their names
         * through getSelectedDataString.
         */
        List<Integer> crops;

        public Farmer(int subsidy_farmer_id, String farmer_name, String farmer_mobile_no, String farmer_nic_no, String issue_date, int district_id, int tehsil_id, String uc, String village, String land_hold, String cash_memo_no, int status, int created_by, String created_date, String last_updated, List<Integer> crops) {
            this.subsidy_farmer_id = subsidy_farmer_id;
            this.farmer_name = farmer_name;
            this.farmer_mobile_no = farmer_mobile_no;
            this.farmer_nic_no = farmer_nic_no;
            this.issue_date = issue_date;
            this.district_id = district_id;
            this.tehsil_id = tehsil_id;
            this.uc = uc;
            this.village = village;
            this.land_hold = land_hold;
            this.cash_memo_no = cash_memo_no;
            this.status = status;
            this.created_by = created_by;
            this.created_date = created_date;
            this.last_updated = last_updated;
            this.crops = crops;
        }
    }

    /**
     * Shows a multi-select dialog that requires at least one pick and allows at most max. On
     * submit it writes the dialog's text into editText. When calculateAmount is true it also makes
     * the first picked crop the subsidy crop, reloads the items, moves the item spinner back to
     * the placeholder, resets the quantity to "0" and calls the plus handler, which adds one only
     * when subsidyItem is still set.
     */
    private void showMultiSelectDialog(EditText editText, ArrayList<MultiSelectModel> listOfCrops, ArrayList<Integer> alreadySelectedCrrops, final int max, final boolean calculateAmount) {
        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Select Crops") //setting title for dialog
                .titleSize(18)
                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(1) //you can set minimum checkbox selection limit (Optional)
                .setMaxSelectionLimit(max) //you can set maximum checkbox selection limit (Optional)
                .preSelectIDsList(alreadySelectedCrrops) //List of ids that you need to be selected
                .multiSelectList(listOfCrops) // the multi select model list with ids and name
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        if (calculateAmount) {
                            // Only the first picked id is used, which suits the subsidy-crop
                            // dialog since it allows a single choice.
                            for (int i = 0; i < subsidy_data.getSubsidy_crops().size(); i++) {
                                if (subsidy_data.getSubsidy_crops().get(i).getCrop_id() == selectedIds.get(0)) {
                                    subsidyCrop = subsidy_data.getSubsidy_crops().get(i);
                                    break;
                                }
                            }
                            getItems(selected_subsidy_type);
                            sp_item.setSelection(0);
                            tv_quantity.setText("0");
                            iv_plus.performClick();
                        }
                        editText.setText(dataString);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Dialog cancelled");
                    }
                });
        multiSelectDialog.show(getSupportFragmentManager(), "multiSelectDialog");
    }

    private void calculateTotalAmount(Collection<String> dataString) {
        JSONArray tokens_array = new JSONArray();
        Iterator<String> it = dataString.iterator();
        while (it.hasNext()) {
            tokens_array.put(it.next());
        }
        Map<String, String> params = Util.getParams();
        params.put("token", "" + tokens_array);

        AppController.getInstance().requestData(Request.Method.POST, Constant.token_rate_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "response = " + response);
                et_amount.setText(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    Log.d(TAG, "search error response = " + jsonError);
                }
            }
        }, params);
    }


    /**
     * Builds a new parameter map from the spinners, the Farmer and the selection lists. The sown
     * crops go out as a JSON array string, so ids 4 and 7 are sent as "[4,7]".
     */
    private void save(final Farmer farmer, String quantity, final String subsidy_amount, SweetAlertDialog sadialog) {

        Map<String, String> params = new HashMap<>();

        params.put("subsidy_type_id", "" + selected_subsidy_type.getSubsidy_type_id());
        params.put("subsidy_item_id", "" + ((SubsidyItem) sp_item.getSelectedItem()).getSubsidy_item_id());
        params.put("subsidy_project_id", "" + ((Subsidy_callback.SubsidyProject) sp_scheme.getSelectedItem()).getSubsidy_project_id());
        params.put("farmer_name", farmer.farmer_name);
        params.put("farmer_mobile_no", farmer.farmer_mobile_no);
        params.put("farmer_nic_no", farmer.farmer_nic_no);
        params.put("issue_date", farmer.issue_date);
        params.put("district_id", "" + farmer.district_id);
        params.put("tehsil_id", "" + farmer.tehsil_id);
        params.put("uc", farmer.uc);
        params.put("village", farmer.village);
        params.put("land_hold", farmer.land_hold);
        params.put("crop_for_subsidy", "" + String.valueOf(alreadySelectedfertilizerCrops.get(0)));
        params.put("qty", quantity);
        params.put("subsidy_amount", subsidy_amount);
        params.put("user_id", "" + mUser.getUser_id());
        JSONArray crops_array = new JSONArray();
        for (Integer crop : alreadySelectedSwonCrrops) {
            crops_array.put(crop);
        }
        params.put("crop_id", "" + crops_array);
        params.put("cash_memo_no", "" + farmer.cash_memo_no);
        Log.d(TAG, "Add subsidy input -> " + params.toString());

        String post_url = Constant.save_subsidy_farmer_url;

        // Expects a JSON body with "success" and "message". On success the dialog's confirm button
        // closes the screen; otherwise the dialog shows an error. The message appears in both the
        // dialog and a toast, while an unreadable body or a network failure only switches the
        // dialog to the error type.
        AppController.getInstance().requestData(Request.Method.POST, post_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "search response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        sadialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sadialog.setTitleText("Success")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        finish();
                                    }
                                });
                    } else {
                        sadialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        sadialog.setTitleText("Error");
                    }
                    sadialog.setContentText(jsonObject.getString("message"));
                    Toast.makeText(AddSubsidyActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    sadialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    Log.d(TAG, "search error response = " + jsonError);
                }
                sadialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        }, params);

    }

    /**
     * Same parameters as save plus the edited record's subsidy_id, posted to the edit URL; the
     * response is handled the same way.
     */
    private void update(final Farmer farmer, String quantity, final String subsidy_amount, SweetAlertDialog sadialog) {

        Map<String, String> params = new HashMap<>();

        params.put("subsidy_id", "" + data.getSubsidy_id());
        params.put("subsidy_type_id", "" + selected_subsidy_type.getSubsidy_type_id());
        params.put("subsidy_item_id", "" + ((SubsidyItem) sp_item.getSelectedItem()).getSubsidy_item_id());
        params.put("subsidy_project_id", "" + ((Subsidy_callback.SubsidyProject) sp_scheme.getSelectedItem()).getSubsidy_project_id());
        params.put("farmer_name", farmer.farmer_name);
        params.put("farmer_mobile_no", farmer.farmer_mobile_no);
        params.put("farmer_nic_no", farmer.farmer_nic_no);
        params.put("issue_date", farmer.issue_date);
        params.put("district_id", "" + farmer.district_id);
        params.put("tehsil_id", "" + farmer.tehsil_id);
        params.put("uc", farmer.uc);
        params.put("village", farmer.village);
        params.put("land_hold", farmer.land_hold);
        params.put("crop_for_subsidy", "" + String.valueOf(alreadySelectedfertilizerCrops.get(0)));
        params.put("qty", quantity);
        params.put("subsidy_amount", subsidy_amount);
        params.put("user_id", "" + mUser.getUser_id());
        JSONArray crops_array = new JSONArray();
        for (Integer crop : alreadySelectedSwonCrrops) {
            crops_array.put(crop);
        }
        params.put("crop_id", "" + crops_array);
        params.put("cash_memo_no", "" + farmer.cash_memo_no);
        Log.d(TAG, "Add subsidy input -> " + params.toString());

        String post_url = Constant.edit_subsidy_farmer_url;

        AppController.getInstance().requestData(Request.Method.POST, post_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "edit response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        sadialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sadialog.setTitleText("Success")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        finish();
                                    }
                                });
                    } else {
                        sadialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        sadialog.setTitleText("Error");
                    }
                    sadialog.setContentText(jsonObject.getString("message"));
                    Toast.makeText(AddSubsidyActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    sadialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    Log.d(TAG, "search error response = " + jsonError);
                }
                sadialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        }, params);

    }

    /**
     * Attaches the district adapter to districtsList and loads the districts when that list is
     * empty, refreshing the adapter once they arrive. The tehsil spinner starts on the full list
     * until the district listener swaps in the filtered one. getAllTehsil is called last so that
     * the tehsil adapter and the district listener already exist when its response arrives.
     */
    private void setUpSpinners() {

        districtDataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district.setAdapter(districtDataAdapter);

        if (subsidy_data != null) {
            List<Subsidy_callback.SubsidyCrop> crops_list = new ArrayList<>(subsidy_data.getSubsidy_crops());
            Subsidy_callback.SubsidyCrop selectSubsidyCrop = new Subsidy_callback.SubsidyCrop();
            selectSubsidyCrop.setCrop_name("Select Crop");
            crops_list.add(0, selectSubsidyCrop);
        }
        if (districtsList.size() == 0) {
            loadDistricts(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    districtDataAdapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                }
            });
        }

        tehsilDataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, tehsilList);
        tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_tehsil_name.setAdapter(tehsilDataAdapter);

        // Each district selection rebuilds filteredTehsilList from tehsilList, so it shows nothing
        // until the tehsils have arrived; getAllTehsil then selects a district, which runs this
        // listener again with the full list loaded.
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                filteredTehsilList.clear();
                for (Tehsil tehsil : tehsilList) {
                    if (tehsil.getDistrict_id() == districtsList.get(position).getDistrict_id()) {
                        filteredTehsilList.add(tehsil);
                    }
                }
                // A new adapter replaces the field's value each time, so tehsilDataAdapter always
                // refers to the adapter the spinner is using now.
                tehsilDataAdapter = new ArrayAdapter(AddSubsidyActivity.this, android.R.layout.simple_spinner_item, filteredTehsilList);
                tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_tehsil_name.setAdapter(tehsilDataAdapter);

                // When editing, or after a search, reselects that tehsil within the filtered list.
                if (data != null || searched_tehsil_id != -1) {
                    int pos = -1;
                    for (int i = 0; i < filteredTehsilList.size(); i++) {
                        // The edited record's tehsil takes priority over a search result. With no
                        // record and searched_tehsil_id 12, the tehsil with id 12 is selected if
                        // it belongs to this district; otherwise the selection stays as the new
                        // adapter set it.
                        if (filteredTehsilList.get(i).getTehsil_id() == (data != null ? data.getTehsil_id() : searched_tehsil_id)) {
                            pos = i;
                        }
                    }
                    if (pos != -1) sp_tehsil_name.setSelection(pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        getAllTehsil();

    }

    /**
     * Looks up every view this screen uses, so it must run before any other setup touches them.
     */
    private void init() {
        ll_form_01 = findViewById(R.id.ll_form_01);
        ll_form_02 = findViewById(R.id.ll_form_02);
        et_issue_date = findViewById(R.id.et_date);
        et_farmer_name = findViewById(R.id.et_farmer_name);
        et_cnic_number = findViewById(R.id.et_cnic_number);
        et_contact_number = findViewById(R.id.et_contact_number);
        et_uc = findViewById(R.id.et_uc);
        et_village = findViewById(R.id.et_village);
        et_crop_sown = findViewById(R.id.et_crop_sown);
        et_total_area = findViewById(R.id.et_total_area);
        et_receipt = findViewById(R.id.et_receipt);
        et_fertilizer_purchased = findViewById(R.id.et_fertilizer_purchased);
        et_amount = findViewById(R.id.et_amount);
        iv_search = findViewById(R.id.iv_search);
        tv_quantity = findViewById(R.id.tv_quantity);
        iv_plus = findViewById(R.id.iv_plus);
        iv_minus = findViewById(R.id.iv_minus);
        iv_search_cnic = findViewById(R.id.iv_search_cnic);
        sp_district = findViewById(R.id.sp_district);
        sp_tehsil_name = findViewById(R.id.sp_tehsil_name);
        tv_subsidy_type = findViewById(R.id.tv_subsidy_type);
        sp_scheme = findViewById(R.id.sp_scheme);
        sp_item = findViewById(R.id.sp_item);
    }

    /**
     * true shows the second page and hides the first; false does the reverse.
     */
    private void showSecondForm(boolean show) {
        if (show) {
            ll_form_01.setVisibility(View.GONE);
            ll_form_02.setVisibility(View.VISIBLE);
        } else {
            ll_form_02.setVisibility(View.GONE);
            ll_form_01.setVisibility(View.VISIBLE);
        }
    }


    private void getAllUC() {
        StringRequest getRequest = new StringRequest(
                Request.Method.GET, Constant.uc_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONArray unionCouncils = new JSONObject(response).getJSONArray("union_councils");
                            for (int i = 0; i < unionCouncils.length(); i++) {
                                JSONObject object = unionCouncils.getJSONObject(i);
                                unionCouncilList.add(new UnionConsil(object.getInt("unioncouncil_id"),
                                        object.getInt("district_id"),
                                        object.getInt("tehsil_id"),
                                        object.getString("unioncouncil_name")));
                            }
                            getAllTehsil();
                            unionCouncilDataAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        });
        AppController.getInstance().addToRequestQueue(getRequest);
    }

    /**
     * Appends each entry of the "tehsils" array to tehsilList and refreshes the current adapter.
     * It then selects the edited record's district, or the user's own when not editing; that call
     * sits outside the try block, so it runs even when parsing fails.
     */
    private void getAllTehsil() {
        StringRequest getRequest = new StringRequest(
                Request.Method.GET, Constant.tehsils_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONArray tehsils = new JSONObject(response).getJSONArray("tehsils");
                            for (int i = 0; i < tehsils.length(); i++) {
                                JSONObject object = tehsils.getJSONObject(i);
                                tehsilList.add(new Tehsil(object.getInt("tehsil_id"),
                                        object.getString("tehsil_name"),
                                        object.getInt("district_id")));
                            }
                            tehsilDataAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Selecting the district runs the district listener, which builds the
                        // filtered tehsils and restores the record's tehsil.
                        if (data != null)
                            setSelectedDistrict(sp_district, data.getDistrict_id());
                        else
                            setSelectedDistrict(sp_district, mUser.getDistrict_id());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");

            }
        });
        AppController.getInstance().addToRequestQueue(getRequest);
    }


    /**
     * Joins the crop names with ", " and then drops the first character, so ids whose names are A
     * and B give " A, B"; an empty list gives "".
     */
    private String getSelectedDataString(List<Integer> crops) {
        String dataString = "";
        for (int i = 0; i < crops.size(); i++) {
            dataString = dataString + ", " + getName(crops.get(i));
        }
        if (dataString.length() > 0) {
            dataString = dataString.substring(1);
        }
        return dataString;
    }

    /**
     * Searches listOfCrops in a linear pass and returns null for an id it does not contain, which
     * getSelectedDataString then writes out as "null".
     */
    private String getName(Integer crop_id) {
        for (int i = 0; i < listOfCrops.size(); i++) {
            if (crop_id == listOfCrops.get(i).getId()) {
                return listOfCrops.get(i).getName();
            }
        }
        return null;
    }

    private boolean checkForSelection(Integer crop_id) {
        boolean selected = false;
        for (int i = 0; i < listOfCrops.size(); i++) {
            if (crop_id == listOfCrops.get(i).getId()) {
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Back on the second page returns to the first page and keeps what has been entered; on the
     * first page it leaves the screen as usual.
     */
    @Override
    public void onBackPressed() {
        if (ll_form_02.getVisibility() == View.VISIBLE) {
            showSecondForm(false);
        } else {
            super.onBackPressed();
        }
    }
}

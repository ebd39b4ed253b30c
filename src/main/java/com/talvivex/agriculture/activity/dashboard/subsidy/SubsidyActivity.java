/*
 * Lists a user's subsidy entries in a paged list and lets the user search, filter, add, edit,
 * delete and verify them against the server. The no-argument loadSubsidyData pages forward, using
 * lastId as a cursor appended to the list URL. searchSubsidies instead clears the list and posts
 * one search field. Both unwrap the response's "result" object, parse it with Gson into
 * subsidy_data and show the returned total. Row taps open dialogs that call verifySubsidy,
 * freeFungicide or deleteSubsidy, each of which may update or remove that row and refresh the
 * shared adapter. Screens started for a result report back to onActivityResult, which resets
 * lastId, filter and the list before reloading.
 */
package com.talvivex.agriculture.activity.dashboard.subsidy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialogSwitch;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.github.clans.fab.FloatingActionMenu;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.gson.Gson;
import com.paging.listview.PagingListView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.SubsidyAdapter;
import com.talvivex.agriculture.adapter.SubsidyItemAdapter;
import com.talvivex.agriculture.model.subsidy.Subsidy;
import com.talvivex.agriculture.model.subsidy.UserSubsidies_callback;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, from which the inherited mUser comes. Its user id goes out as user_id in
 * every request here except freeFungicide.
 */
public class SubsidyActivity extends BaseActivity {
    /**
     * Log tag shared by every Log and VolleyLog call in the activity.
     */
    private static final String TAG = "debugging";
    SubsidyAdapter adapter;
    /**
     * Backing list of the paged adapter. Page loads append to it, searches and onActivityResult
     * clear it, and deleteSubsidy removes from it, so adapter must be notified after each change.
     */
    List<UserSubsidies_callback.UserSubsidies> subsidy_data = new ArrayList<>();
    PagingListView rv_subsidy;
    RecyclerView rv_subsidy_item;
    List<Subsidy> subsidy_items = new ArrayList<>();
    /**
     * Built only inside the success callback of the two-callback loadSubsidyData in onCreate,
     * which also replaces subsidy_items. item_adapter stays null until that callback runs.
     */
    SubsidyItemAdapter item_adapter;
    RadioButton rb_subsidies;
    RadioButton rb_subsidy_items;
    Button btn_search;
    Button btn_filter;
    TextView tv_this_month;
    MaskedEditText et_cnic_number;
    CardView cv_total;
    /**
     * Search row that hideSearch hides or shows together with cv_total.
     */
    View ll_cnic_search;
    // search mode: 0 = mobile number, 1 = CNIC, 2 = farmer name
    int selectedRadio = 1;
    /**
     * Its listener keeps selectedRadio in step with the checked button and shows only the input
     * for that mode.
     */
    RadioGroup rg_search_type;
    TextInputLayout til_mobile_number;
    TextInputLayout til_farmer_name;
    /**
     * Paging cursor: the subsidy_id of the last row in subsidy_data, appended as text to
     * copy_subsidy_url. A value of 0 asks for the first page, and onActivityResult resets it to 0.
     */
    int lastId = 0;
    /**
     * Type filter returned by the filter screen. The empty string means no subsidy_type_id
     * parameter is sent.
     */
    String filter = "";

        /**
         * Binds views, wires the dialogs and menus, then starts the item load. It never calls the
         * no-argument loadSubsidyData itself, so subsidy rows arrive through the paging listener
         * or through onActivityResult.
         */
        @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_subsidy);
            rv_subsidy = findViewById(R.id.rv_subsidy);
            rv_subsidy_item = findViewById(R.id.rv_subsidy_item);
            rb_subsidies = findViewById(R.id.rb_subsidies);
            rb_subsidy_items = findViewById(R.id.rb_subsidy_items);
            btn_search = findViewById(R.id.btn_search);
            btn_filter = findViewById(R.id.btn_filter);
            tv_this_month = findViewById(R.id.tv_this_month);
            et_cnic_number = findViewById(R.id.et_cnic_number);
            cv_total = findViewById(R.id.cv_total);
            ll_cnic_search = findViewById(R.id.ll_cnic_search);
            rg_search_type = findViewById(R.id.rg_search_type);
            til_mobile_number = findViewById(R.id.til_mobile_number);
            til_farmer_name = findViewById(R.id.til_farmer_name);

            adapter = new SubsidyAdapter(subsidy_data, new SubsidyAdapter.ItemClickListener() {
                @Override
                public void itemClickListener(int position, UserSubsidies_callback.UserSubsidies item) {


                    // Built once and shared by all four dialog variants below. Fields are joined
                    // with newlines so that each one shows on its own line.
                    String content = "Mobile # : "+item.getFarmer_mobile_no()+"\nType : "+item.getSubsidy_type()+"\nQuantity : "+item.getQty()+"\nAmount : "+item.getSubsidy_amount()+"\nCrop : "+item.getCrop_name();
                    // verify 0 marks an unverified row, and only then does the dialog offer Verify
                    // and Cancel. Verified rows get a dialog with no Verify button.
                    if(item.getVerify()==0){
                        // subsidy_type_id 3 gets the switch dialog with the Free Fungicide toggle,
                        // and other types get a plain dialog. The switch starts checked when
                        // free_fungicide is 1.
                        if(item.getSubsidy_type_id()==3){
                            new SweetAlertDialogSwitch(SubsidyActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(item.getFarmer_name())
                                    .setContentText(content).setConfirmText("Verify")
                                    .setConfirmClickListener(new SweetAlertDialogSwitch.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialogSwitch sweetAlertDialog) {
                                            // The lambda parameter is a SweetAlertDialogSwitch, so
                                            // Java picks the verifySubsidy overload that takes
                                            // that type.
                                            verifySubsidy(item,sweetAlertDialog);
                                        }
                                    }).setCancelText("Cancel").showCancelButton(true).setCancelClickListener(new SweetAlertDialogSwitch.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialogSwitch sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }).setSwitchText("Free Fungicide").setSwitchCheck(item.getFree_fungicide()==1).setCheckChangeListener(new SweetAlertDialogSwitch.OnSweetCheckChangeListener() {
                                @Override
                                public void onCheckChange(SweetAlertDialogSwitch sweetAlertDialog, boolean isChecked) {
                                    // Each toggle posts straight away, separately from Verify, and
                                    // passes the new checked state.
                                    freeFungicide(item, sweetAlertDialog, isChecked);
                                }
                            })
                                    .show();
                        }else {
                            new SweetAlertDialog(SubsidyActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(item.getFarmer_name())
                                    .setContentText(content).setConfirmText("Verify")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Here the parameter is a plain SweetAlertDialog, so
                                            // the other verifySubsidy overload is chosen.
                                            verifySubsidy(item,sweetAlertDialog);
                                        }
                                    }).setCancelText("Cancel").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();
                        }
                    } else{
                        // Verified rows of type 3 still allow Free Fungicide to be toggled, but
                        // they show neither a Verify nor a Cancel button.
                        if(item.getSubsidy_type_id()==3){
                            new SweetAlertDialogSwitch(SubsidyActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(item.getFarmer_name())
                                    .setContentText(content).showCancelButton(false).setSwitchText("Free Fungicide").setSwitchCheck(item.getFree_fungicide()==1).setCheckChangeListener(new SweetAlertDialogSwitch.OnSweetCheckChangeListener() {
                                @Override
                                public void onCheckChange(SweetAlertDialogSwitch sweetAlertDialog, boolean isChecked) {
                                    freeFungicide(item, sweetAlertDialog, isChecked);
                                }
                            })
                                    .show();
                        }else {
                            new SweetAlertDialog(SubsidyActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText(item.getFarmer_name())
                                    .setContentText(content).showCancelButton(false)
                                    .show();
                        }


                    }
                }

                @Override
                public void editClickListener(int position, UserSubsidies_callback.UserSubsidies item) {
                    Intent i = new Intent(SubsidyActivity.this,AddSubsidyActivity.class);
                    // Only subsidy_type_id 2 gets a passed_type, with the value 0 that the
                    // fertilizer menu entry also sends. Other types start the screen without
                    // passed_type.
                    if(item.getSubsidy_type_id()==2){
                        i.putExtra("passed_type",0);
                    }
                    // The whole row is sent as Gson JSON under passed_id. Request code 1001 makes
                    // onActivityResult reload from the first page whatever the result code.
                    startActivityForResult(i.putExtra("passed_id",new Gson().toJson(item)),1001);

                }

                @Override
                public void deleteClickListener(int position, UserSubsidies_callback.UserSubsidies item) {
                    // Deletion runs only from the confirm button. deleteSubsidy then reuses this
                    // same dialog for progress and for the result.
                    new SweetAlertDialog(SubsidyActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are sure to delete!")
                            .setContentText(item.getFarmer_name()+" "+item.getFarmer_nic_no())
                            .setConfirmText("Yes, Delete")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    deleteSubsidy(item,sDialog);
                                }
                            })
                            .showCancelButton(true)
                            .setCancelText("Cancel").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                            .show();
                }
            });
            rv_subsidy.setAdapter(adapter);
            // Paging starts enabled. setHasMoreItems(false) is set only when a response has no
            // rows, and onActivityResult turns it back to true.
            rv_subsidy.setHasMoreItems(true);
            // Called by the list when it wants the next page. loadSubsidyData marks the list as
            // loading before it posts.
            rv_subsidy.setPagingableListener(() -> {
                Log.d(TAG, "load more");
                loadSubsidyData();
            });


            btn_search.setOnClickListener(view -> {
               String client =  "";
               // Every search mode goes through searchSubsidies. Only the parameter key sent to the
               // server differs.
               switch (selectedRadio){
                   case 0:
                        client = til_mobile_number.getEditText().getText().toString().trim();
                        // Counts characters after trim: an 11-character entry is searched, while a
                        // 10- or 12-character entry only shows the toast.
                        if(client.length()==11){

                            searchSubsidies(client);
                        }else {
                            Toast.makeText(this, "11 digit mobile number required!", Toast.LENGTH_SHORT).show();
                        }

                   break;
                   case 1 :
                       client = et_cnic_number.getText().toString().trim();
                       // The length counts every character of the masked field text, separators
                       // included. Any length other than 15 shows the toast.
                       if(client.length()==15){

                           searchSubsidies(client);
                       }else {
                           Toast.makeText(this, "|Valid CNIC number required!", Toast.LENGTH_SHORT).show();
                       }
                   break;

                   case 2 :
                       client = til_farmer_name.getEditText().getText().toString().trim();
                       // Names need at least 3 characters: "abc" is searched, "ab" is rejected.
                       if(client.length()>2){

                           searchSubsidies(client);
                       }else {
                           Toast.makeText(this, "Name required!", Toast.LENGTH_SHORT).show();
                       }
                   break;
               }

            });

            // The TID screen shares request code 1002 with the filter screen. Its RESULT_OK
            // "result" extra is therefore also read into filter in onActivityResult.
            findViewById(R.id.btn_search_tid).setOnClickListener(view -> {
                startActivityForResult(new Intent(SubsidyActivity.this,TIDActivity.class),1002);
            });

            btn_filter.setOnClickListener(view -> startActivityForResult(new Intent(SubsidyActivity.this,SubsidyFilterActivity.class),1002));
            // Starts on the subsidy list. setChecked does not call the click listeners set below,
            // so no view visibility changes here.
            rb_subsidies.setChecked(true);

            FloatingActionMenu fam = (FloatingActionMenu) findViewById(R.id.fam);

            // Each add entry closes the menu with animation and opens AddSubsidyActivity with
            // passed_type 0 to 4, one value per menu id, all under request code 1001.
            findViewById(R.id.menu_add_fertilizer).setOnClickListener(view -> {
                fam.close(true);
                startActivityForResult(new Intent(SubsidyActivity.this,AddSubsidyActivity.class).putExtra("passed_type",0),1001);});
            findViewById(R.id.menu_add_machineries).setOnClickListener(view -> {
                fam.close(true);
                startActivityForResult(new Intent(SubsidyActivity.this,AddSubsidyActivity.class).putExtra("passed_type",1),1001);});
            findViewById(R.id.menu_add_pesticide).setOnClickListener(view -> {
                fam.close(true);
                startActivityForResult(new Intent(SubsidyActivity.this,AddSubsidyActivity.class).putExtra("passed_type",2),1001);});
            findViewById(R.id.menu_add_seed).setOnClickListener(view -> {
                fam.close(true);
                startActivityForResult(new Intent(SubsidyActivity.this,AddSubsidyActivity.class).putExtra("passed_type",3),1001);});
            findViewById(R.id.menu_add_weedicide).setOnClickListener(view -> {
                fam.close(true);
                startActivityForResult(new Intent(SubsidyActivity.this,AddSubsidyActivity.class).putExtra("passed_type",4),1001);});

            // The subsidy list restores the totals card and search row, and the item list hides
            // them. item_adapter may still be null here if the item load has not returned.
            findViewById(R.id.rb_subsidies).setOnClickListener(view -> { showSubsidies(true);hideSearch(false);rv_subsidy.setAdapter(adapter);});
            findViewById(R.id.rb_subsidy_items).setOnClickListener(view -> { showSubsidies(false);hideSearch(true);rv_subsidy_item.setAdapter(item_adapter);});

            rg_search_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Any other id leaves selectedRadio and field visibility unchanged.
                    switch (i) {
                        case R.id.acrb_mobile:
                            Util.requestFocus(til_mobile_number, SubsidyActivity.this);
                            til_mobile_number.setVisibility(View.VISIBLE);
                            et_cnic_number.setVisibility(View.GONE);
                            til_farmer_name.setVisibility(View.GONE);
                            selectedRadio = 0;
                            break;
                        case R.id.acrb_cnic:
                            Util.requestFocus(et_cnic_number, SubsidyActivity.this);
                            til_mobile_number.setVisibility(View.GONE);
                            et_cnic_number.setVisibility(View.VISIBLE);
                            til_farmer_name.setVisibility(View.GONE);
                            selectedRadio = 1;
                            break;
                        case R.id.acrb_name:
                            Util.requestFocus(til_farmer_name, SubsidyActivity.this);
                            til_mobile_number.setVisibility(View.GONE);
                            et_cnic_number.setVisibility(View.GONE);
                            til_farmer_name.setVisibility(View.VISIBLE);
                            selectedRadio = 2;
                            break;

                        default:
                            break;
                    }
                }
            });

            // The two-callback overload fills the item list. Its error callback does nothing, so
            // on failure item_adapter stays null and the item list shows nothing.
            loadSubsidyData(items -> {

                this.subsidy_items = items;
                // Item taps are ignored, because the click lambda has an empty body.
                item_adapter = new SubsidyItemAdapter(this.subsidy_items, (position,item) ->{});

            }, error -> {
                        }
            );

    }

    /**
     * Sends the switch state as free_fungicide 1 or 0. Once any JSON response parses, the local
     * flag is set from b.
     */
    private void freeFungicide(UserSubsidies_callback.UserSubsidies item, SweetAlertDialogSwitch sweetAlertDialog, boolean b) {
            // The same dialog is reused as a progress spinner. A parsed response dismisses it, and
            // a network error turns it into an error dialog.
            sweetAlertDialog.setTitleText("").setContentText("").changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            Map<String,String> params = Util.getParams();
            params.put("subsidy_id","" + item.getSubsidy_id());
            params.put("free_fungicide",b?"1":"0");
            AppController.getInstance().requestData(Request.Method.POST, Constant.free_fungicide_subsidy,  s -> {
            Log.d(TAG, "fungicide resp = "+s);
            try {
                // Parsed only to check that the body is JSON, since job itself is never read. A
                // body that is not JSON skips the dismiss and the flag update.
                JSONObject job = new JSONObject(s);

                sweetAlertDialog.dismissWithAnimation();

                // Local state follows the requested value, not a server field. The adapter refresh
                // then redraws the row.
                item.setFree_fungicide(b?1:0);
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            // On a network error the local free_fungicide value is left as it was.
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("Error occoured")
                    .setConfirmText("OK")
                    .setConfirmClickListener(dialog -> {
                        dialog.dismiss();
                    })
                    .showCancelButton(false);

        },params);
    }

    /**
     * Runs any of the three searches. The current list is cleared first, and no
     * lastId is sent, so results always replace what was shown.
     */
    private void searchSubsidies(String query) {
        subsidy_data.clear();
        adapter.notifyDataSetChanged();
        SweetAlertDialog sd  = new SweetAlertDialog(SubsidyActivity.this,
                SweetAlertDialog.PROGRESS_TYPE).setTitleText("Searching...");

        // Not cancelable, so back cannot dismiss it. It closes only when a response or an error
        // arrives.
        sd.setCancelable(false);
        sd.show();
        Map<String,String> params = Util.getParams();
        params.put("user_id",""+mUser.getUser_id());
        // selectedRadio chooses the parameter key. A value outside 0 to 2 sends no search field at
        // all.
        if(selectedRadio==0){
            params.put("farmer_mobile_no",query);
        } else if (selectedRadio==1){
            params.put("farmer_nic_no",query);
        } else if (selectedRadio==2){
            params.put("farmer_name",query);
        }
        // Same URL as paging, but without the lastId suffix.
        AppController.getInstance().requestData(Request.Method.POST, Constant.copy_subsidy_url,  s -> {
            Log.d(TAG, "subsidy resp = "+s);
            sd.dismiss();
            try {
                JSONObject mainObject = new JSONObject(s);
                // The rows sit under "result". If that key is missing or the body is not JSON, the
                // catch leaves s as the whole body and Gson parses that instead.
                JSONObject object = mainObject.getJSONObject("result");

                s = object.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            UserSubsidies_callback userSubsidies_callback = new Gson().fromJson(s,UserSubsidies_callback.class);

            // The response's total, not subsidy_data.size(), fills tv_this_month.
            tv_this_month.setText(""+userSubsidies_callback.getTotal_subsidies_entered());

            if(userSubsidies_callback.getSubsidies().size()>0){
                subsidy_data.addAll(userSubsidies_callback.getSubsidies());
                rv_subsidy.onFinishLoading(true,subsidy_data);
                adapter.notifyDataSetChanged();
                if(subsidy_data.size()>0){
                    // lastId is taken from the last search row. A later page load continues from
                    // it, but sends only user_id and filter, not the search field.
                    lastId = subsidy_data.get(subsidy_data.size()-1).getSubsidy_id();
                    // Passing false here, where loadSubsidyData passes true, is the only
                    // difference in how a search and a page load finish.
                    rv_subsidy.onFinishLoading(false,subsidy_data);
                }
            }else{
                // No rows turns paging off until onActivityResult turns it back on.
                rv_subsidy.setHasMoreItems(false);
            }

                        adapter.notifyDataSetChanged();

        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                String jsonError = new String(networkResponse.data);
                // Print Error!
                Log.d(TAG, "subsidy error resp = "+jsonError);

            }
            // The spinner is closed on every error. The list stays empty, because it was cleared
            // before the request.
            sd.dismiss();
        },params);
    }

    /**
     * Loads the page after lastId, filtered by type when filter is set. Rows are appended to
     * subsidy_data, never replaced. An error ends the load at the same cursor.
     */
    private void loadSubsidyData() {
            // Marked as loading, so that the list does not ask for the same page as well.
            rv_subsidy.setIsLoading(true);

            Map<String,String> params = Util.getParams();
            params.put("user_id",""+mUser.getUser_id());
            // filter holds a subsidy_type_id value as returned in the filter screen's "result"
            // extra.
            if(!filter.isEmpty()){
                params.put("subsidy_type_id",filter);
            }

            // The cursor is joined by string concatenation: with lastId 115 the URL ends in "115",
            // and with 0 it ends in "0".
            AppController.getInstance().requestData(Request.Method.POST, Constant.copy_subsidy_url + lastId,  s -> {
            Log.d(TAG, "subsidy resp = "+s);
                try {
                    JSONObject mainObject = new JSONObject(s);
                    // Same unwrapping as searchSubsidies: when "result" is missing, the whole body
                    // is parsed.
                    JSONObject object = mainObject.getJSONObject("result");

                    s = object.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            UserSubsidies_callback userSubsidies_callback = new Gson().fromJson(s,UserSubsidies_callback.class);

            tv_this_month.setText(""+userSubsidies_callback.getTotal_subsidies_entered());

            if(userSubsidies_callback.getSubsidies().size()>0){
                subsidy_data.addAll(userSubsidies_callback.getSubsidies());
                rv_subsidy.onFinishLoading(true,subsidy_data);
                adapter.notifyDataSetChanged();
                if(subsidy_data.size()>0){
                    // Example: a page with ids 130, 124 and 119 leaves lastId at 119, so the next
                    // request's URL ends in 119.
                    lastId = subsidy_data.get(subsidy_data.size()-1).getSubsidy_id();
                    rv_subsidy.onFinishLoading(true,subsidy_data);
                }
            }else{
                // An empty page turns paging off and keeps both lastId and the list.
                rv_subsidy.setHasMoreItems(false);
            }

        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            // The load has ended; the next scroll to the end asks for the same page again.
            rv_subsidy.setIsLoading(false);
        },params);
    }

    /**
     * The row is removed from the local list when the server reports "success". The dialog shows
     * the server message either way.
     */
    private void deleteSubsidy(UserSubsidies_callback.UserSubsidies item, SweetAlertDialog sDialog) {

        // The confirm dialog itself becomes the spinner and then shows the outcome.
        sDialog.setTitleText("Deleting!").setContentText("").changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

        Map<String,String> params = Util.getParams();
        params.put("subsidy_id",""+item.getSubsidy_id());
        params.put("user_id",""+mUser.getUser_id());

        AppController.getInstance().requestData(Request.Method.POST, Constant.delete_subsidy,  s -> {
            Log.d(TAG, "delete subsidy resp = "+s);

            try {
                JSONObject object = new JSONObject(s);

                sDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                // The server's success flag picks the title, and its message becomes the body
                // text.
                sDialog.setTitleText(object.getBoolean("success")?"Deleted":"Not deleted")
                        .setContentText(object.getString("message"))
                        .setConfirmText("OK")
                        .setConfirmClickListener(Dialog::dismiss)
                        .showCancelButton(false);

                // The tapped row's item object is removed from the list only on success. The
                // adapter refresh runs either way.
                if (object.getBoolean("success")) subsidy_data.remove(item);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            sDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sDialog.setTitleText("Error occoured")
                    .setConfirmText("OK")
                    .setConfirmClickListener(Dialog::dismiss)
                    .showCancelButton(false);
        },params);
    }

    /**
     * Switch-dialog version, used for subsidy_type_id 3. It sends the same request as the plain
     * overload and differs only in the dialog and listener types.
     */
    private void verifySubsidy(UserSubsidies_callback.UserSubsidies item, SweetAlertDialogSwitch sweetAlertDialog) {

        sweetAlertDialog.setTitleText("").setContentText("").changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

        Map<String,String> params = Util.getParams();
        params.put("subsidy_id",""+item.getSubsidy_id());
        params.put("user_id",""+mUser.getUser_id());

        AppController.getInstance().requestData(Request.Method.POST, Constant.verify_subsidy,  s -> {
            Log.d(TAG, "subsidy resp = "+s);

            try {
                JSONObject object = new JSONObject(s);

                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(object.getBoolean("success")?"Verified":"Not verified")
                        .setContentText(object.getString("message"))
                        .setConfirmText("OK")
                        .setConfirmClickListener(switchDialog -> {
                            switchDialog.dismiss();
                        })
                        .showCancelButton(false);

                // verify is set to 1 when the server reports "success". The row then reopens
                // without a Verify button.
                if (object.getBoolean("success")) item.setVerify(1);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            // On error item.verify is unchanged, so tapping the row again still offers Verify.
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("Error occoured")
                    .setConfirmText("OK")
                    .setConfirmClickListener(switchDialog -> {
                        switchDialog.dismiss();
                    })
                    .showCancelButton(false);
        },params);
    }

    /**
     * Plain-dialog version, used for every subsidy type other than 3.
     */
    private void verifySubsidy(UserSubsidies_callback.UserSubsidies item, SweetAlertDialog sweetAlertDialog) {

        sweetAlertDialog.setTitleText("").setContentText("").changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

        Map<String,String> params = Util.getParams();
        params.put("subsidy_id",""+item.getSubsidy_id());
        params.put("user_id",""+mUser.getUser_id());

        AppController.getInstance().requestData(Request.Method.POST, Constant.verify_subsidy,  s -> {
            Log.d(TAG, "subsidy resp = "+s);

            try {
                JSONObject object = new JSONObject(s);

                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText(object.getBoolean("success")?"Verified":"Not verified")
                        .setContentText(object.getString("message"))
                        .setConfirmText("OK")
                        .setConfirmClickListener(sDialog -> {
                            sDialog.dismiss();
                        })
                        .showCancelButton(false);

                if (object.getBoolean("success")) item.setVerify(1);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            // Errors show in the same dialog, and the row keeps verify 0.
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("Error occoured")
                    .setConfirmText("OK")
                    .setConfirmClickListener(sDialog -> {
                        sDialog.dismiss();
                    })
                    .showCancelButton(false);
        },params);
    }


    /**
     * Shows one of the two lists and hides the other: true selects the subsidy list, false the
     * item list.
     */
    private void showSubsidies(boolean show) {
            rv_subsidy.setVisibility(show?View.VISIBLE:View.GONE);
            rv_subsidy_item.setVisibility(show?View.GONE:View.VISIBLE);
    }

    /**
     * A value of true hides the totals card and search row.
     */
    private void hideSearch(boolean hide) {
            cv_total.setVisibility(hide?View.GONE:View.VISIBLE);
        ll_cnic_search.setVisibility(hide?View.GONE:View.VISIBLE);
    }


    /**
     * Answers false to the home-button hook declared above this class.
     */
    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Every returning screen resets paging, whatever the request or result code: the
            // cursor goes to 0, the filter is dropped and the list is cleared.
            lastId = 0;
        filter = "";
            subsidy_data.clear();
            adapter.notifyDataSetChanged();
            rv_subsidy.setHasMoreItems(true);
            // Add and edit (1001) reload the first page without a filter, even when that screen
            // was cancelled.
            if(requestCode==1001 ) {

                    loadSubsidyData();
            }else if(requestCode==1002 ){
                if(resultCode==Activity.RESULT_OK){
                    filter =  data.getStringExtra("result");
                    loadSubsidyData();
                }



            }

    }
}

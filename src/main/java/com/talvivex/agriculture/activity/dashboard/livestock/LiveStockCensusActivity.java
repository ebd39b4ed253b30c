/*
 * Shows livestock census totals. One request fetches the figures, which fill a set of text views
 * and feed two line charts built through ChartsManager. onCreate binds the views, stops the chart
 * views from drawing, shows a blocking progress dialog and starts the fetch. The response handler
 * parses the figures into a LiveStockCensus, writes the text views and then calls renderGraphs,
 * which turns drawing back on for the two charts it fills. The dialog closes two seconds after a
 * response, or at once on a network error.
 */
package com.talvivex.agriculture.activity.dashboard.livestock;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.dashboard.dg.market.ChartsManager;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStockCensusActivity extends BaseActivity {

    private static final String TAG = "debugging";
    /**
     * Bound once in onCreate and written only from the response handler; until a reply parses,
     * they show whatever the layout sets.
     */
    TextView tv_household, tv_cow, tv_buffalo, tv_sheep, tv_goat, tv_camel,
            tv_dairy, tv_poultry, tv_hr_deployed, tv_fattening, tv_milk_shop, tv_beef_mutton, tv_slaughter, tv_animal_market, tv_hen;
    SweetAlertDialog swDialog;
    HIChartView chartView;
    /**
     * One manager is reused for both charts drawn in renderGraphs.
     */
    final ChartsManager manager = new ChartsManager();
    HIChartView hc01, hc02, hc03;
    /**
     * Null until the first successful parse. renderGraphs reads it, so it must run only after this
     * field is assigned.
     */
    LiveStockCensus data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stock_census);
        tv_household = findViewById(R.id.tv_household);
        tv_cow = findViewById(R.id.tv_cow);
        tv_buffalo = findViewById(R.id.tv_buffalo);
        tv_sheep = findViewById(R.id.tv_sheep);
        tv_goat = findViewById(R.id.tv_goat);
        tv_camel = findViewById(R.id.tv_camel);
        tv_dairy = findViewById(R.id.tv_dairy);
        tv_poultry = findViewById(R.id.tv_poultry);
        tv_hr_deployed = findViewById(R.id.tv_hr_deployed);
        tv_fattening = findViewById(R.id.tv_fattening);
        tv_milk_shop = findViewById(R.id.tv_milk_shop);
        tv_beef_mutton = findViewById(R.id.tv_beef_mutton);
        tv_slaughter = findViewById(R.id.tv_slaughter);
        tv_animal_market = findViewById(R.id.tv_animal_market);
        tv_hen = findViewById(R.id.tv_hen);
        chartView = findViewById(R.id.hc);

        // Drawing is suppressed so the charts don't paint before data arrives; renderGraphs turns
        // it back on for this view and for hc01.
        chartView.setWillNotDraw(true);
        hc01 = findViewById(R.id.hc01);

        hc01.setWillNotDraw(true);
        hc02 = findViewById(R.id.hc02);
        hc02.setWillNotDraw(true);
        hc03 = findViewById(R.id.hc03);
        hc03.setWillNotDraw(true);
        // The dialog is created before the request starts, so hideDialog has a dialog to dismiss
        // whichever callback fires.
        showProcessDialog();
        fetchData();
    }


    private void fetchData() {
        Map<String, String> params = Util.getParams();
        Log.d(TAG, "params->  " + params.toString());
        AppController.getInstance().requestData(Request.Method.GET,
                Constant.livestock_census_url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // All figures sit under the "livestock_progress" object. A missing
                            // object or any missing key throws JSONException and skips every
                            // update below, leaving the views unchanged and the charts undrawn.
                            jsonObject = jsonObject.getJSONObject("livestock_progress");

                            // The arguments are positional and all Strings, so their order must
                            // match the constructor exactly. getString returns numeric JSON values
                            // as text; for example, 1520 becomes "1520".
                            data = new LiveStockCensus(jsonObject.getString("hr_deployed"), jsonObject.getString("total_household_interviews"),
                                    jsonObject.getString("total_animal_population_households"), jsonObject.getString("total_milk_shops_hotels"),
                                    jsonObject.getString("total_meat_shops"), jsonObject.getString("total_slaughter_houses"), jsonObject.getString("total_farm_poultry"),
                                    jsonObject.getString("total_farm_dairy"), jsonObject.getString("total_farm_fattening"), jsonObject.getString("total_animal_mandis"),
                                    jsonObject.getString("total_poultry_meat_eggs"), jsonObject.getString("livestock_cows"), jsonObject.getString("livestock_buffalos"),
                                    jsonObject.getString("livestock_sheeps"), jsonObject.getString("livestock_goats"), jsonObject.getString("livestock_camels"),
                                    jsonObject.getString("other_animal_donkeys"), jsonObject.getString("other_animal_horses"), jsonObject.getString("other_animal_mule"),
                                    jsonObject.getString("other_animal_hens"), jsonObject.getString("other_animal_others"));
                            // Only some of the parsed figures are shown as text; donkeys, horses,
                            // mule and the other-animals count appear only in the second chart.
                            tv_household.setText(data.total_household_interviews + "");
                            tv_cow.setText(data.livestock_cows + "");
                            tv_buffalo.setText(data.livestock_buffalos + "");
                            tv_sheep.setText(data.livestock_sheeps + "");
                            tv_goat.setText(data.livestock_goats + "");
                            tv_camel.setText(data.livestock_camels + "");
                            tv_dairy.setText(data.total_farm_dairy + "");
                            tv_poultry.setText(data.total_farm_poultry + "");
                            tv_hr_deployed.setText(data.hr_deployed + "");
                            tv_fattening.setText(data.total_farm_fattening + "");
                            tv_milk_shop.setText(data.total_milk_shops_hotels + "");
                            tv_beef_mutton.setText(data.total_meat_shops + "");
                            tv_slaughter.setText(data.total_slaughter_houses + "");
                            tv_animal_market.setText(data.total_animal_mandis + "");
                            tv_hen.setText(data.other_animal_hens + "");

                            // Charts are drawn after the text views, so a count that fails
                            // Double.parseDouble leaves the text filled but a chart missing. If
                            // the failure is in the second chart's counts, the first chart is
                            // already set.
                            renderGraphs();

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Hiding is delayed by 2000 ms whether or not parsing succeeded. The
                        // no-argument Handler binds to the current thread's Looper, and Volley
                        // delivers responses on the main thread, so the dismiss runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                            }
                        }, 2000);


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d(TAG, "Error: " + volleyError.getMessage() + "   ***");

                // A network error closes the dialog at once with no message to the user, and the
                // views keep their layout defaults.
                hideDialog();
            }
        }, params);
    }

    /**
     * Builds two charts from the parsed counts, one for the five main species and one for five
     * other animals. Each chart gets a 2×5 grid with one column per animal.
     */
    private void renderGraphs() {


        // Labels are indexed by the columns of animal_counts: column 0 is cows through column 4
        // for camels.
        String[] animal_names = {"Cow", "Buffalo", "Sheep", "Goat", "Camels"};
        // Both rows get the same value in each column; for example, 300 cows puts 300.0 at [0][0]
        // and [1][0]. With the single series title "Total", the manager receives the same counts
        // twice.
        Number[][] animal_counts = new Number[2][5];
        Boolean multiple = false;
        // Double.parseDouble throws NumberFormatException on a non-numeric or empty count, which
        // the caller catches along with JSONException.
        animal_counts[0][0] = Double.parseDouble(data.livestock_cows);
        animal_counts[1][0] = Double.parseDouble(data.livestock_cows);

        animal_counts[0][1] = Double.parseDouble(data.livestock_buffalos);
        animal_counts[1][1] = Double.parseDouble(data.livestock_buffalos);

        animal_counts[0][2] = Double.parseDouble(data.livestock_sheeps);
        animal_counts[1][2] = Double.parseDouble(data.livestock_sheeps);

        animal_counts[0][3] = Double.parseDouble(data.livestock_goats);
        animal_counts[1][3] = Double.parseDouble(data.livestock_goats);

        animal_counts[0][4] = Double.parseDouble(data.livestock_camels);
        animal_counts[1][4] = Double.parseDouble(data.livestock_camels);

        String[] title = {"Total"};
        chartView.setWillNotDraw(false);

        // The chart height is set to two fifths of the screen height in pixels; for example, 1920
        // px gives round(3840 / 5) = 768 px.
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        chartView.getLayoutParams().height = Math.round((screenHeight * 2) / 5);
        // The same title array, axis text and flag are reused for the second chart below.
        manager.setChart(chartView, LiveStockCensusActivity.this, "lineSingle", "Animal Census Report", "", title, "Count", animal_counts, animal_names, multiple);

        // Only indexes 0 through 4 are set, matching the five columns of other_animal_counts.
        String[] other_animal_names = new String[7];
        Number[][] other_animal_counts = new Number[2][5];

        // The column order here must line up with other_animal_names: donkeys, horses, mule, hens,
        // others.
        other_animal_counts[0][0] = Double.parseDouble(data.other_animal_donkeys);
        other_animal_counts[1][0] = Double.parseDouble(data.other_animal_donkeys);

        other_animal_names[0] = "Donkeys";

        other_animal_counts[0][1] = Double.parseDouble(data.other_animal_horses);
        other_animal_counts[1][1] = Double.parseDouble(data.other_animal_horses);

        other_animal_names[1] = "Horses";

        other_animal_counts[0][2] = Double.parseDouble(data.other_animal_mule);
        other_animal_counts[1][2] = Double.parseDouble(data.other_animal_mule);

        other_animal_names[2] = "Mule";

        // Hens also appear in tv_hen, so this count is both shown as text and charted.
        other_animal_counts[0][3] = Double.parseDouble(data.other_animal_hens);
        other_animal_counts[1][3] = Double.parseDouble(data.other_animal_hens);

        other_animal_names[3] = "Hens";

        other_animal_counts[0][4] = Double.parseDouble(data.other_animal_others);
        other_animal_counts[1][4] = Double.parseDouble(data.other_animal_others);

        other_animal_names[4] = "Others";

        hc01.setWillNotDraw(false);

        // Recomputed with the same formula, so both charts end up the same height.
        float screenHeightd = getResources().getDisplayMetrics().heightPixels;
        hc01.getLayoutParams().height = Math.round((screenHeightd * 2) / 5);
        manager.setChart(hc01, LiveStockCensusActivity.this, "lineSingle", "Other Animal Census Report", "", title, "Count", other_animal_counts, other_animal_names, multiple);


    }


    @Override
    protected void showProcessDialog() {
        swDialog = new SweetAlertDialog(LiveStockCensusActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Loading");
        swDialog.setCancelable(false);
        swDialog.show();
    }

    @Override
    protected void hideDialog() {
        if (swDialog != null)
            swDialog.dismiss();
    }

    /**
     * An inner (non-static) holder, so each instance keeps a reference to the activity. All 21
     * values stay as text and are parsed only where the charts need numbers.
     */
    public class LiveStockCensus {
        String hr_deployed;
        String total_household_interviews;
        String total_animal_population_households;
        String total_milk_shops_hotels;
        String total_meat_shops;
        String total_slaughter_houses;
        String total_farm_poultry;
        String total_farm_dairy;
        String total_farm_fattening;
        String total_animal_mandis;
        String total_poultry_meat_eggs;
        String livestock_cows;
        String livestock_buffalos;
        String livestock_sheeps;
        String livestock_goats;
        String livestock_camels;
        String other_animal_donkeys;
        String other_animal_horses;
        String other_animal_mule;
        String other_animal_hens;
        String other_animal_others;

        /**
         * Copies each argument to the field of the same name; callers rely on this parameter
         * order, which matches the field order.
         */
        public LiveStockCensus(String hr_deployed, String total_household_interviews, String total_animal_population_households, String total_milk_shops_hotels, String total_meat_shops, String total_slaughter_houses, String total_farm_poultry, String total_farm_dairy, String total_farm_fattening, String total_animal_mandis, String total_poultry_meat_eggs, String livestock_cows, String livestock_buffalos, String livestock_sheeps, String livestock_goats, String livestock_camels, String other_animal_donkeys, String other_animal_horses, String other_animal_mule, String other_animal_hens, String other_animal_others) {
            this.hr_deployed = hr_deployed;
            this.total_household_interviews = total_household_interviews;
            this.total_animal_population_households = total_animal_population_households;
            this.total_milk_shops_hotels = total_milk_shops_hotels;
            this.total_meat_shops = total_meat_shops;
            this.total_slaughter_houses = total_slaughter_houses;
            this.total_farm_poultry = total_farm_poultry;
            this.total_farm_dairy = total_farm_dairy;
            this.total_farm_fattening = total_farm_fattening;
            this.total_animal_mandis = total_animal_mandis;
            this.total_poultry_meat_eggs = total_poultry_meat_eggs;
            this.livestock_cows = livestock_cows;
            this.livestock_buffalos = livestock_buffalos;
            this.livestock_sheeps = livestock_sheeps;
            this.livestock_goats = livestock_goats;
            this.livestock_camels = livestock_camels;
            this.other_animal_donkeys = other_animal_donkeys;
            this.other_animal_horses = other_animal_horses;
            this.other_animal_mule = other_animal_mule;
            this.other_animal_hens = other_animal_hens;
            this.other_animal_others = other_animal_others;
        }
    }
}

/*
 * Builds the home menu as two parallel lists, one of tiles to display and one of actions to run.
 * addTile fills both in step, so a tile's position is also the index of its action. Most tiles
 * open a screen, while the language and support tiles run code in place. On start it also loads
 * the shared district list when it is empty, and it shows a blocking update dialog if the
 * launching intent asks for one.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.kissanmarket.KissanMarketActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.BurningIssueActivity;
import com.talvivex.agriculture.adapter.DashboardListAdapter;
import com.talvivex.agriculture.fragment.SupportDialogFragment;
import com.talvivex.agriculture.model.Dashboard;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The public home screen: a tile for each public screen and for the staff login.
 */
public class DashBoardActivity extends BaseActivity {

    private final List<Dashboard> tiles = new ArrayList<>();
    /**
     * Kept the same length as tiles, so the tile at position 3 runs actions.get(3).
     */
    private final List<Runnable> actions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        addTile(R.string.locust_reports, R.drawable.ic_locust, new Intent(this, BurningIssueActivity.class));
        if (getIntent().getBooleanExtra(Constant.KEY_MULTI_LANGUAGE, false)) {
            // This tile is added only when the launch extra asks for it. Later tiles then shift
            // down one place, which stays consistent because both lists grow together.
            addTile(R.string.language, R.drawable.ic_language, this::chooseLanguage);
        }
        addTile(R.string.tile_news, R.drawable.ic_news, new Intent(this, NewsActivity.class));
        addTile(R.string.tile_blogs, R.drawable.ic_blog, new Intent(this, TimelineActivity.class));
        addTile(R.string.tile_gallery, R.drawable.ic_gallery, new Intent(this, TimelineActivity.class).putExtra(Constant.KEY_IS_BLOG, true));
        addTile(R.string.tile_weather, R.drawable.ic_weather, new Intent(this, WeatherDetailActivity.class));
        addTile(R.string.tile_crops, R.drawable.ic_crops, new Intent(this, TypeCropActivity.class));
        addTile(R.string.tile_market_rates, R.drawable.ic_market_rates, new Intent(this, PublicMarketRatesActivity.class));
        addTile(R.string.tile_plant_protection, R.drawable.ic_plant_protection, new Intent(this, PpSelectionActivity.class));
        addTile(R.string.tile_district_offices, R.drawable.ic_district_offices, new Intent(this, DistrictListActivity.class));
        addTile(R.string.tile_support, R.drawable.ic_support, () ->
                SupportDialogFragment.newInstance(null, null).show(getSupportFragmentManager(), "support"));
        addTile(R.string.tile_phone_number, R.drawable.ic_phone, new Intent(this, PhoneNumberActivity.class));
        // PublicMarketRatesActivity picks from the shared district list without loading it.
        if (districtsList.isEmpty()) {
            // Both callbacks are empty, so the reply and any error are ignored; the call serves
            // only to fill the static districtsList.
            loadDistricts(response -> { }, error -> { });
        }
        // The public list of Kissan markets: read-only, all districts.
        addTile(R.string.kissan_bazar, R.drawable.ic_kissan_market,
                new Intent(this, KissanMarketActivity.class).putExtra("passed_type", true));
        addTile(R.string.staff_login, R.drawable.ic_login, new Intent(this, LoginActivity.class));

        ListView lv_dashboard = findViewById(R.id.lv_dashboard);
        lv_dashboard.setAdapter(new DashboardListAdapter(this, tiles));
        lv_dashboard.setOnItemClickListener((parent, view, position, id) -> actions.get(position).run());

        if (getIntent().getBooleanExtra(Constant.KEY_UPDATE_REQUIRED, false)) {
            showUpdateDialog();
        }
    }

    private void addTile(int title, int icon, Intent screen) {
        // Wraps the intent in a Runnable so that screen tiles and in-place tiles share one action
        // list.
        addTile(title, icon, () -> startActivity(screen));
    }

    private void addTile(int title, int icon, Runnable action) {
        tiles.add(new Dashboard(getString(title), icon));
        actions.add(action);
    }

    /**
     * Stores the chosen language (0 English, 1 Urdu); SplashActivity applies it on the next start.
     */
    private void chooseLanguage() {
        // The item index is stored as the language value, so the array order must stay English,
        // then Urdu.
        new AlertDialog.Builder(this)
                .setTitle(R.string.language)
                .setItems(new String[]{"English", "اردو"}, (dialog, which) ->
                        new SharedPrefsManager().saveIntToPreferences(Constant.KEY_LANGUAGE, which, this))
                .show();
    }

    /**
     * A newer version is required: the only way on is the store page.
     */
    private void showUpdateDialog() {
        // The dialog cannot be cancelled, so the user must choose. Update opens the store page for
        // this package, and "No, thanks" closes the dashboard.
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue reposting.")
                .setCancelable(false)
                .setPositiveButton("Update", (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))))
                .setNegativeButton("No, thanks", (dialog, which) -> finish())
                .show();
    }

    @Override
    protected boolean useHomeButton() {
        // The home screen turns off BaseActivity's up arrow, so no home button closes it.
        return false;
    }
}

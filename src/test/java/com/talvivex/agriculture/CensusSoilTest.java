/*
 * Robolectric tests of the livestock census screen and the soil-conservation screens, each run
 * against TestBackend after StaffLogin.as stores a login. Each test builds a screen, then uses
 * TestBackend.await to wait for a view state that only a server reply can produce before it checks
 * chart categories, series data or text views. The soil test also changes the financial year,
 * follows the map menu item into SoilMapActivity and reads the markers from its GoogleMap. The
 * last test runs the screen inside TestBackend.heldThenDropped and checks that the map item starts
 * no activity.
 */
package com.talvivex.agriculture;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.activity.dashboard.livestock.LiveStockCensusActivity;
import com.talvivex.agriculture.activity.soil.SoilConservationActivity;
import com.talvivex.agriculture.activity.soil.SoilMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CensusSoilTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Reads the categories of the first x-axis. The chart options are set only after the reply
     * arrives, so callers wait before calling this, or getOptions() would be null and this would
     * throw.
     */
    static List<String> categories(HIChartView chart) {
        return chart.getOptions().getXAxis().get(0).getCategories();
    }

    @Test
    public void livestockCensusShowsTheProvinceTotals() throws Exception {
        StaffLogin.as(6, 56, 1, "Asif Rehman", "Peshawar", "DG Livestock");
        LiveStockCensusActivity screen = Robolectric.buildActivity(LiveStockCensusActivity.class).setup().get();
        TextView cows = screen.findViewById(R.id.tv_cow);
        // The count text is empty until the reply fills it, so the test waits for any text before
        // asserting the exact value.
        TestBackend.await(() -> cows.getText().length() > 0);
        assertEquals("382000", cows.getText().toString());
        assertEquals("295", ((TextView) screen.findViewById(R.id.tv_hr_deployed)).getText().toString());
        HIChartView animals = screen.findViewById(R.id.hc);
        assertEquals(Arrays.asList("Cow", "Buffalo", "Sheep", "Goat", "Camels"), categories(animals));
        // Series values line up with the categories by position; for example, index 4 pairs Camels
        // with 6500.0.
        assertEquals(Arrays.asList(382000.0, 272000.0, 191000.0, 283000.0, 6500.0), animals.getOptions().getSeries().get(0).getData());
    }

    @Test
    public void soilConservationChartsFollowTheYearAndTheMapShowsItsEntries() throws Exception {
        StaffLogin.as(7, 59, 1, "Zahid Iqbal", "Peshawar", "DG Soil Conservation");
        SoilConservationActivity screen = Robolectric.buildActivity(SoilConservationActivity.class).setup().get();
        HIChartView byDistrict = screen.findViewById(R.id.hc);
        TestBackend.await(() -> byDistrict.getOptions() != null);
        assertEquals(Arrays.asList("Peshawar", "Mardan", "Swat"), categories(byDistrict));
        // These are Integers, not the Doubles used in the census chart, because List.equals
        // compares elements with equals and Integer 1 never equals Double 1.0.
        assertEquals(Arrays.asList(1, 1, 2), byDistrict.getOptions().getSeries().get(0).getData());
        ((Spinner) screen.findViewById(R.id.sp_financial_year)).setSelection(1);
        // Changing the year reloads the district chart, and the old categories stay on screen
        // until the new reply lands, so the wait is on the new list itself.
        TestBackend.await(() -> categories(byDistrict).equals(Arrays.asList("Mardan", "Swat")));
        assertEquals(Arrays.asList("2018-19", "2019-20", "2020-21"), categories(screen.findViewById(R.id.hc02)));

        shadowOf(screen).clickMenuItem(R.id.item_map);
        Intent open = shadowOf(screen).getNextStartedActivity();
        SoilMapActivity map = Robolectric.buildActivity(SoilMapActivity.class, open).setup().get();
        Spinner districts = map.findViewById(R.id.sp_district_name);
        // Index 2 is picked only after more than three districts are loaded, so the selection
        // lands on a real loaded entry.
        TestBackend.await(() -> districts.getCount() > 3);
        ((Spinner) map.findViewById(R.id.sp_financial_year)).setSelection(2);
        districts.setSelection(2);
        // Runs the posted spinner selection callbacks, so the search reads the chosen year and
        // district.
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.btn_search).performClick();
        // A one-element array lets the lambda hand the map out, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] google = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> google[0] = m);
        // Waits until both markers exist and the second has its title, so the snippets read below
        // are complete.
        TestBackend.await(() -> google[0] != null && google[0].getMarkers().size() == 2
                && google[0].getMarkers().get(1).getTitle().equals("Terracing"));
        List<String> places = new ArrayList<>();
        for (Marker m : google[0].getMarkers()) places.add(m.getSnippet());
        // The snippets are compared in marker order, so a change in the order the markers are
        // added fails this check.
        assertEquals(Arrays.asList("Babuzai, Swat", "Matta, Swat"), places);
    }

    @Test
    public void theMapItemWaitsForTheFirstReply() throws Exception {
        StaffLogin.as(7, 59, 1, "Zahid Iqbal", "Peshawar", "DG Soil Conservation");
        TestBackend.heldThenDropped(() -> {
            SoilConservationActivity screen = Robolectric.buildActivity(SoilConservationActivity.class).setup().get();
            shadowOf(screen).clickMenuItem(R.id.item_map);
            // A null next activity shows that tapping the map item started nothing.
            assertNull(shadowOf(screen).getNextStartedActivity());
        });
    }
}

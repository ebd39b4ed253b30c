package com.talvivex.agriculture.activity;

import android.view.View;
import android.widget.Spinner;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.dashboard.AddExtensionServiceActivity;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.model.Crop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * J18: the extension-service form (opened by no screen) with the crop types and crops earlier
 * screens left in the shared lists, one of them without a type as AddMarketRateActivity leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionServiceTest {

    @Before
    public void setUp() {
        TestBackend.start();
        BaseActivity.cropTypes.add(new AgricultureTypes(1, "Cereal Crops", ""));
        BaseActivity.cropTypes.add(new AgricultureTypes(2, "Vegetables", ""));
        Crop wheat = new Crop(1, 1, "Wheat", "");
        wheat.setAgriculture_type("Cereal Crops");
        Crop tomato = new Crop(5, 2, "Tomato", "");
        tomato.setAgriculture_type("Vegetables");
        BaseActivity.cropsList.add(wheat);
        BaseActivity.cropsList.add(new Crop(9, "Onion", ""));
        BaseActivity.cropsList.add(tomato);
    }

    @After
    public void tearDown() {
        BaseActivity.cropTypes.clear();
        BaseActivity.cropsList.clear();
    }

    @Test
    public void theFormOffersTheActivityTypesAndTheCropsOfTheChosenType() throws Exception {
        AddExtensionServiceActivity form = Robolectric.buildActivity(AddExtensionServiceActivity.class).setup().get();
        Spinner activity = form.findViewById(R.id.sp_activity);
        TestBackend.await(() -> activity.getCount() == 4);
        assertEquals("Field Visit", activity.getItemAtPosition(0).toString());

        form.findViewById(R.id.rb_inputs).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_inputs).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_activity).getVisibility());

        Spinner cropType = form.findViewById(R.id.sp_crop_type);
        Spinner crop = form.findViewById(R.id.sp_crop_name);
        cropType.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, crop.getCount());
        assertEquals("Tomato", crop.getItemAtPosition(0).toString());
    }
}

/*
 * Reads crops and their details from the local database and shows one of two layouts in the same
 * screen. onCreate picks the mode from the crop-id extra. Without it, showCrops fills a searchable
 * list for the agriculture type. With it, showCrop fills the detail view and wires buttons to the
 * technologies and pests screens. The pests button fills the shared static pestDisorder list
 * before the next screen reads it.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.CustomListAdapter;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.model.CropManagementTypes;
import com.talvivex.agriculture.model.SeedVariety;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.DatabaseHandler;

import java.util.List;

/**
 * Crops from the local tables. Opened from TypeCropActivity with "passed_type" (the agriculture
 * type id) and "passed_crop_type" (its name) it lists that type's crops, searchable by name; a
 * tapped crop opens this screen again with "passed_id" (the crop id), which shows the crop's
 * detail, seed varieties and management, and leads on to its technologies and its pests.
 */
public class CropActivity extends BaseActivity {

    private DatabaseHandler db;
    private int cropId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        db = new DatabaseHandler(this);
        cropId = getIntent().getIntExtra(Constant.KEY_PASS_ID, -1);
        // -1 marks a missing crop id. Both layouts are in the view, and only the chosen one is
        // made visible.
        if (cropId == -1) {
            setTitle(getIntent().getStringExtra(Constant.KEY_PASS_CROP_TYPE));
            // A missing type extra passes -1 to the database query.
            showCrops(getIntent().getIntExtra(Constant.KEY_PASS_TYPE, -1));
        } else {
            showCrop();
        }
    }

    private void showCrops(int typeId) {
        findViewById(R.id.ll_crops).setVisibility(View.VISIBLE);
        final List<Crop> crops = db.getCrops(typeId);
        final CustomListAdapter adapter = new CustomListAdapter(this, crops, CustomListAdapter.TYPE_CROP);
        ListView lv_crops = findViewById(R.id.lv_crops);
        lv_crops.setAdapter(adapter);
        // The empty message reflects the full list and is not updated when a search narrows it.
        findViewById(R.id.tv_no_data).setVisibility(crops.isEmpty() ? View.VISIBLE : View.GONE);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke filters the adapter again with the whole current text.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lv_crops.setOnItemClickListener((parent, view, position, id) -> {
            // The row is read from the adapter. The crop's id and name go to a new instance of
            // this screen, which opens in detail mode.
            Crop crop = (Crop) adapter.getItem(position);
            startActivity(new Intent(this, CropActivity.class)
                    .putExtra(Constant.KEY_PASS_ID, crop.getCrop_id())
                    .putExtra(Constant.KEY_PASS_CROP_NAME, crop.getCrop_name()));
        });
    }

    private void showCrop() {
        setTitle(getIntent().getStringExtra(Constant.KEY_PASS_CROP_NAME));
        findViewById(R.id.sv_crop).setVisibility(View.VISIBLE);
        Crop crop = db.getCropDetail(cropId);
        // A crop missing from the table leaves the header views empty, but the varieties and
        // management below are still filled.
        if (crop != null) {
            ((NetworkImageView) findViewById(R.id.thumbnail)).setImageUrl(Constant.images_assets_url + crop.getCrop_image(),
                    AppController.getInstance().getImageLoader());
            ((TextView) findViewById(R.id.tv_crop_name)).setText(crop.getCrop_name());
            ((TextView) findViewById(R.id.tv_crop_detail)).setText(crop.getCrop_detail());
            ((TextView) findViewById(R.id.tv_crop_facts)).setText(getString(R.string.crop_facts, crop.getIs_major_or_minor(),
                    crop.getIs_temporary_or_permanent(), crop.getCrop_climate_title(), crop.getCrop_water_method_title(),
                    crop.getCrop_duration(), crop.getCrop_economic_title(), crop.getCrop_growing_season()));
        }

        StringBuilder varieties = new StringBuilder();
        for (SeedVariety v : db.getSeedVarities(cropId)) {
            // Each variety becomes one bullet: a variety named X with rate 5 gives "• X: 5". trim
            // drops the final newline, and a crop with no varieties leaves the text empty.
            varieties.append("• ").append(v.getSeed_variety_name()).append(": ").append(v.getSeed_rate()).append('\n');
        }
        ((TextView) findViewById(R.id.tv_varieties)).setText(varieties.toString().trim());

        StringBuilder management = new StringBuilder();
        for (CropManagementTypes type : db.getCropManagement(cropId)) {
            // Each management type heads its own group of bullet lines, one per management item,
            // with that item's title and detail.
            management.append(type.getCrop_management_type_title()).append('\n');
            for (CropManagementTypes.crop_managements m : type.getManagement()) {
                management.append("• ").append(m.getCrop_management_title()).append(": ").append(m.getCrop_management_detail()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_management)).setText(management.toString().trim());

        findViewById(R.id.btn_technologies).setOnClickListener(v ->
                startActivity(new Intent(this, TechnologiesActivity.class).putExtra(Constant.KEY_PASS_ID, cropId)));
        findViewById(R.id.btn_pests).setOnClickListener(v -> {
            // PestDeaseaseActivity and its detail screen read the shared pestDisorder list.
            pestDisorder.clear();
            // The list is loaded on each tap, so it matches this crop at the moment the pests
            // screen opens.
            pestDisorder.addAll(db.getDisorderAndCure(cropId));
            if (pestDisorder.isEmpty()) {
                Toast.makeText(this, R.string.no_pests, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, PestDeaseaseActivity.class));
        });
    }
}

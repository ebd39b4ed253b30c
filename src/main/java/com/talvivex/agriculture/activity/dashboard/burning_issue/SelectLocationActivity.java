/*
 * Lets the user tap a point on a Google map and hands its coordinates back to the calling screen
 * as the activity result. onCreate loads the map asynchronously, and onMapReady installs a tap
 * listener. That listener pins the tapped point, stores it in location and finishes at once
 * through sendResultBack. If the fine-location permission is missing it is requested, and a grant
 * runs onMapReady again with the stored map.
 */
package com.talvivex.agriculture.activity.dashboard.burning_issue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;

public class SelectLocationActivity extends BaseActivity  implements OnMapReadyCallback {
    private static final String TAG = "debugging";
    GoogleMap mGoogleMap;
    LatLng location = null;

    // Activity lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_location);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls back onMapReady on this activity once the map is loaded, so mGoogleMap
        // stays null until then.
        mapFragment.getMapAsync(this);
    }



    public void onMapReady(GoogleMap googleMap){
        this.mGoogleMap=googleMap;
        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mGoogleMap.clear();
                mGoogleMap.addMarker(new MarkerOptions().position(latLng).title("Pin"));
                location = latLng;
                // This must come after location is assigned, because sendResultBack reads
                // location.latitude and location.longitude.
                sendResultBack();
            }
        });

        // The my-location layer needs the location permission, which is asked for when missing;
        // a point can be tapped either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Re-running onMapReady replaces the tap listener and, now that the permission is
            // granted, turns on the my-location layer. The request code is not checked, so any
            // granted first result does this.
            onMapReady(mGoogleMap);
        }
    }

    private void sendResultBack(){
        // The launching intent is reused as the result, so any extras it already carried go back
        // to the caller along with "lati" and "longi" as doubles.
        Intent intent = getIntent();
        intent.putExtra("lati",location.latitude);
        intent.putExtra("longi",location.longitude);

        setResult(RESULT_OK,intent);
        finish();
    }
}

/*
 * Stand-in for Google Maps' SupportMapFragment: the served play-services-maps 17 extends AndroidX's
 * Fragment and can't be used with the support library here. This one is a support-library Fragment
 * (declared in layouts as <fragment android:name="com.google.android.gms.maps.SupportMapFragment">)
 * with a blank view, whose getMapAsync hands its GoogleMap on the main looper.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(getContext().getApplicationContext());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}

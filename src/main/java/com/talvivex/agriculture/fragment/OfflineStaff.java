package com.talvivex.agriculture.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvivex.agriculture.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Offline" page of MonitoringActivity1: the names of the staff who sent no location on the
 * chosen day, parsed from the raw "offline" array of the monitoring reply.
 */
public class OfflineStaff extends Fragment {

    private static final String ARG_JSON = "json";

    /** json is the "offline" array's text; the district id is the screen's, -1 for the province. */
    public static OfflineStaff newInstance(String json, int districtId) {
        // Only the JSON text is put in the arguments.
        OfflineStaff fragment = new OfflineStaff();
        Bundle args = new Bundle();
        args.putString(ARG_JSON, json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_list, container, false);
        List<String> names = new ArrayList<>();
        try {
            // The text is parsed each time the view is created, for example after returning to
            // this page.
            JSONArray offline = new JSONArray(getArguments().getString(ARG_JSON));
            for (int i = 0; i < offline.length(); i++) {
                // Each entry needs "user_title". An entry without one ends the loop, and the names
                // read before it are still listed.
                names.add(offline.getJSONObject(i).getString("user_title"));
            }
        } catch (JSONException e) {
            // On a parse failure the list shows what was read so far, which may be nothing.
            e.printStackTrace();
        }
        ((ListView) view.findViewById(R.id.lv_staff)).setAdapter(
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}

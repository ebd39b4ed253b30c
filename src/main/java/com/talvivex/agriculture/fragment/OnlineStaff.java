package com.talvivex.agriculture.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.TrackingListAdapter;
import com.talvivex.agriculture.model.Tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Online" page of MonitoringActivity1: the staff who reported a location on the chosen day,
 * as "name (district)", parsed from the raw "online" array of the monitoring reply.
 */
public class OnlineStaff extends Fragment {

    private static final String ARG_JSON = "json";

    /** json is the "online" array's text; the district id is the screen's, -1 for the province. */
    public static OnlineStaff newInstance(String json, int districtId) {
        // Only the JSON text is put in the arguments.
        OnlineStaff fragment = new OnlineStaff();
        Bundle args = new Bundle();
        args.putString(ARG_JSON, json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_list, container, false);
        List<Tracking> staff = new ArrayList<>();
        try {
            // The text is parsed each time the view is created.
            JSONArray online = new JSONArray(getArguments().getString(ARG_JSON));
            for (int i = 0; i < online.length(); i++) {
                JSONObject o = online.getJSONObject(i);
                // All seven fields are required. A missing or mistyped one ends the loop, and the
                // staff read before it are still listed.
                staff.add(new Tracking(o.getInt("user_id"), o.getString("user_title"), o.getString("created"),
                        o.getDouble("latitude"), o.getDouble("longitude"), o.getInt("district_id"),
                        o.getString("district_name")));
            }
        } catch (JSONException e) {
            // On a parse failure the list shows the entries read so far, possibly none.
            e.printStackTrace();
        }
        ((ListView) view.findViewById(R.id.lv_staff)).setAdapter(new TrackingListAdapter(getActivity(), staff));
        return view;
    }
}

/*
 * Shows a list of farmer requests that arrive as one JSON string in the fragment arguments.
 * onCreate parses that string with Gson into all_requests. onCreateView turns each request into a
 * NavigationData row and loads the rows into NavigationAdapter. Adapter row positions match
 * indexes in all_requests, and the click callbacks rely on that. A row click opens
 * VisitDetailActivity with that request serialized back to JSON. Both kinds of click also ask the
 * hosting UserDashboardActivity to switch fragments and mark the row as selected.
 */
package com.talvivex.agriculture.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.UserDashboardActivity;
import com.talvivex.agriculture.activity.dashboard.VisitDetailActivity;
import com.talvivex.agriculture.adapter.INavigation;
import com.talvivex.agriculture.adapter.NavigationAdapter;
import com.talvivex.agriculture.model.FarmarRequest;
import com.talvivex.agriculture.model.NavigationData;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NavigationFragment extends Fragment implements INavigation {
    public final static String TAG = NavigationFragment.class.getSimpleName();
    RecyclerView rvNavigation;

    // Instance variable
    private NavigationAdapter adapter;
    /**
     * fillData reads only the first entry, so every row gets the same icon.
     */
    private int array_icons[] =new int[]{R.drawable.ic_notifications,R.drawable.ic_notifications,R.drawable.ic_notifications,
            R.drawable.ic_notifications,R.drawable.ic_notifications,R.drawable.ic_notifications};

    ArrayList<FarmarRequest> all_requests = new ArrayList<>();

    /**
     * The JSON goes in under the key "tre", which onCreate reads back. onCreate uses
     * getArguments() with no null check, so the fragment must be built through this method.
     */
    public static NavigationFragment newInstance(String str) {
        NavigationFragment fragment = new NavigationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tre", str);
        Log.d(TAG, str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        String json = getArguments().getString("tre");


        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FarmarRequest objects rather than untyped maps.
        Type type = new TypeToken<ArrayList<FarmarRequest>>() {}.getType();

       all_requests = gson.fromJson(json, type);
        all_requests.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        rvNavigation = (RecyclerView) view.findViewById(R.id.rvNavigation);



        fillData();
        setAdapter();

        return view;
    }

    /**
     * Builds one row per request, in list order, so row i always stands for all_requests.get(i).
     */
    private ArrayList<NavigationData> fillData() {
        ArrayList<NavigationData> navData = new ArrayList<>();


        for(FarmarRequest fr : all_requests){
            NavigationData data = new NavigationData();
            data.setName(fr.getFarmer_name());
            data.setDrawableId(array_icons[0]);
            navData.add(data);
        }

        return navData;
    }

    /**
     * The adapter gets this fragment as its INavigation listener, so row and icon taps come back
     * to onViewClick and onIconClick.
     */
    private void setAdapter() {
        adapter = new NavigationAdapter(NavigationFragment.this);
        rvNavigation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNavigation.setAdapter(adapter);
        adapter.refreshAdapter(fillData());

    }

    @Override
    public void onViewClick(int position) {
        Log.e(TAG, "View" + position);

        // The adapter position is used directly as an index into all_requests, which works because
        // fillData keeps the same order.
        FarmarRequest fr = all_requests.get(position);
        Intent in = new Intent(getActivity(), VisitDetailActivity.class);
        in.putExtra("request_json", new Gson().toJson(fr));
        startActivity(in);


        // The detail screen opens first, and then the dashboard still switches fragment and
        // highlights the tapped row.
        replaceFragment(position);
    }

    @Override
    public void onIconClick(int position) {
        Log.e(TAG, "Icon" + position);
        replaceFragment(position);
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * UserDashboardActivity.
     */
    private void replaceFragment(int position) {
        ((UserDashboardActivity) getActivity()).replaceFragment(position);
        adapter.setSelected(position);
    }
}

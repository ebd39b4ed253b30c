/*
 * Shows a card per Weather item with details that expand and collapse. Whether each card is open
 * is stored by position in expandState, outside the views. onBindViewHolder restores each card
 * from it, and the layout's listener writes it back on every open or close. The arrow's rotation
 * is derived from the same state: 180° when open, 0° when closed.
 */
package com.talvivex.agriculture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Weather;

import java.util.List;

/**
 * A weather card per station: district and temperature, with the other readings in a panel that
 * the arrow opens and closes (the same pattern as RecyclerViewRecyclerAdapter's FAQ rows).
 */
public class WeatherExpandableAdapter extends RecyclerView.Adapter<WeatherExpandableAdapter.ViewHolder> {

    private final List<Weather> data;
    /**
     * Taken from the parent in onCreateViewHolder, which always runs before the first bind, so
     * onBindViewHolder can resolve colours with it.
     */
    private Context context;
    /**
     * A position with no entry reads as false, so every card starts closed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    public WeatherExpandableAdapter(List<Weather> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.weather_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Weather w = data.get(position);
        // Marking the holder non-recyclable keeps RecyclerView from reusing its view for another
        // position, so one card's expanded layout is not carried onto another.
        holder.setIsRecyclable(false);
        holder.tv_district.setText(w.getDistrict());
        // For example, 30 and 86 are shown as "30 °C / 86 °F".
        holder.tv_temperature.setText(w.getTemperatureC() + " °C / " + w.getTemperatureF() + " °F");
        holder.tv_details.setText("Humidity: " + w.getHumidity() + "\n"
                + "Heat index: " + w.getHeatIndexC() + " °C / " + w.getHeatIndexF() + " °F\n"
                + "Absolute pressure: " + w.getAbsoulute_Pressure() + "\n"
                + "Sea level pressure: " + w.getSeeLevel_Pressure() + "\n"
                + "Wind: " + w.getWind_direction() + ", " + w.getWind_Speed_Miles() + " mph\n"
                + "Hourly rain: " + w.getHourlyRain() + "\n"
                + "Last updated: " + w.getLast_updated());
        // getColor1 and getColor2 are used as colour resource ids, since they go through
        // ContextCompat.getColor.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, w.getColor1()));
        holder.expandableLayout.setBackgroundColor(ContextCompat.getColor(context, w.getColor2()));
        holder.expandableLayout.setInterpolator(w.interpolator);
        // The state is restored before the listener is attached, and each card is keyed by the
        // position captured at bind time.
        holder.expandableLayout.setExpanded(expandState.get(position));
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                holder.buttonLayout.setRotation(180f);
                // Saving the state in onPreOpen and onPreClose keeps expandState right even if a
                // card is rebound mid-animation.
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                holder.buttonLayout.setRotation(0f);
                expandState.put(position, false);
            }
        });
        // The arrow is set directly because the listener only fires when the state changes, not on
        // bind.
        holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
        // toggle() flips the panel, and the listener above then rotates the arrow and records the
        // new state.
        holder.buttonLayout.setOnClickListener(v -> holder.expandableLayout.toggle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_district, tv_temperature, tv_details;
        RelativeLayout buttonLayout;
        ExpandableLinearLayout expandableLayout;

        public ViewHolder(View view) {
            super(view);
            tv_district = view.findViewById(R.id.tv_district);
            tv_temperature = view.findViewById(R.id.tv_temperature);
            tv_details = view.findViewById(R.id.tv_details);
            buttonLayout = view.findViewById(R.id.button);
            expandableLayout = view.findViewById(R.id.expandableLayout);
        }
    }
}

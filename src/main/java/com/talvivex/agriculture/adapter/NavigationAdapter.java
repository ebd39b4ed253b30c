/*
 * Shows NavigationData rows and highlights one selected index. refreshAdapter swaps in a new list
 * and setSelected moves the highlight; both redraw every row. Row taps and icon taps go to
 * separate INavigation callbacks, each with the row's current adapter position.
 */
package com.talvivex.agriculture.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.NavigationData;

import java.util.ArrayList;

/**
 * Rows of NavigationData (icon and name); the selected row is highlighted. Taps on a row and on its
 * icon go to the listener with the row's position.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {
    private final INavigation listener;
    /**
     * Starts empty, so the count is 0 until refreshAdapter is called; the list passed in is kept
     * by reference.
     */
    private ArrayList<NavigationData> data = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    private int selected = -1;

    public NavigationAdapter(INavigation listener) {
        this.listener = listener;
    }

    public void refreshAdapter(ArrayList<NavigationData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        // A full rebind is needed so the previously highlighted row is redrawn without the colour.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NavigationData item = data.get(position);
        holder.iv_icon.setImageResource(item.getDrawableId());
        holder.tv_name.setText(item.getName());
        // 0 is a fully transparent colour. It clears the highlight from a recycled holder that
        // last showed the selected row.
        holder.itemView.setBackgroundColor(position == selected
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent) : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than captured at bind time, so
                // it reflects later inserts or removals. It can be NO_POSITION (-1) during a
                // layout change, and the listener receives that value unchanged.
                listener.onViewClick(holder.getAdapterPosition());
            }
        });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon has its own click listener, so a tap on it reaches onIconClick, and
                // taps elsewhere on the row reach onViewClick.
                listener.onIconClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        ViewHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            tv_name = v.findViewById(R.id.tv_name);
        }
    }
}

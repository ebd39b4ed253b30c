/*
 * Shows one RecyclerView row per DeviceStatus entry, with a district name and its online and
 * offline counts. Every row is inflated from the same layout and held by a VHItem, which
 * onBindViewHolder casts to before filling the three text views. Clicks go to the listener passed
 * to setItemClickListener. That listener is read only when a VHItem is built, so it must be set
 * before the list creates its rows.
 */
package com.talvivex.agriculture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.DeviceStatus;

import java.util.List;

public class DeviceStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DeviceStatus> mDeviceStatusList;
    /**
     * getItemViewType returns TYPE_HEADER for position 0 and TYPE_ITEM for every other position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private ItemClickListener onItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Rows built after this call use the listener set here. Rows built earlier keep whatever
     * handler, if any, they got at construction.
     */
    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DeviceStatusAdapter(List<DeviceStatus> data) {
        this.mDeviceStatusList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // every row, including the first, uses the item layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitering_row, parent, false);
            return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceStatus currentItem = getItem(position);
            VHItem VHitem = (VHItem) viewHolder;
            VHitem.tv_district.setText(currentItem.getDistrict_name());
            // The counts go through String.valueOf because setText with an int argument would look
            // it up as a string resource id.
            VHitem.tv_online.setText(String.valueOf(currentItem.getOnline()));
            VHitem.tv_offline.setText(String.valueOf(currentItem.getOffline()));
    }


    /**
     * Holds the same three text views as VHItem, found by the same ids.
     */
    class VHHeader extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_district;
        public final TextView tv_online;
        public final TextView tv_offline;

        public VHHeader(View view) {
            super(view);
            mView = view;
            tv_district = (TextView) view.findViewById(R.id.tv_district);
            tv_online = (TextView) view.findViewById(R.id.tv_online);
            tv_offline = (TextView) view.findViewById(R.id.tv_offline);

        }

    }

    class VHItem extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_district;
        public final TextView tv_online;
        public final TextView tv_offline;

        public VHItem(View view) {
            super(view);
            mView = view;

            tv_district = (TextView) view.findViewById(R.id.tv_district);
            tv_online = (TextView) view.findViewById(R.id.tv_online);
            tv_offline = (TextView) view.findViewById(R.id.tv_offline);

            // The check runs once, when the holder is constructed. getAdapterPosition is read at
            // tap time, so it follows inserts and removals and can be RecyclerView.NO_POSITION
            // during a layout change.
            if (onItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, so an empty list shows no rows.
        return mDeviceStatusList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private DeviceStatus getItem(int position) {
        return mDeviceStatusList.get(position);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}

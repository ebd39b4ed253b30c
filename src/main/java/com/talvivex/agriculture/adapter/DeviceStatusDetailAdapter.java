/*
 * Lists DeviceStatus entries per user in a RecyclerView, each row showing a name, a GPS status
 * text and an online or offline circle icon. onCreateViewHolder stores the parent's Context in
 * ctx, which onBindViewHolder needs to load the drawable, so binding depends on a holder having
 * been created first. Clicks go to a listener that is read when each holder is built.
 */
package com.talvivex.agriculture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.DeviceStatus;

import java.util.List;

public class DeviceStatusDetailAdapter extends RecyclerView.Adapter<DeviceStatusDetailAdapter.ViewHolder> {

    List<DeviceStatus> mDeviceStatusList;
    private ItemClickListener onItemClickListener;
    /**
     * Set in onCreateViewHolder and used by onBindViewHolder to load drawables.
     */
    Context ctx;

    /**
     * Must be called before rows are created, because holders built earlier get no click handler.
     */
    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DeviceStatusDetailAdapter(List<DeviceStatus> data) {
        this.mDeviceStatusList = data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DeviceStatusDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitering_detail_row, parent, false);
        ctx = parent.getContext();
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        DeviceStatus currentItem = getItem(position);
        vh.tv_employee_name.setText(currentItem.getUser_title());
        // Any status containing the substring "offline" shows the offline circle, and anything
        // else shows the online circle. The match is case-sensitive, so "Offline" shows the online
        // circle.
        if(currentItem.getUser_status().contains("offline"))
            vh.iv_internet.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.offline_circle));
        else
            vh.iv_internet.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.online_circle));

        vh.tv_gps.setText(currentItem.getGps_status());
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        public final View mView;
        public final TextView tv_employee_name;
        public final TextView tv_gps;
        public final ImageView iv_internet;


        public ViewHolder(View v) {
            super(v);
            mView = v;

            tv_employee_name = (TextView) v.findViewById(R.id.tv_employee_name);
            tv_gps = (TextView) v.findViewById(R.id.tv_gps);
            iv_internet = (ImageView) v.findViewById(R.id.iv_internet);

            // The listener field is read once per holder, at construction. The position passed to
            // it is looked up when the row is tapped.
            if (onItemClickListener != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }

        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per entry, so an empty list shows no rows.
        return mDeviceStatusList.size();
    }

    private DeviceStatus getItem(int position) {
        return mDeviceStatusList.get(position);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}

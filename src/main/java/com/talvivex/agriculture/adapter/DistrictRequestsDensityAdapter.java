/*
 * Shows per-district request counts from CallCenterActivity.RequestDensity entries in a
 * RecyclerView: the district name, then the totals registered, resolved, in progress and archived.
 * Every row uses one layout held by VHItem. onBindViewHolder reads each entry's fields directly
 * and converts the counts to text. A click listener set through setItemClickListener is attached
 * only to holders built after it is set.
 */
package com.talvivex.agriculture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.dg.CallCenterActivity;

import java.util.List;

public class DistrictRequestsDensityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CallCenterActivity.RequestDensity> mDensityList;
    private ItemClickListener onItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DistrictRequestsDensityAdapter(List<CallCenterActivity.RequestDensity> data) {
        this.mDensityList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is ignored, so all rows share this layout and onBindViewHolder can
            // always cast to VHItem.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.district_requests_row, parent, false);
            return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CallCenterActivity.RequestDensity currentItem = getItem(position);
            VHItem VHitem = (VHItem) viewHolder;
            VHitem.tv_district.setText(currentItem.district_name);
            // The counts are wrapped in String.valueOf so that setText treats them as text and not
            // as resource ids.
            VHitem.tv_registered.setText(String.valueOf(currentItem.total));
            VHitem.tv_resolved.setText(String.valueOf(currentItem.resolved));
            VHitem.tv_inprogress.setText(String.valueOf(currentItem.inprogress));
            VHitem.tv_archived.setText(String.valueOf(currentItem.archived));
    }


    class VHItem extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_district;
        public final TextView tv_registered;
        public final TextView tv_resolved;
        public final TextView tv_inprogress;
        public final TextView tv_archived;

        public VHItem(View view) {
            super(view);
            mView = view;

            // In this layout the district name view has the id tv_district_name.
            tv_district = (TextView) view.findViewById(R.id.tv_district_name);
            tv_registered = (TextView) view.findViewById(R.id.tv_registered);
            tv_resolved = (TextView) view.findViewById(R.id.tv_resolved);
            tv_inprogress = (TextView) view.findViewById(R.id.tv_inprogress);
            tv_archived = (TextView) view.findViewById(R.id.tv_archived);


            // The listener is read once, when the holder is constructed, so a listener set later
            // never reaches this holder. The position is looked up at tap time and can be
            // RecyclerView.NO_POSITION during a layout pass.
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
        return mDensityList.size();
    }


    private CallCenterActivity.RequestDensity getItem(int position) {
        return mDensityList.get(position);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}

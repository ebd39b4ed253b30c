/*
 * Binds market location records to a RecyclerView, and each card shows the district, location,
 * area in kanals, stall count, focal person with contact number, and property type. Taps go to an
 * optional ItemClickListener. A tap on the card reports an item click and a tap on the edit icon
 * reports an edit click, each with the bound position and record. In view-only mode the edit icon
 * is hidden and gets no listener.
 */
package com.talvivex.agriculture.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.Utils;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.kissanmarket.KissanMarket;

import java.util.List;

public class KissanMarketAdapter extends RecyclerView.Adapter<KissanMarketAdapter.ViewHolder> {

    private Context context;
    private final List<KissanMarket> data;

    /**
     * When true, bound rows hide the edit icon, so records can be viewed but not edited from the
     * list.
     */
    boolean view_only;

    /**
     * May be null; both click handlers check it before calling.
     */
    private ItemClickListener mListener;

    public KissanMarketAdapter(List<KissanMarket> data, boolean view_only, ItemClickListener mListener) {
        this.data = data;
        this.view_only = view_only;
        this.mListener = mListener;

    }

    @Override
    public KissanMarketAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is taken from the parent when a holder is created and is reused for
        // inflating.
        context = viewGroup.getContext();
        return new KissanMarketAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.kissan_market_item, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(final KissanMarketAdapter.ViewHolder holder, final int position) {

        final KissanMarket model = data.get(position);

        holder.tv_district_name.setText("District : " + model.getDistrict_name());
        holder.tv_location.setText("Location : " + model.getLocation_title());
        // The area gets a fixed unit, so a value of 12 reads "Area : 12 Kanals".
        holder.tv_area.setText("Area : " + model.getArea_in_kanals() + " Kanals");
        holder.tv_stalls.setText("Stall / Cart : " + model.getStalls());
        // The contact number is appended in brackets after the person, giving "Focal Person :
        // <name> (<number>)".
        holder.tv_person_detail.setText("Focal Person : " + model.getFocal_person() + " (" + model.getContact_number() + ")");
        holder.tv_property_type.setText(model.getMarket_property_type());

        // The position and record are captured as they were when this holder was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.itemClickListener(position, model);
            }
        });

        if(view_only){
            holder.iv_edit.setVisibility(View.GONE);
        }else{
            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) mListener.editClickListener(position, model);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each row view once at creation, so binding only has to set text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_edit;
        TextView tv_district_name;
        TextView tv_location;
        TextView tv_area;
        TextView tv_stalls;
        TextView tv_person_detail;
        TextView tv_property_type;


        public ViewHolder(final View itemView) {
            super(itemView);

            iv_edit = itemView.findViewById(R.id.iv_edit);
            tv_district_name = itemView.findViewById(R.id.tv_district_name);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_stalls = itemView.findViewById(R.id.tv_stalls);
            tv_person_detail = itemView.findViewById(R.id.tv_person_detail);
            tv_property_type = itemView.findViewById(R.id.tv_property_type);

        }

    }

    /**
     * Builds a linear 300 ms animation of the target's rotation property between two angles
     * without starting it; from 0 to 180 it turns the view half a turn.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    /**
     * Implemented by the host screen to react to card taps and edit-icon taps.
     */
    public interface ItemClickListener {
        void itemClickListener(int position, KissanMarket model);
        void editClickListener(int position, KissanMarket model);
    }

}

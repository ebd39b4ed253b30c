/*
 * Shows subsidy catalog items in a RecyclerView by reusing the subsidy_item row layout: crop name
 * in the date slot, subsidy type, stock item name and rate. The ViewHolder hides the coupon,
 * verified, status, edit and delete views once when it is built, and binding fills only the
 * remaining texts. A row tap calls itemClickListener with the position and item, and is ignored
 * when no listener was given.
 */
package com.talvivex.agriculture.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.aakira.expandablelayout.Utils;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.subsidy.Subsidy;

import java.util.List;

public class SubsidyItemAdapter extends RecyclerView.Adapter<SubsidyItemAdapter.ViewHolder> {

    private final List<Subsidy> data;
    private ItemClickListener mListener;

    private Context context;

    public SubsidyItemAdapter(List<Subsidy> data,ItemClickListener mListener) {
        this.data = data;
        this.mListener=mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured for inflation; each new holder uses the context of the parent it is created
        // for.
        this.context = parent.getContext();
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.subsidy_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Subsidy entity = data.get(position);

        holder.tv_date.setText(entity.getCrop_name());
        // String concatenation turns the subsidy type into text whatever its type; a null becomes
        // "null".
        holder.tv_father.setText(""+entity.getSubsidy_type());
        holder.tv_purchase.setText(entity.getStock_item_name());
        // The coupon text is cleared, though the holder keeps that view hidden.
        holder.tv_coupon.setText("");
        // Rate prefixed with "Rs. ", for example a rate of 250 shows "Rs. 250".
        holder.tv_amount.setText("Rs. "+entity.getRate());

        // Replaced on every bind, so a reused holder reports the position and item it was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(mListener!=null)
                    mListener.itemClickListener(position,entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_father;
        TextView tv_purchase;
        TextView tv_coupon;
        TextView tv_amount;
        TextView tv_verified;
        TextView tv_status;

        public ViewHolder(View view) {
            super(view);

            tv_date = view.findViewById(R.id.tv_date);
            tv_father = view.findViewById(R.id.tv_father);
            tv_purchase = view.findViewById(R.id.tv_purchase);
            tv_coupon = view.findViewById(R.id.tv_coupon);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_verified = view.findViewById(R.id.tv_verified);
            tv_status = view.findViewById(R.id.tv_status);

            // Hidden once per holder; binding never shows them again, so they stay hidden across
            // reuse.
            tv_coupon.setVisibility(View.GONE);
            tv_verified.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);

            view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
            view.findViewById(R.id.iv_delete).setVisibility(View.GONE);

        }

    }

    /**
     * Returns an unstarted 300 ms linear rotation of the view's rotation property between the two
     * given angles.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    public interface ItemClickListener {
        void itemClickListener(int position, Subsidy data);
    }
}

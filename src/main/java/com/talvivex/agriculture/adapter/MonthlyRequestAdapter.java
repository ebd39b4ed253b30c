/*
 * Feeds a RecyclerView with per-month call-centre request totals. Each row shows the month label,
 * the total count and the resolved count. onCreateViewHolder inflates a row and wraps it in
 * VHItem, which caches the text views and can attach a click handler. onBindViewHolder then fills
 * those views from the list entry at the bound position.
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

public class MonthlyRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CallCenterActivity.MonthlyRequest> mMonthlyRequestList;
    private ItemClickListener onItemClickListener;

    /**
     * Call this before the RecyclerView creates its view holders. VHItem attaches the click
     * handler only if a listener is already set when it is constructed.
     */
    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MonthlyRequestAdapter(List<CallCenterActivity.MonthlyRequest> monthlyRequestList) {
        mMonthlyRequestList = monthlyRequestList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.monthly_request_row, parent, false);
        return new VHItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallCenterActivity.MonthlyRequest currentItem = getItem(position);
        ((VHItem) holder).tv_month_year.setText(currentItem.month_year);
        ((VHItem) holder).tv_total.setText(String.valueOf(currentItem.total));
        ((VHItem) holder).tv_total_resolved.setText(String.valueOf(currentItem.total_resolved));
    }

    @Override
    public int getItemCount() {
        return mMonthlyRequestList.size();
    }

    private CallCenterActivity.MonthlyRequest getItem(int position) {
        return mMonthlyRequestList.get(position);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class VHItem extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tv_month_year, tv_total, tv_total_resolved;

        /**
         * The holder looks up its three text views once, so binding a row only sets their text.
         */
        public VHItem(final View itemView) {
            super(itemView);
            mView = itemView;
            tv_month_year = (TextView) itemView.findViewById(R.id.tv_month_year);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            tv_total_resolved = (TextView) itemView.findViewById(R.id.tv_total_resolved);
            //Handling click event of the item.
            if (onItemClickListener != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the reported position
                        // follows the holder's current place in the list.
                        onItemClickListener.onItemClick(itemView, getAdapterPosition());
                    }
                });
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}

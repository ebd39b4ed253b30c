/*
 * Binds a list of Constant.DashboardItem entries to dashboard tiles in a RecyclerView, each tile
 * showing an icon and a title, and reports taps to the ItemClickListener given at construction.
 * onCreateViewHolder inflates the tile and keeps the parent's Context. onBindViewHolder styles the
 * tile at position 0 larger than the rest and wires its click. The list is kept by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.talvivex.agriculture.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.Utils;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.utils.Constant;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first tile has been
     * created.
     */
    private Context context;
    private final List<Constant.DashboardItem> data;
    private ItemClickListener mListener;

    public DashboardAdapter(List<Constant.DashboardItem> data,ItemClickListener listener) {
        this.data = data;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Constant.DashboardItem item = data.get(position);
        holder.civ_icon.setImageResource(data.get(position).image_id);

        // the first tile is shown larger than the rest
        if (position==0){
            // Clearing the padding lets the icon fill its view on the first tile. That tile gets
            // 18sp text, and every other position gets 14sp.
            holder.civ_icon.setPadding(0,0,0,0);
            holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }else {
            holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        holder.tv_title.setText(item.title);
        // The listener receives the position and item id captured at bind time. mListener may be
        // null, and then a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                mListener.itemClickListener(position,item.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Callback for a tapped tile, which receives the adapter position and the id of the item bound
     * there.
     */
    public interface ItemClickListener {
        void itemClickListener(int position, Constant.DashItem id);
    }

    /**
     * Builds a 300 ms linear animation of the view's rotation property from the angle in from to
     * the angle in to, but does not start it; for example, 0 to 180 turns the view half a turn.
     * The caller must call start() on the result.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView civ_icon;
        public TextView tv_title;

        public ViewHolder(View v) {
            super(v);
            // Both views are looked up once per holder, so binding does not repeat findViewById.
            civ_icon = (ImageView) v.findViewById(R.id.civ_icon);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }

}

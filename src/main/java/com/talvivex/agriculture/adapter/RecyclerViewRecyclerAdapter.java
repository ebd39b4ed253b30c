/*
 * Shows FAQ entries as rows whose answer panel opens and closes, remembering each row's open state
 * by position. onBindViewHolder fills the texts and colors from the Faq, restores the open flag
 * from expandState, and attaches a listener that records each open or close and rotates the button
 * through createRotateAnimator. The button's click only toggles the panel; all state bookkeeping
 * happens in that listener.
 */
package com.talvivex.agriculture.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Faq;

import java.util.List;

public class RecyclerViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewRecyclerAdapter.ViewHolder> {

    private final List<Faq> data;
    private Context context;

    /**
     * Maps adapter position to whether its panel is open; SparseBooleanArray.get returns false for
     * absent keys, so positions beyond the list size seen by the constructor also read as closed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    public RecyclerViewRecyclerAdapter(List<Faq> data) {
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs it for ContextCompat.getColor; bind always
        // follows creation, so it is set by then.
        this.context = parent.getContext();
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_view_list_row, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Faq entity = data.get(position);
        // Keeps this holder out of the recycle pool, so one row's expandable layout, listener and
        // rotation are never handed to another position.
        holder.setIsRecyclable(false);
        holder.tv_question.setText(entity.getFaq_question());
        holder.tv_answer.setText(entity.getFaq_answer());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, entity.colorId1));

        holder.expandableLayout.setInRecyclerView(true);
        holder.expandableLayout.setBackgroundColor(ContextCompat.getColor(context, entity.colorId2));
        holder.expandableLayout.setInterpolator(entity.interpolator);
        // Restores the stored state, so a row scrolled back into view reopens as the user left it.
        holder.expandableLayout.setExpanded(expandState.get(position));
        // onPreOpen and onPreClose both animate the button and update expandState, keeping the map
        // in step with every toggle.
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(holder.buttonLayout, 0f, 180f).start();
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(holder.buttonLayout,180f, 0f).start();
                expandState.put(position, false);
            }
        });
        // Set without animation to match the restored state: 180 degrees when open, 0 when closed,
        // the same angles the animators end on.
        holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
        holder.buttonLayout.setOnClickListener(v -> onClickButton(holder.expandableLayout));
    }

    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_question;
        public TextView tv_answer;
        public RelativeLayout buttonLayout;
        public ExpandableLinearLayout expandableLayout;

        public ViewHolder(View view) {
            super(view);

            tv_question = (TextView) view.findViewById(R.id.tv_question);
            tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            buttonLayout = (RelativeLayout) view.findViewById(R.id.button);
            expandableLayout = (ExpandableLinearLayout) view.findViewById(R.id.expandableLayout);
        }

    }

    /**
     * Returns an unstarted animator on the view's rotation property, from the given angle to the
     * given angle, over 300 ms at linear speed; for example 0 to 180 when a panel opens.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

}

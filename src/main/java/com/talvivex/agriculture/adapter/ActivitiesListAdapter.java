/*
 * Shows visit activities in a RecyclerView, one activity_list_row per VisitActivities entry, with
 * the activity type, detail, the user title followed by a colon, and a creation date rewritten as
 * day, month name and year. The adapter holds the caller's list by reference, so getItemCount and
 * onBindViewHolder read whatever that list contains when the RecyclerView asks. An optional
 * ItemClickListener is checked when each ViewHolder is built, so it has to be set before rows are
 * created for taps to reach it.
 */
package com.talvivex.agriculture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.VisitActivities;
import com.talvivex.agriculture.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivitiesListAdapter extends RecyclerView.Adapter<ActivitiesListAdapter.ViewHolder> {

    /**
     * Caller's list, held by reference and not copied; adapter positions index straight into it.
     */
    List<VisitActivities> activities_list;

    private ActivitiesListAdapter.ItemClickListener onItemClickListener;
    /**
     * Only holders built after this call pick up the listener, because the ViewHolder constructor
     * checks it once.
     */
    public void setItemClickListener(ActivitiesListAdapter.ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ActivitiesListAdapter(List<VisitActivities> activities_list) {
        super();
        this.activities_list = activities_list;
    }

    @Override
    public ActivitiesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_list_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivitiesListAdapter.ViewHolder holder, final int position) {
        VisitActivities current_activity = activities_list.get(position);

        // A new formatter is made on every bind; the single H accepts one or two hour digits, so
        // both 9:05:00 and 14:05:00 parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.getDefault());
        String visit_activity_date_time = "";
        try {
            Date visit_act_date = formatter.parse(current_activity.getCreate_datetime());

            Calendar cal = Calendar.getInstance();
            cal.setTime(visit_act_date);
            // The month is the full name in the device's default locale, so the shown text follows
            // the language setting.
            String month_name = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            visit_activity_date_time = Util.pad(day) + " " + month_name + " "  + year;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tv_type.setText(current_activity.getVisit_activity_type());
        holder.tv_detail.setText(current_activity.getDetail());
        holder.tv_activity_date.setText("Dated " + visit_activity_date_time );
        holder.tv_user_name.setText(current_activity.getUser_title()+":");
    }

    @Override
    public int getItemCount() {
        return activities_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView tv_type;
        public final TextView tv_detail;
        public final TextView tv_activity_date;
        public final TextView tv_user_name;
        public ViewHolder(final View view) {
            super(view);
            mView = view;
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            tv_activity_date = (TextView) view.findViewById(R.id.tv_activity_date);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);


            if(onItemClickListener!=null)
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so it matches the item the row shows
                        // now, not the one it was built for.
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
        }
    }

    /**
     * Callback for row taps, given the tapped row view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int pos);

    }
}

/*
 * Lists forwarded farmer requests, one row each, showing name, district and tehsil, mobile number,
 * a reformatted forwarding date, a seen marker and an escalation badge. onBindViewHolder parses
 * the forwarding timestamp into day, full month name and year, then chooses visibility and color
 * of the marker and badge from two status strings. Row clicks reach ItemClickListener only if it
 * was registered before the holders were built, because the ViewHolder constructor checks the
 * listener once.
 */
package com.talvivex.agriculture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.forwardedRequest;
import com.talvivex.agriculture.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.ViewHolder> {
    List<forwardedRequest> mRequestList;
    private ItemClickListener onItemClickListener;

    /**
     * Must be called before rows are created; holders built earlier carry no click handler and
     * will not get one later.
     */
    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RequestsAdapter(List<forwardedRequest> mRequestList) {
        this.mRequestList = mRequestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        forwardedRequest user = mRequestList.get(position);
        // Matches timestamps shaped year-month-day then hour, minute, second; the single H accepts
        // one- or two-digit hours.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.getDefault());

        Date date = null;
        String d_date = "";
        try {
            // On a ParseException d_date stays empty, so the row shows no date, only the forward
            // line when there is one.
            date = format.parse(user.getForwarded_datetime());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Full month name in the device language, so the day, month and year text follows the
            // device locale.
            String month_name = cal.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault());
            int year = cal.get(Calendar.YEAR);

            d_date = Util.pad(day) +" "+ month_name +" "+ year;
        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.name.setText(user.getFarmer_name());
        holder.destination.setText(user.getDistrict_name() + " / " + user.getTehsil_name());
        holder.tv_farmer_mob_num.setText(user.getFarmer_mobile_no());
        // An empty user title gives the date alone; otherwise a second line reads "Forward to : "
        // and the title.
        if (user.getUser_title().isEmpty()) {
            holder.timeDate.setText(d_date);
        } else {
            holder.timeDate.setText(d_date + "\n" + "Forward to : " + user.getUser_title());
        }

        String seen_status = user.getSeen_status();
        String escallated_status = user.getEscallated_status();

        // The seen icon shows only while seen_status is empty; any non-empty value hides it.
        if(!seen_status.isEmpty()){
            holder.iv_seen.setVisibility(View.GONE);
        }else{
            holder.iv_seen.setVisibility(View.VISIBLE);
        }

        // An empty escalation status hides the badge; otherwise the badge shows the status text
        // itself.
        if(!escallated_status.isEmpty()){
            holder.accept.setVisibility(View.VISIBLE);
            holder.accept.setText(escallated_status);

            // Only the exact string "Inprogress" gets the accepted color; every other non-empty
            // status gets the pending color.
            if(escallated_status.equals("Inprogress")){
                holder.accept.setBackgroundResource(R.color.accepted);
            }
            else{
                holder.accept.setBackgroundResource(R.color.pending);
            }
        }
        else{
            holder.accept.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        //returning the number of items in the list
        return mRequestList.size();
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * Not static, so it can read the adapter's onItemClickListener; userNameTv is always null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public final View mView;
        public final TextView name;
        public final TextView destination;
        public final TextView timeDate;
        public final TextView accept;
        public final TextView userNameTv;
        final ImageView iv_seen;
        public final TextView tv_farmer_mob_num;


        public ViewHolder(View view) {
            super(view);
            mView = view;

            name = (TextView) view.findViewById(R.id.driverNameTv);
            tv_farmer_mob_num = (TextView) view.findViewById(R.id.tv_farmer_mob_num);
            userNameTv = null;
            destination = (TextView) view.findViewById(R.id.driverDestinationTv);
            timeDate = (TextView) view.findViewById(R.id.drivertimeDate);
            accept = (TextView) view.findViewById(R.id.driverAccept);
            iv_seen = view.findViewById(R.id.iv_seen);

            // Checked once per holder at construction, which is why the listener must be set
            // before the list is shown.
            if (onItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time, so it follows the row after moves; it
                        // can be RecyclerView.NO_POSITION while the row is being removed.
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            }
        }
    }
}

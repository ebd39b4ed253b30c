/*
 * Binds user status entries to reusable list rows with a title, a status text, a coloured
 * indicator and a last-seen time. The inflater is looked up lazily from the activity on the first
 * getView call, and rows passed back by the list are refilled rather than rebuilt.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.UserStatus;

import java.util.List;

public class MonitoringListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<UserStatus> StatusItems;

    public MonitoringListAdapter(Activity activity, List<UserStatus> StatusItems) {
        this.activity = activity;
        this.StatusItems = StatusItems;
    }

    @Override
    public int getCount() {
        return StatusItems.size();
    }

    @Override
    public Object getItem(int location) {
        return StatusItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once and cached in the field for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_user_status, null);

        ImageView ivStatus = convertView.findViewById(R.id.iv_status);

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tvLastSeen = (TextView) convertView.findViewById(R.id.tv_last_seen);

        UserStatus m = StatusItems.get(position);
        title.setText(m.getUser_title());
        tvStatus.setText(m.getUser_status());
        // Offline is detected by a case-sensitive substring match on the status text. Any status
        // without "offline" gets the online indicator.
        if (m.getUser_status().contains("offline")) {
            ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.offline_circle));
            tvLastSeen.setText(m.getLast_seen());
        } else {
            ivStatus.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.online_circle));
            // The last-seen text is cleared explicitly because a recycled row may still hold the
            // text of a previous offline user.
            tvLastSeen.setText("");
        }
        return convertView;
    }
}

/*
 * Feeds a list view with field visit requests, one newly inflated row per entry, showing the
 * requester title, visit type, request date and status. The status label's background colour is
 * chosen from the visit's seen flag and status text, and the seen flag is checked first.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.FieldVisit;

import java.util.ArrayList;

public class FieldVisitAdapter extends BaseAdapter {
    private Activity act;
    /**
     * Kept by reference, so rows reflect the caller's list as it is when the view is redrawn.
     */
    private ArrayList<FieldVisit> requests;
    public FieldVisitAdapter(Activity a, ArrayList<FieldVisit> d) {
        act = a;
        requests = d;
    }

    public int getCount() {
        return requests.size();
    }

    public Object getItem(int position) {
        return requests.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is passed only so the row gets proper layout parameters; attachToRoot is
        // false because the list view attaches it.
        View view = act.getLayoutInflater().inflate(R.layout.request_row, parent, false);
        TextView driverName = view.findViewById(R.id.driverNameTv);
        TextView destination = view.findViewById(R.id.driverDestinationTv);
        TextView date = view.findViewById(R.id.drivertimeDate);
        TextView status = view.findViewById(R.id.driverAccept);
        FieldVisit fieldVisit = requests.get(position);
        driverName.setText(fieldVisit.getUser_title());
        destination.setText(fieldVisit.getVisit_field_type());
        date.setText(fieldVisit.getVisit_request_date());
        status.setText(fieldVisit.getVisit_field_status());
        // The seen flag outranks the status: seen equal to 1 shows "New" on the completed colour
        // whatever the status is. "Resolved" and "Forwarded" match anywhere in the text, for
        // example "Resolved by officer", while the last two checks need an exact match. A status
        // matching none of them keeps the layout's default background.
        if (fieldVisit.getVisit_field_seen() == 1) {
            status.setBackgroundResource(R.color.completed);
            status.setText("New");
        } else if (fieldVisit.getVisit_field_status().contains("Resolved")) {
            status.setBackgroundResource(R.color.accepted);
        } else if (fieldVisit.getVisit_field_status().contains("Forwarded")) {
            status.setBackgroundResource(R.color.completed);
        } else if (fieldVisit.getVisit_field_status().equals("aaa")) {
            status.setBackgroundResource(R.color.cancelled);
        } else if (fieldVisit.getVisit_field_status().equals("Pending")) {
            status.setBackgroundResource(R.color.pending);
        }

        return view;
    }
}

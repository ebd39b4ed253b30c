/*
 * Fills list rows with an employee's name, designation and personal number, one row per Employee
 * in the given list, and reuses recycled rows.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Employee;

import java.util.List;

public class EmployeeListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Employee> EmployeeItems;


    public EmployeeListAdapter(Activity activity, List<Employee> EmployeeItems) {
        this.activity = activity;
        this.EmployeeItems = EmployeeItems;
    }

    @Override
    public int getCount() {
        return EmployeeItems.size();
    }

    @Override
    public Object getItem(int location) {
        return EmployeeItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on the first call and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Only a missing row is inflated. A recycled row keeps its layout and gets new text below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.district_detail_employee_row, null);

        TextView tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
        TextView tv_designation = (TextView) convertView.findViewById(R.id.tv_designation);
        TextView tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);

        Employee c = EmployeeItems.get(position);


        tv_user_name.setText(c.getEmployee_name());
        tv_designation.setText(c.getEmployee_designation());
        tv_mobile.setText(c.getEmployee_personal_no());

        return convertView;
    }

}

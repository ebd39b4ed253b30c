/*
 * Drives an expandable list of pesticide dealers, where each group is a dealer and its children
 * are that dealer's products. Group rows show the dealer name with any remarks, the address, the
 * product count and the expiry date. Child rows show brand, registration number and generic name.
 * setInflater must be called before the list asks for any view, because both view methods inflate
 * through minflater.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Pesticides;

import java.util.ArrayList;
import java.util.List;

public class PestisidesListAdapter extends BaseExpandableListAdapter {
    /**
     * Scratch field that getChild and getChildView overwrite with the product list of the group
     * they are reading. It holds no state between calls.
     */
    List<Pesticides.Products> tempChild;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public ArrayList<Pesticides> groupItem;
    public LayoutInflater minflater;
    public Activity activity;

    public PestisidesListAdapter(ArrayList<Pesticides> group) {
        this.groupItem = group;
    }

    /**
     * Supplies the inflater and activity after construction. The constructor sets only the group
     * list.
     */
    public void setInflater(LayoutInflater mInflater, Activity act) {
        this.minflater = mInflater;
        activity = act;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are read straight from the dealer's product list, so the child index is a
        // position within that list.
        tempChild = groupItem.get(groupPosition).getProducts();
        return tempChild.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0 and hasStableIds returns false, so the list tracks items by
        // position.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        tempChild = groupItem.get(groupPosition).getProducts();

        final Pesticides.Products p = tempChild.get(childPosition);

        TextView tv_brand_name;
        TextView tv_reg_no;
        TextView tv_name;

        // The child row is inflated only when the list has no view to reuse. Otherwise the
        // existing row's text views are overwritten.
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.pestiside_child_row, null);
        }

        tv_brand_name = convertView.findViewById(R.id.tv_brand_name);
        tv_reg_no = convertView.findViewById(R.id.tv_reg_no);
        tv_name = convertView.findViewById(R.id.tv_name);

        tv_brand_name.setText("Brand: " + p.getBrand_name());
        tv_reg_no.setText("Reg #: " + p.getRegistration_number());
        tv_name.setText("Generic: " + p.getGeneric_name());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the product list itself. getGroupView shows getProductsSize
        // instead.
        return groupItem.get(groupPosition).getProducts().size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for every group. The view methods read groupItem directly rather than going
        // through this method.
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = minflater.inflate(R.layout.pestiside_group_row, null);
        }
        Pesticides p = groupItem.get(groupPosition);

        CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.textView1);
        TextView tvAddress = convertView.findViewById(R.id.tv_address);
        TextView tv_products = convertView.findViewById(R.id.tv_product_count);
        TextView tv_expiry = convertView.findViewById(R.id.tv_expiry);

        String dealer_name = p.getDealer_name();
        // Empty remarks show the dealer name alone. Otherwise the name is followed by the remarks
        // in spaced parentheses, for example "Dealer ( note )".
        tv.setText(p.getRemarks().isEmpty() ? dealer_name : (dealer_name + " ( " + p.getRemarks() + " )"));
        tvAddress.setText(p.getAddress());
        tv_products.setText("Products: " + p.getProductsSize());
        tv_expiry.setText("Expiry: " + p.getExpiry_date());
        // The checked state mirrors expansion, so the CheckedTextView's indicator shows whether
        // the group is open.
        tv.setChecked(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

/*
 * Backs an expandable list in which each group is a Fertilizer dealer, showing name, address,
 * product count and expiry. Each child is one of that dealer's products, showing brand,
 * registration number and generic name. The inflater and activity are not passed to the
 * constructor. setInflater must run before the list asks for any view, because both view methods
 * inflate through minflater. Each child is found by indexing the group's product list with the
 * child position.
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
import com.talvivex.agriculture.model.Fertilizer;

import java.util.ArrayList;
import java.util.List;

public class FertilizersListAdapter extends BaseExpandableListAdapter {

    public Activity activity;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public ArrayList<Fertilizer> groupItem;
    public LayoutInflater minflater;
    /**
     * A scratch reference that getChild and getChildView overwrite with the current group's
     * product list. It carries nothing from one call to the next.
     */
    List<Fertilizer.Products> tempChild;

    public FertilizersListAdapter(ArrayList<Fertilizer> groupItem) {
        this.groupItem = groupItem;
    }


    /**
     * Must be called before the adapter is attached to an ExpandableListView. Without it,
     * minflater is null when the first row is inflated.
     */
    public void setInflater(LayoutInflater mInflater, Activity act) {
        this.minflater = mInflater;
        this.activity = act;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        tempChild = groupItem.get(groupPosition).getProducts();
        return tempChild.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, and hasStableIds returns false, so these ids do not identify
        // rows.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        tempChild = groupItem.get(groupPosition).getProducts();
        Fertilizer.Products details = tempChild.get(childPosition);

        // A recycled child row is reused, and only a missing one is inflated.
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.fertilizer_child_row, null);
        }

        TextView tv_brand_name= (TextView)convertView.findViewById(R.id.tv_brand_name);
        // tv_reg_no holds the registration number and tv_name holds the generic name.
        TextView tv_reg_no = (TextView)convertView.findViewById(R.id.tv_reg_no);
        TextView tv_name = (TextView)convertView.findViewById(R.id.tv_name);

        // A null field shows as "null" after its label, through string concatenation.
        String strBrandName = "Brand: "  +details.getBrand_name();
        tv_brand_name.setText(strBrandName);

        String strRegNo = "Reg #: " +details.getRegistration_number();
        tv_reg_no.setText(strRegNo);

        String strGenericName = "Generic: " +details.getGeneric_name();
        tv_name.setText(strGenericName);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the same product list that getChildView indexes, so the two stay in
        // step.
        return groupItem.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for every group, so group data has to be read from groupItem.
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Both overrides only pass the call to the base class.
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A recycled group row is reused, and only a missing one is inflated.
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.fertilizer_group_row, null);
        }
        Fertilizer gruopPlace = groupItem.get(groupPosition);
        CheckedTextView txt_dealer_name = (CheckedTextView) convertView.findViewById(R.id.textView1);
        TextView tv_dealer_address= (TextView) convertView.findViewById(R.id.tv_address);
        TextView tv_prod_count= (TextView) convertView.findViewById(R.id.tv_product_count);
        TextView tv_expiry= (TextView) convertView.findViewById(R.id.tv_expiry);

        String strName = gruopPlace.getDealer_name();
        txt_dealer_name.setText(strName);
        tv_dealer_address.setText(gruopPlace.getAddress());
        // Shows whatever getProductsSize returns, after the "Products: " label.
        String string_product_counter = "Products: " +gruopPlace.getProductsSize();
        tv_prod_count.setText(string_product_counter);

        String strExpiry = "Expiry: " +gruopPlace.getExpiry_date();
        tv_expiry.setText(strExpiry);

        // The checked state of the dealer name follows the group's expanded state, so the check
        // mark in the layout shows whether the group is open.
        txt_dealer_name.setChecked(isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list that the zero ids above cannot be used to match rows
        // across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;  //child and group item get selected
    }


}

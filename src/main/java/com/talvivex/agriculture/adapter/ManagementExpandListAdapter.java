/*
 * Drives an expandable list of crop management types, where each group opens to its crop
 * management entries. Group data comes from one list and child data from a parallel list of lists,
 * in which entry i holds the children of group i and is cast back when read. setInflater must be
 * called before the list draws any rows, because both row builders inflate through the stored
 * inflater.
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
import com.talvivex.agriculture.model.CropManagementTypes;

import java.util.ArrayList;

public class ManagementExpandListAdapter extends BaseExpandableListAdapter {
    public Activity activity;
    private ArrayList<CropManagementTypes> groupItem;
    /**
     * Each element must be an ArrayList of CropManagementTypes.crop_managements at the same index
     * as its group; any other type fails the cast.
     */
    private ArrayList<Object> Childtem = new ArrayList<Object>();
    private LayoutInflater minflater;
    /**
     * Scratch reference that each child lookup reassigns; it carries nothing between calls.
     */
    private ArrayList<CropManagementTypes.crop_managements> tempChild;

    // Volley
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public ManagementExpandListAdapter(ArrayList<CropManagementTypes> list, ArrayList<Object> childItem) {
        groupItem = list;
        this.Childtem = childItem;
    }

    /**
     * Supplies the inflater that getChildView and getGroupView depend on.
     */
    public void setInflater(LayoutInflater mInflater, Activity act) {
        this.minflater = mInflater;
        activity = act;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        tempChild = (ArrayList<CropManagementTypes.crop_managements>) Childtem.get(groupPosition);
        return tempChild.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        tempChild = (ArrayList<CropManagementTypes.crop_managements>) Childtem.get(groupPosition);

        // A row is inflated only when no recycled view is offered; a recycled row only gets new
        // text.
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.management_child_row, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.textView1);
        tv_name.setText(tempChild.get(childPosition).getCrop_management_title());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the child list at the group's index, so an empty list gives a group
        // with no children.
        return ((ArrayList<CropManagementTypes.crop_managements>) Childtem.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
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
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.management_group_row, null);
        }
        CheckedTextView text = (CheckedTextView) convertView.findViewById(R.id.textView1);
        text.setText(groupItem.get(groupPosition).getCrop_management_type_title());
        // The checked state follows expansion, so the check mark shows whether the group is open.
        text.setChecked(isExpanded);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}

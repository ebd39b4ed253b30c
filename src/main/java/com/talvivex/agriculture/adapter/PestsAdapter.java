/*
 * Drives an expandable list where each group is a pest, disease or disorder type with an image,
 * and each child is an entry of that type. Childtem runs parallel to groupItem: the element at a
 * group index must be an ArrayList of PestsDiseasesDisorders holding that group's children. The
 * children are cast on every access. setInflater has to run before any view is requested, since
 * both view methods inflate through minflater.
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
import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.PestsDiseasesDisorders;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;

public class PestsAdapter extends BaseExpandableListAdapter {
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * tempChild is scratch space, reassigned by getChild and getChildView to the child list of the
     * group being read.
     */
    public ArrayList<PestsDiseasesDisorders> groupItem, tempChild;
    /**
     * The empty list from the initializer is replaced by the constructor argument.
     */
    public ArrayList<Object> Childtem = new ArrayList<Object>();
    public LayoutInflater minflater;
    public Activity activity;

    public PestsAdapter(ArrayList<PestsDiseasesDisorders> grList, ArrayList<Object> childItem) {
        groupItem = grList;
        this.Childtem = childItem;
    }

    public void setInflater(LayoutInflater mInflater, Activity act) {
        this.minflater = mInflater;
        activity = act;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This is an unchecked cast. If the element at this index is not an ArrayList, a
        // ClassCastException is thrown. If Childtem is shorter than groupItem, an index error is
        // thrown.
        tempChild = (ArrayList<PestsDiseasesDisorders>) Childtem.get(groupPosition);
        return tempChild.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group id is 0 and hasStableIds is false, so rows are identified only by
        // position.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        TextView tv;
        NetworkImageView childImage;

        tempChild = (ArrayList<PestsDiseasesDisorders>) Childtem.get(groupPosition);

        if (convertView == null) {
            convertView = minflater.inflate(R.layout.child_row, null);
        }

        childImage = (NetworkImageView) convertView.findViewById(R.id.childImage);
        // The placeholder is registered before the URL, so a failed or missing image shows the
        // crop placeholder. Children use the general images base, while the group thumbnail in
        // getGroupView also uses it, with the type image.
        childImage.setErrorImageResId(R.drawable.ic_crops_placeholder);
        childImage.setImageUrl(Constant.images_assets_url + tempChild.get(childPosition).getPest_disease_disorder_image(), imageLoader);

        tv = (TextView) convertView.findViewById(R.id.textView1);
        tv.setText(tempChild.get(childPosition).getPest_disease_disorder_title());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count uses the same cast as getChild, so it relies on the same parallel-list
        // rule.
        return ((ArrayList<PestsDiseasesDisorders>) Childtem.get(groupPosition)).size();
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
        // Always null, so group data is read only through groupItem.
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
            convertView = minflater.inflate(R.layout.group_row, null);
        }

        CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.textView1);
        tv.setText(groupItem.get(groupPosition).getPest_disease_disorder_type_title());
        // The checked state follows expansion, which lets the row's check indicator show whether
        // the group is open.
        tv.setChecked(isExpanded);

        NetworkImageView thumbnail = (NetworkImageView) convertView.findViewById(R.id.thumbnail);
        thumbnail.setErrorImageResId(R.drawable.ic_crops_placeholder);
        // The group thumbnail is the general images base plus the group's type image, and the
        // placeholder is shown on error.
        thumbnail.setImageUrl(Constant.images_assets_url + groupItem.get(groupPosition).getPest_disease_disorder_type_image(), imageLoader);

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

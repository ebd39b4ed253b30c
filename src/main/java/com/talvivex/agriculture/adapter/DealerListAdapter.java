/*
 * Fills one dealer_row per Dealer in a list supplied by the caller. The view is reused when the
 * ListView passes one back, and six text fields are filled from the dealer at that position.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.dealer.Dealer;
import com.talvivex.agriculture.model.dealer.Dealer_callback;

import java.util.List;

/**
 * Rows of plant-protection dealers: name, kind (pesticide or fertilizer), address, contact number,
 * licence and its expiry.
 */
public class DealerListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The caller's list is stored as is, not copied. Changes to it show only after the BaseAdapter
     * is notified.
     */
    private List<Dealer> dealers;

    public DealerListAdapter(Activity activity, List<Dealer> dealers) {
        this.activity = activity;
        this.dealers = dealers;
    }

    @Override
    public int getCount() {
        return dealers.size();
    }

    @Override
    public Object getItem(int position) {
        return dealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a dealer if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled one; attachToRoot false leaves adding
        // it to the parent to the ListView.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.dealer_row, parent, false);
        }
        // Any type id other than Dealer_callback.PESTICIDE is shown as fertilizers. license_expiry
        // is a format string that takes the licence number and then the expiry date.
        Dealer d = dealers.get(position);
        ((TextView) convertView.findViewById(R.id.tv_dealer_name)).setText(d.getDealer_name());
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(
                d.getPlant_protection_distributor_type_id() == Dealer_callback.PESTICIDE ? R.string.pp_pesticides : R.string.pp_fertilizers);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(d.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_contact)).setText(d.getContact_number());
        ((TextView) convertView.findViewById(R.id.tv_license)).setText(
                activity.getString(R.string.license_expiry, d.getLicense_number(), d.getExpiry_date()));
        // Every field is set on each call, so a recycled row never shows the previous dealer's
        // text.
        return convertView;
    }
}

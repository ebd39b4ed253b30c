/*
 * Renders one table row per market rate for a crop-price list, in one of two modes picked once at
 * construction. NORMAL shows four labelled prices. Any other type value shows today's rate,
 * yesterday's rate and the size of the change, with an arrow for its direction. Every row is
 * inflated fresh, so the layout changes made in the second mode never carry over to another
 * position.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.MarketRate;

import java.util.List;

public class MarketRateTrendsTabularDataAdapter extends BaseAdapter {
    /**
     * Mode values for the constructor's type argument. Only NORMAL is tested, so any other value,
     * not just DIFFERENCE, selects the comparison layout.
     */
    public static final int NORMAL = 0;
    public static final int DIFFERENCE = 1;

    private Activity act;
    private List<MarketRate> rates;
    private final int type;

    public MarketRateTrendsTabularDataAdapter(Activity act, List<MarketRate> rates, int type) {
        this.act = act;
        this.rates = rates;
        this.type = type;
    }

    @Override
    public int getCount() {
        return rates.size();
    }

    @Override
    public Object getItem(int position) {
        return rates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call. The difference branch
        // hides a view and rewrites layout rules, so a reused row would keep those edits.
        View rowView = act.getLayoutInflater().inflate(R.layout.market_rate_trend_row, parent, false);

        TextView tv_crop = rowView.findViewById(R.id.tv_crop);

        TextView tv_retail_price = rowView.findViewById(R.id.tv_retail_price);
        TextView tv_kisaan_bazar = rowView.findViewById(R.id.tv_kisaan_bazar);
        TextView tv_farmer_rate = rowView.findViewById(R.id.tv_farmer_rate);
        TextView tv_mandi_rate = rowView.findViewById(R.id.tv_mandi_rate);
        MarketRate rate = rates.get(position);
        tv_crop.setText(rate.getCrop_name());

        if (type == NORMAL) {
            tv_retail_price.setText("DC Rate: Rs " + rate.getRetail_price() + " / " + rate.getUnit());
            tv_kisaan_bazar.setText("Kissan Bazar: Rs " + rate.getZameendar_bazar_price() + " / " + rate.getUnit());
            tv_farmer_rate.setText("Farmer Rate: Rs " + rate.getFarmer_price() + " / " + rate.getUnit());
            tv_mandi_rate.setText("Mandi Rate: Rs " + rate.getMarket_price() + " / " + rate.getUnit());
        } else {
            // Change is today's retail price minus yesterday's. For example, 120 and 100 give 20,
            // shown as "Rs 20.0" with an up arrow. 90 and 100 give -10, shown as "Rs 10.0" with a
            // down arrow.
            float difference = rate.getRetail_price() - rate.getYest_retail_price();
            tv_retail_price.setText("DC Rate: Rs " + rate.getRetail_price() + " / " + rate.getUnit());
            tv_kisaan_bazar.setText("Yesterday's Rate: Rs " + rate.getYest_retail_price() + " / " + rate.getUnit());
            tv_farmer_rate.setText("Change: Rs " + Math.abs(difference) + " / " + rate.getUnit());
            // The mandi view is hidden and the change label is recentred by swapping its
            // start-alignment rule for horizontal centring. This assumes the row's parent is a
            // RelativeLayout, otherwise the cast throws.
            tv_mandi_rate.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_farmer_rate.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            tv_farmer_rate.setLayoutParams(params);

            AppCompatImageView iv_arrow = rowView.findViewById(R.id.iv_arrow);
            iv_arrow.setVisibility(View.VISIBLE);

            // A zero change falls to the else branch and shows the up arrow.
            if (difference < 0) {
                iv_arrow.setImageResource(R.drawable.ic_arrow_down);
            } else {
                iv_arrow.setImageResource(R.drawable.ic_arrow_up);
            }
        }
        return rowView;
    }
}

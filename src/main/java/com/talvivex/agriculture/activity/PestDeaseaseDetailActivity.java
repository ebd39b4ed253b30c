/*
 * Shows the cures for one pestDisorder entry, chosen by the passed_id index, as a two-column table
 * of name and use. The table sits under a title made of the entry's title and its type title. A
 * styled header row is inserted at index 0, then one row per cure at indexes 1, 2 and so on. A
 * counter tracks the next index, and if it is still 1 after the loop, the no-data message is
 * shown.
 */
package com.talvivex.agriculture.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.PestsDiseasesDisorders;

import java.util.List;

public class PestDeaseaseDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pest_deasease_detail);
        int position = getIntent().getExtras().getInt("passed_id");
        List<PestsDiseasesDisorders.Cures> cures = pestDisorder.get(position).getCureList();
        String title = pestDisorder.get(position).getPest_disease_disorder_title()+" / "+pestDisorder.get(position).getPest_disease_disorder_type_title();
        TextView tv = (TextView) findViewById(R.id.tv_cures);
        tv.setText(title);
        TableLayout table = (TableLayout) findViewById(R.id.displayLinear);
        //Create First Row
        TableRow _row = new TableRow(this);
        // Only the width is given, so each row sizes itself to its content.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        _row.setLayoutParams(lp);
        //Create Textview for first row
        TextView t1  =    new TextView(this);
        t1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        t1.setTextColor(Color.WHITE);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        // setPadding takes raw pixels, so this spacing looks smaller on denser screens.
        t1.setPadding(13, 13, 13, 13);
        TextView t2  =    new TextView(this);
        t2.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        t2.setTextColor(Color.WHITE);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        t2.setPadding(13,13,13,13);
        //Set Values to Table First Row
        t1.setText(R.string.name);
        t2.setText(R.string.use);
        // Add Textview to row
        _row.addView(t1);
        _row.addView(t2);
        // Add first row to table
        table.addView(_row, 0);
        // Index for the next cure row; the header already occupies index 0.
        int a = 1;
        for (PestsDiseasesDisorders.Cures c : cures) {
            //Create another TableRow
            TableRow row = new TableRow(this);
            //Set Layout to rows
            lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            //Create more Textviews

            TextView t3  =    new TextView(this);
            t3.setPadding(13,7,13,7);
            TextView t4  =    new TextView(this);
            t4.setPadding(13,7,13,7);
            // Fixes the use column at nine ems wide, so long text wraps instead of widening the
            // table.
            t4.setEms(9);
            //Set values to textviews from model
            t3.setText(c.getName());
            t4.setText(c.getIts_use());
            row.addView(t3);
            row.addView(t4);
            // Add row to Table Layout
            table.addView(row, a++);
        }
        // only the header row was added: no cures to show
        if (a == 1) {
            // The counter never moved past 1, so the cure list was empty and only the header is on
            // screen.
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
    }
}

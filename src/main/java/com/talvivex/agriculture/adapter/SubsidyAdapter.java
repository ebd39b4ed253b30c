/*
 * Builds list rows for a user's subsidy records in a BaseAdapter-backed list. getView reuses
 * convertView when given, looks up every field, and rewrites each one from the record: paid and
 * verify flags choose the visible buttons and status labels, and the subsidy type decides whether
 * the free fungicide line appears. Edit, delete and row taps call the three ItemClickListener
 * methods with the position and record, and are ignored when no listener was passed in.
 */
package com.talvivex.agriculture.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.subsidy.UserSubsidies_callback;

import java.util.List;

public class SubsidyAdapter extends BaseAdapter {
    private final List<UserSubsidies_callback.UserSubsidies> data;
    private ItemClickListener mListener;

    private Context context;
    private LayoutInflater inflater;

    public SubsidyAdapter(List<UserSubsidies_callback.UserSubsidies> data,ItemClickListener mListener) {
        this.data = data;
        this.mListener=mListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Context and inflater are taken from the first parent seen and cached for all later
        // calls.
        if (context == null)
            context = parent.getContext();

        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = convertView;

        // A reused convertView is not inflated again, so every field below is rewritten on each
        // call to clear the previous record's values.
        if (convertView == null)
            view = inflater.inflate(R.layout.subsidy_item, null);

        final UserSubsidies_callback.UserSubsidies entity = data.get(position);

        TextView tv_date = view.findViewById(R.id.tv_date);
        TextView tv_father = view.findViewById(R.id.tv_father);
        TextView tv_purchase = view.findViewById(R.id.tv_purchase);
        TextView tv_free_fungicide = view.findViewById(R.id.tv_free_fungicide);
        TextView tv_coupon = view.findViewById(R.id.tv_coupon);
        TextView tv_amount = view.findViewById(R.id.tv_amount);
        TextView tv_verified = view.findViewById(R.id.tv_verified);
        TextView tv_status = view.findViewById(R.id.tv_status);


        AppCompatImageView iv_edit = view.findViewById(R.id.iv_edit);
        AppCompatImageView iv_delete = view.findViewById(R.id.iv_delete);

        // Paid value 1 hides edit and delete, and 0 shows them.
        if(entity.getPaid()==1){
            iv_edit.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
        }else if(entity.getPaid()==0){
            iv_edit.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
        }

        // Only subsidy type id 3 shows the free fungicide line.
        if(entity.getSubsidy_type_id()==3){
            tv_free_fungicide.setVisibility(View.VISIBLE);
        }else{
            tv_free_fungicide.setVisibility(View.GONE);
        }

        tv_date.setText(entity.getCreated_date());
        // Three lines: farmer name with NIC number, then issue date, then the subsidy project.
        tv_father.setText(entity.getFarmer_name()+" "+entity.getFarmer_nic_no()+"\n"+"Issue Date : "+entity.getIssue_date()+"\n"+"Type : "+entity.getSubsidy_project());
        tv_purchase.setText(entity.getCrop_name()+" - "+entity.getSubsidy_type()+" - "+entity.getCash_memo_no());

        String str1="";
        // The coupon line is hidden and blanked for every record.
        tv_coupon.setVisibility(View.GONE);

        tv_coupon.setText(str1);
        // Free fungicide value 1 shows a check mark (U+2713); any other value shows a diagonal
        // cross (U+2573).
        if(entity.getFree_fungicide()==1){
            tv_free_fungicide.setText("Free Fundicide : \u2713");
        }else{
            tv_free_fungicide.setText("Free Fundicide : \u2573");
        }



        tv_amount.setText("Quantity. "+entity.getQty()+"\n"+"Rs. "+entity.getSubsidy_amount());

        // Verify 0 gives a red "Not Verified" label; any other value gives a green "Verified"
        // label.
        if(entity.getVerify()==0){
            tv_verified.setBackgroundColor(Color.parseColor("#d9534f"));
            tv_verified.setText("Not Verified");
        }else{
            tv_verified.setBackgroundColor(Color.parseColor("#a8bc7b"));
            tv_verified.setText("Verified");
        }

        // Paid 0 reads "Unpaid"; any other value reads "Paid".
        if(entity.getPaid()==0){
            tv_status.setText("Unpaid");
        }else{

            tv_status.setText("Paid");
        }

        // Listeners are replaced on each call so a reused view reports this call's position and
        // record instead of the earlier ones.
        iv_edit.setOnClickListener(v -> {
            if(mListener!=null)
                mListener.editClickListener(position,entity);
        });

        iv_delete.setOnClickListener(v -> {
            if(mListener!=null)
                mListener.deleteClickListener(position,entity);
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(mListener!=null)
                    mListener.itemClickListener(position,entity);
            }
        });

        return view;
    }

    /**
     * Each callback receives the tapped row's position and its record.
     */
    public interface ItemClickListener {
        void editClickListener(int position, UserSubsidies_callback.UserSubsidies data);
        void deleteClickListener(int position, UserSubsidies_callback.UserSubsidies data);
        void itemClickListener(int position, UserSubsidies_callback.UserSubsidies data);
    }
}

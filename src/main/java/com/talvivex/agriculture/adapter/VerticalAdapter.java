/*
 * Builds timeline rows for posts: author image, name, role, a reformatted creation date, title
 * with description, and for blog types other than 1 the first attached image with a count of extra
 * photos. Tapping that image opens SlideshowDialogFragment on the activity's fragment manager with
 * every image of the post, starting at index 0. formatDate turns the stored timestamp into
 * day-month-year text and falls back to the raw string when parsing fails.
 */
package com.talvivex.agriculture.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.fragment.SlideshowDialogFragment;
import com.talvivex.agriculture.model.Post;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VerticalAdapter extends BaseAdapter {

    private AppCompatActivity context;
    private LayoutInflater inflater;
    private List<Post> PostItems;
    /**
     * Shared loader from AppController, fetched again in getView if it is null there.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public VerticalAdapter(final AppCompatActivity context, List<Post> PostItems) {
        this.context = context;
        this.PostItems = PostItems;
    }
    @Override
    public int getCount() {
        return PostItems.size();
    }

    @Override
    public Object getItem(int location) {
        return PostItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated only when no convertView is given, so each branch below must set every
        // view it touches to clear a reused row.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.timeline_item, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        NetworkImageView profile_image = (NetworkImageView) convertView
                .findViewById(R.id.profile_image);
        TextView profile_name = (TextView) convertView.findViewById(R.id.profile_name);
        TextView tvDesignation =convertView.findViewById(R.id.tv_designation);
        TextView time_stamp = (TextView) convertView.findViewById(R.id.time_stamp);
        TextView tv_more =convertView.findViewById(R.id.tv_more);
        NetworkImageView iv_post_image = (NetworkImageView) convertView.findViewById(R.id.iv_post_image);
        TextView tv_post_detail = (TextView) convertView.findViewById(R.id.tv_post_detail);

        final Post post = PostItems.get(position);

        // thumbnail image
        profile_image.setImageUrl(Constant.images_assets_url+post.getUser_image(), imageLoader);
        // Shown in place of the profile picture when loading it fails.
        profile_image.setErrorImageResId(R.drawable.usrusr);

        // name
        profile_name.setText(post.getUser_title());

        //designation
        tvDesignation.setText(post.getRole_title());

        // time
        String writeDate=formatDate(post.getCreated_date());
        // formatDate never returns null for a non-null date, as on failure it returns the input.
        time_stamp.setText(("" + writeDate));

        // Hidden only when title and description are both empty; if just one is empty the text
        // still has the newline, leaving a blank line.
        if(post.getBlog_title().isEmpty() && post.getBlog_description().isEmpty()){
            tv_post_detail.setVisibility(View.GONE);
        }else{
            tv_post_detail.setVisibility(View.VISIBLE);
            tv_post_detail.setText(post.getBlog_title()+"\n"+post.getBlog_description());
        }


        // Blog type 1 hides both the image and the photo counter.
        if(post.getBlog_type_id()==1){
            iv_post_image.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }else{
            iv_post_image.setVisibility(View.VISIBLE);
            // Without images the recycled row keeps no image, count or tap of its previous post.
            iv_post_image.setImageUrl(null, imageLoader);
            tv_more.setVisibility(View.GONE);
            iv_post_image.setOnClickListener(null);

            // With no image list, or an empty one, the image view stays visible but blank, with no
            // counter and no tap.
            if(post.getImages()!=null){
                int count=post.getImages().size();

                if(count>0){
                    iv_post_image.setImageUrl(Constant.attachment_assets_url+post.getImages().get(0).getLink(), imageLoader);
                    // Extra photos are counted beyond the first shown one: 4 images give "3+
                    // Photos".
                    if(count>1){
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText((count-1)+"+ Photos");
                    }else{
                        tv_more.setVisibility(View.GONE);
                    }

                    iv_post_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle bundle = new Bundle();
                            // The cast throws ClassCastException unless the list object is
                            // Serializable at runtime.
                            bundle.putSerializable("images", (Serializable) post.getImages());
                            bundle.putInt("position", 0);

                            // Needs the support fragment manager, which is why the context is kept
                            // as an AppCompatActivity.
                            FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                            newFragment.setArguments(bundle);
                            // Shown as a dialog under the tag "slideshow".
                            newFragment.show(ft, "slideshow");

                        }
                    });
                }

            }
        }


        return convertView;
    }

    // Returns dd-MM-yyyy, or the input unchanged if it cannot be parsed
    String formatDate(String datetime){

        // Holds the raw input until parsing succeeds, so a bad string comes back unchanged.
        String date=datetime;
        // Built without a locale, so it uses the device default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");

        Date mdate = null;
        try {
            mdate = format.parse(datetime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(mdate);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar months count from 0, so 1 is added: March is index 2 and prints as month 3.
            int month1 = cal.get(Calendar.MONTH)+1;
            int year = cal.get(Calendar.YEAR);

            // Logs the raw input and parsed parts under the tag AllFarmerLog for every call that
            // parses.
            Log.d("AllFarmerLog", datetime + "\t" + day + "\t" + month1 + "\t" + year);
            // Day and month pass through Util.pad and are joined by dashes, with the year last.
            date=Util.pad(day)+"-"+Util.pad(month1)+"-"+year;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}

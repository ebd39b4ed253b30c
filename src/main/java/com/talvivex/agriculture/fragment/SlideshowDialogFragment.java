/*
 * Shows a full-screen, swipeable gallery. onCreateView reads the image list and start index from
 * the arguments, attaches ImagesAdapter, and keeps the "n of m" label in step with the pager. The
 * adapter creates a NetworkImageView per page through AppController's image loader and removes it
 * when the pager destroys the page.
 */
package com.talvivex.agriculture.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Image;
import com.talvivex.agriculture.utils.Constant;

import java.util.List;

/**
 * Full-screen pager over a post's images. Arguments: "images", the List of Image (links are paths
 * from the site root), and "position", the image to start at.
 */
public class SlideshowDialogFragment extends DialogFragment {

    /**
     * Read from the arguments in onCreateView before the adapter is attached, because both the
     * adapter and showCount use it.
     */
    private List<Image> images;
    private TextView lbl_count;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen no-title theme makes the dialog cover the whole display.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        // Precondition: the caller must put a List of Image under "images"; the cast is not
        // checked at runtime.
        images = (List<Image>) getArguments().getSerializable("images");
        lbl_count = v.findViewById(R.id.lbl_count);
        ViewPager viewPager = v.findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // getInt returns 0 when "position" is absent, so the gallery then opens at the first
        // image.
        int position = getArguments().getInt("position");
        // false jumps without a scroll animation. Selecting the page that is already current may
        // not fire onPageSelected, so the label is set directly on the next line.
        viewPager.setCurrentItem(position, false);
        showCount(position);
        return v;
    }

    private void showCount(int position) {
        // Positions are 0-based but the label is 1-based; for example, position 2 of 5 images
        // reads "3 of 5".
        lbl_count.setText((position + 1) + " of " + images.size());
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            NetworkImageView image = new NetworkImageView(container.getContext());
            // The link is appended to attachment_assets_url without adding a separator, so the
            // slash must come from one of the two strings.
            image.setImageUrl(Constant.attachment_assets_url + images.get(position).getLink(), AppController.getInstance().getImageLoader());
            container.addView(image);
            return image;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the view lets pages outside the pager's kept range release their images.
            container.removeView((View) object);
        }
    }
}

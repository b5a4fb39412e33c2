/*
 * Feeds a ViewPager with one GalleryImageFragment per image URL, and the page count is the array
 * length. getItem creates the fragment for a position and passes its URL in the fragment's
 * arguments bundle. The fragment reads the URL in onCreate and finds its ImageView in
 * onCreateView. In onActivityCreated it loads the URL into that view through a Picasso instance.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.squareup.picasso.Picasso;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.PicassoLoader;

/**
 * Gallery ViewPager adapter
 */
public class GalleryAdapter extends FragmentStatePagerAdapter {

    public static class GalleryImageFragment extends Fragment {
        private Picasso picasso;
        private ImageView im;
        private String imageUrl;

        /**
         * The URL goes into arguments rather than a field, because the framework recreates
         * fragments through the no-argument constructor and restores only their arguments.
         */
        static GalleryImageFragment newInstance(String url) {
            GalleryImageFragment f = new GalleryImageFragment();
            Bundle args = new Bundle();
            args.putString("imageurl", url);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Falls back to an empty string when no arguments are set.
            imageUrl = getArguments() == null ? "" : getArguments().getString("imageurl");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_gallery_item, container, false);
            im = (ImageView) v.findViewById(R.id.galery_image);
            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loading happens here because im is assigned in onCreateView, which runs before this
            // callback.
            picasso = PicassoLoader.with(getActivity());
            picasso.load(imageUrl).into(im);
        }
    }

    private String[] images;

    public GalleryAdapter(FragmentManager fm) {
        super(fm);
    }

    public GalleryAdapter(FragmentManager fm, String[] images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int i) {
        // An index at or beyond the array length maps to an empty URL instead of throwing; the
        // pager itself asks only for indices below getCount.
        return GalleryImageFragment.newInstance(images.length > i ? images[i] : "");
    }

    @Override
    public int getCount() {
        return images.length;
    }
}

/*
 * Shows a swipeable gallery of a place's images. getIntent packs a place name and an array of
 * image URLs into extras. onCreate reads the array back and hands it to a GalleryAdapter set on
 * the ViewPager, giving one page per array entry.
 */
package com.renvimex.motolife.places.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.places.ui.adapter.GalleryAdapter;

/**
 * Gallery activity - for showing images of a particular place
 */
public class GalleryActivity extends AbstractMotolifeActivity {

    /**
     * Extra keys shared by getIntent and onCreate; the writer and the reader must use the same key
     * for the lookup to succeed.
     */
    private static final String EXTRA_PLACE_NAME = "placeName";
    private static final String EXTRA_PLACE_IMAGES = "placeImages";

    private ViewPager pager;
    private GalleryAdapter adapter;

    public static Intent getIntent(Context context, String placeName, String[] images) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(EXTRA_PLACE_NAME, placeName);
        intent.putExtra(EXTRA_PLACE_IMAGES, images);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = (ViewPager) findViewById(R.id.gallery_pager);

        // The array goes straight to the adapter, whose getCount reads its length. An empty array
        // gives a pager with no pages.
        String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_PLACE_IMAGES);
        adapter = new GalleryAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(adapter);
    }
}

/*
 * Shows one motorcycle image full screen in a TouchImageView. getIntent stores the image URL.
 * onCreate requires a non-empty URL, then binds the view, injects the image loader and asks the
 * loader to draw the URL into the view. Binding and injection must both finish before load is
 * called, because load uses both fields.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.widget.TouchImageView;

import javax.inject.Inject;

public class MotoImageActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MOTO_IMAGE_URL = "motoImageUrl";

    /**
     * This field is filled by ButterKnife.bind. It stays package-visible so the binding class in
     * the same package can assign it.
     */
    @BindView(R.id.catalog_moto_image)
    TouchImageView image;
    /**
     * This field is filled by the application component's inject call. It stays package-visible so
     * injectImageLoader can assign it directly.
     */
    @Inject
    IImageLoader imageLoader;

    public static Intent getIntent(Context context, String motoImageUrl) {
        Intent intent = new Intent(context, MotoImageActivity.class);
        intent.putExtra(EXTRA_MOTO_IMAGE_URL, motoImageUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String motoImageUrl = getIntent().getStringExtra(EXTRA_MOTO_IMAGE_URL);
        // An empty or missing URL finishes the activity before any binding or injection, so image
        // and imageLoader stay null in that case.
        if(TextUtils.isEmpty(motoImageUrl)) {
            finish();
            return;
        }

        ButterKnife.bind(this);
        MotolifeApplication.getAppComponent().inject(this);

        // Runs only after both fields are set. Calling it before bind or inject would pass null.
        imageLoader.load(motoImageUrl, image, 0, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_catalog_moto_image;
    }
}

/*
 * About screen: onCreate fills the version label from the package manager and makes three text
 * views follow their links on tap, while getLayoutResId tells the shared base activity which
 * layout to use.
 */
package com.renvimex.motolife.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class AboutActivity extends AbstractMotolifeActivity {

    /**
     * Builds an explicit intent that callers pass to startActivity to open this screen.
     */
    public static Intent getIntent(final Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(final Bundle instance) {
        super.onCreate(instance);
        // Reads versionName of this app's own package; if the lookup throws, the label keeps
        // whatever text the layout gives it.
        try {
            ((TextView)findViewById(R.id.about_version))
                    .setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (final Exception e) {

        }

        ((TextView)findViewById(R.id.about_fb)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.about_site)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.about_privacy_read)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

}

/*
 * Checks that the about screen shows version 1.0 and that each of its three link fields handles
 * taps as links and holds exactly one URL span.
 */
package com.renvimex.motolife.about;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutActivityTest extends AppTest {

    @Test
    public void showsTheVersionAndTappableLinks() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        for (int id : new int[]{R.id.about_site, R.id.about_fb, R.id.about_privacy_read}) {
            TextView link = about.findViewById(id);
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
            CharSequence text = link.getText();
            // The cast to Spanned fails if a field holds plain text; a count of two would mean its
            // text was split into separate links.
            assertEquals(1, ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length);
        }
    }
}

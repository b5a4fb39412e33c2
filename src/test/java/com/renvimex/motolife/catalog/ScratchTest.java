package com.renvimex.motolife.catalog;

import android.net.Uri;
import android.provider.MediaStore;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.log.MotolifeLog;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.io.File;
import java.nio.file.*;

public class ScratchTest extends CatalogTests {
    @Test
    public void scratch() throws Exception {
        Gallery.picture = new File(app().getCacheDir(), "logo.png");
        Files.copy(Paths.get("src/main/res/drawable/catalog_moto_thumb_stub.png"), Gallery.picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        System.out.println("STREAM " + app().getContentResolver().openInputStream(uri));
        com.renvimex.motolife.core.util.BitmapUtils bu = new com.renvimex.motolife.core.util.BitmapUtils(app());
        System.out.println("RESULT " + bu.scaleToMaxSize(uri, 1200, 800));
    }
}

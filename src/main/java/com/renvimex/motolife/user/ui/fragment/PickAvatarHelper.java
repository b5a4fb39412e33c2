/*
 * Starts the system image picker from a fragment and turns the picked image into a Bitmap. Both
 * fetch methods accept only results that carry this helper's request code and RESULT_OK. One
 * scales the image to an exact 800-pixel square for an avatar; the other scales it to fit within
 * 1200 by 800. The caller passes its onActivityResult arguments straight through and gets null
 * when the result is not a usable pick.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.renvimex.motolife.core.util.BitmapUtils;

public class PickAvatarHelper {

    private static final int AVA_SIZE = 800;
    private static final int IMAGE_WIDTH = 1200;
    private static final int IMAGE_HEIGHT = 800;
    /**
     * The same request code is used to start the picker and to check results, so other activity
     * results passed in return null.
     */
    private static final int ACTIVITY_RESULT_PICK_IMAGE = 991;

    public static void startPickImageActivity(Fragment fragment) {
        Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(pickImage, ACTIVITY_RESULT_PICK_IMAGE);
    }

    public static Bitmap fetchBitmapFromActivityResult(int requestCode, int resultCode, Intent data, BitmapUtils bitmapUtils) {
        // Returns null for a different request code, a cancelled pick, or a result with no image
        // URI.
        if (requestCode == ACTIVITY_RESULT_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                // The image is sized with AVA_SIZE, so the result is an 800 by 800 square.
                return bitmapUtils.scaleToExactSquare(selectedImageUri, AVA_SIZE);
            }
        }
        return null;
    }

    public static Bitmap fetchScaledBitmapFromActivityResult(int requestCode, int resultCode, Intent data, BitmapUtils bitmapUtils) {
        if (requestCode == ACTIVITY_RESULT_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                // Unlike the avatar path, this one keeps the image to a maximum of 1200 by 800 and
                // does not make it square.
                return bitmapUtils.scaleToMaxSize(selectedImageUri, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        return null;
    }

}

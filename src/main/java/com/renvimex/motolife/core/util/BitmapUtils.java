/*
 * Loads images from content URIs as downsampled bitmaps, and turns bitmaps into JPEG bytes. Each
 * scale method reads the image twice through the ContentResolver: a bounds-only decode to learn
 * the size, then a real decode with a power-of-two inSampleSize found by repeated halving. The
 * EXIF orientation is read after resolving the URI to a file path through MediaStore. It is
 * written into a Matrix, which createBitmap applies together with cropping and the final scaling.
 * The scale methods log any failure and return null, while rotateImageIfNeeded falls back to the
 * unrotated bitmap.
 */
package com.renvimex.motolife.core.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renvimex.motolife.core.log.MotolifeLog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Source of the ContentResolver used for every stream and MediaStore query in this class.
     */
    private final Context context;

    public BitmapUtils(Context context) {

        this.context = context;
    }

    /**
     * Shrinks the picture so that one side matches its limit, keeping the aspect ratio and
     * applying EXIF orientation: width against maxWidth when the source is landscape, height
     * against maxHeight otherwise. Only that side is matched, so a picture smaller than the limit
     * is scaled up; for example, 500×400 with maxWidth 1000 ends at 1000×800.
     */
    @Nullable
    public Bitmap scaleToMaxSize(Uri imageUri, int maxWidth, int maxHeight){

        ContentResolver cr = context.getContentResolver();
        InputStream in;
        try {
            // Decode image size
            in = cr.openInputStream(imageUri);
            // First pass: with inJustDecodeBounds the decoder fills only outWidth and outHeight
            // and returns no pixels, so the stream is closed and reopened for the real decode.
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            // Halves while both halves stay at or above the limits, so the sampled size never
            // drops below maxWidth×maxHeight. Example: 4000×3000 with 1000×1000 halves once to
            // 2000×1500 (scale 2); another halving would make the height 750, so the loop stops.
            int scale = 1;
            int w = o.outWidth;
            int h = o.outHeight;
            while (w / 2 >= maxWidth && h / 2 >= maxHeight) {
                w /= 2;
                h /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The decoder uses this power-of-two factor to skip pixels, so the bitmap arrives near
            // w×h instead of at full size.
            opt.inSampleSize = scale;
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            in = cr.openInputStream(imageUri);
            Bitmap b = BitmapFactory.decodeStream(in, null, opt);
            in.close();

            float height, width;
            // Here height holds the decoded side being matched, so koef = limit / decoded side.
            // Continuing the example: landscape, koef = 1000 / 2000 = 0.5, giving 1000×750.
            if (o.outWidth > o.outHeight){
                width = maxWidth;
                height = b.getWidth();
            } else {
                width = maxHeight;
                height = b.getHeight();
            }
            float koef = width / height;
            Matrix matrix = new Matrix();
            // The orientation is written with set calls that replace the whole matrix, so this has
            // to run before postScale; in the other order the scale would be wiped. An
            // unresolvable path leaves the matrix as identity.
            setAppropriateMatrixOrientation(imageUri, matrix);
            matrix.postScale(koef, koef);

            Bitmap resized = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
            // createBitmap can return its source unchanged, so the source is recycled only when it
            // is a different object from the one being returned.
            if (resized != b) {
                b.recycle();
            }

            MotolifeLog.d( "!!!!! resized to "+resized.getWidth()+"x"+resized.getHeight());
            return resized;

        } catch (FileNotFoundException e) {

            MotolifeLog.e(e.getMessage());

        } catch (IOException e) {

            MotolifeLog.e(e.getMessage());

        } catch (Exception e) {

            MotolifeLog.e(e.getMessage());
        }

        // Reached only after a catch has logged the error; a null stream or failed decode also
        // ends here, through the NullPointerException it causes.
        return null;
    }

    /**
     * Produces a bitmap with the requested aspect ratio. It centre-crops the sampled source,
     * applies EXIF orientation, then scales so the final width equals the width argument.
     */
    @Nullable
    public Bitmap scaleToExactSize(Uri imageUri, int width, int height) {

        ContentResolver cr = context.getContentResolver();
        InputStream in;
        try {

            in = cr.openInputStream(imageUri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            // Kept before width may be reassigned below, because the last step scales to this
            // value.
            final float targetWidth = width;
            // ratio > imageRatio means the target is relatively wider than the source, so height
            // gets cropped; ratio < imageRatio crops width; equal ratios crop nothing.
            float ratio = ((float) width) / ((float) height);
            float imageRatio = ((float) o.outWidth) / ((float) o.outHeight);

            if (ratio > imageRatio) {
                height = (int) (width / ratio);
            } else if (ratio < imageRatio) {
                width = (int) (height * ratio);
            }

            // Same halving rule as scaleToMaxSize, against the target size. Example: source
            // 4000×3000, target 800×800: one halving gives 2000×1500 (scale 2); the next would
            // make the height 750 < 800, so it stops.
            int scale = 1;
            int w = o.outWidth;
            int h = o.outHeight;
            while ((w / 2 >= width) && (h / 2 >= height)) {
                w /= 2;
                h /= 2;
                scale *= 2;
            }

            int x = 0;
            int y = 0;

            // Crop offsets are computed on the halved size w×h, the size expected from decoding
            // with this inSampleSize, and centre the kept region. Continuing the example: ratio 1
            // < 1.33, so croppedWidth = 1500 × 1 = 1500, x = (2000 − 1500) / 2 = 250, and the crop
            // is 1500×1500.
            if (ratio > imageRatio) {

                int croppedHeight = (int) (w / ratio);
                y = (h - croppedHeight) / 2;
                h = croppedHeight;

            } else {

                if (ratio < imageRatio) {

                    int croppedWidth = (int) (h * ratio);
                    x = (w - croppedWidth) / 2;
                    w = croppedWidth;

                }
            }

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = scale;
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            in = cr.openInputStream(imageUri);

            Bitmap b = BitmapFactory.decodeStream(in, null, opt);
            in.close();

            Matrix matrix = new Matrix();

            setAppropriateMatrixOrientation(imageUri, matrix);

            // Cropping and orientation happen in one createBitmap call, with filtering on for
            // smoother rotated output. For a 90° orientation the result's width is the crop's
            // height.
            Bitmap img = Bitmap.createBitmap(b, x, y, w, h, matrix, true);

            // Scale factor that makes the final width equal targetWidth, with height following.
            // Example: 800 / 1500 ≈ 0.533, so the 1500×1500 crop becomes about 800×800.
            float koef = targetWidth / ((float) img.getWidth());
            Matrix secondMatrix = new Matrix();

            secondMatrix.postScale(koef, koef);

            Bitmap resized = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), secondMatrix, false);

            // Releases the decoded bitmap unless createBitmap handed that same object back as the
            // result.
            if (resized != b) {
                b.recycle();
            }

            MotolifeLog.d(  "!!!!! resized to " + resized.getWidth() + "x" + resized.getHeight());
            return resized;

        } catch (FileNotFoundException e) {
            MotolifeLog.e(e.getMessage());
        } catch (IOException e) {
            MotolifeLog.e(e.getMessage());
        } catch (Exception e) {
            MotolifeLog.e(e.getMessage());
        }

        return null;
    }

    /**
     * Returns a centred square with side exactSize, oriented by EXIF. When the image is not bigger
     * than exactSize on both sides, the square's side is the image's shorter side instead.
     */
    @Nullable
    public Bitmap scaleToExactSquare(Uri imageUri, int exactSize) {

        ContentResolver cr = context.getContentResolver();
        InputStream in;
        try {

            in = cr.openInputStream(imageUri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int width = o.outWidth;
            int height = o.outHeight;

            // Example: a 300×400 image with exactSize 500 uses 300, so the output is 300×300 and
            // nothing is upscaled. A 600×400 image also drops to 400, because one side already
            // fits.
            if (width <= exactSize || height <= exactSize) {

                if (width < height) {
                    exactSize = width;
                } else {
                    exactSize = height;
                }
            }

            int resizeWidth = exactSize;
            int resizeHeight = exactSize;

            // whole-number aspect ratio
            if (width > height) {

                // width / height divides ints before the float conversion, so 3000×2000 gives 1
                // and 4000×1000 gives 4. The long side's target grows by that factor, so the
                // halving loop keeps it at least that large.
                float ratio = width / height;

                resizeWidth = (int) (resizeWidth * ratio);

            } else if (height > width) {

                float ratio = height / width;

                resizeHeight = (int) (resizeHeight * ratio);
            }

            // Example: 3000×2000 with exactSize 500 (targets 500×500): halving gives 1500×1000
            // (scale 2), then 750×500 (scale 4); the next would be 375, so it stops.
            int scale = 1;
            int w = o.outWidth;
            int h = o.outHeight;
            while (w / 2 >= resizeWidth && h / 2 >= resizeHeight) {
                w /= 2;
                h /= 2;
                scale *= 2;
            }

            int x = 0;
            int y = 0;
            int bw = w;
            int bh = h;

            // Keeps a centred square of the shorter side. Continuing: 750×500 gives bw = bh = 500,
            // x = (750 − 500) / 2 = 125 and y = 0.
            if (w < h) {

                bh = w;

            } else if (h < w) {

                bw = h;

            }

            x = (w - bw) / 2;
            y = (h - bh) / 2;

            w = bw;
            h = bh;

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = scale;
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            in = cr.openInputStream(imageUri);

            Bitmap b = BitmapFactory.decodeStream(in, null, opt);
            in.close();

            Matrix matrix = new Matrix();

            setAppropriateMatrixOrientation(imageUri, matrix);

            //Обрезка
            Bitmap img = Bitmap.createBitmap(b, x, y, bw, bh, matrix, true);

            //уменьшение
            float koef = (float) exactSize / (float) w;
            // koef is exactSize divided by the crop side; in the example 500 / 500 = 1, so the
            // square is not scaled.
            Matrix secondMatrix = new Matrix();

            secondMatrix.postScale(koef, koef);

            Bitmap resized = Bitmap.createBitmap(img, 0, 0, w, h, secondMatrix, false);

            // A picture no bigger than exactSize is not scaled, and createBitmap then returns img
            // itself, which must not be recycled.
            if (resized != img) {
                img.recycle();
            }

            MotolifeLog.d(  "!!!!! resized to " + resized.getWidth() + "x" + resized.getHeight());
            return resized;

        } catch (FileNotFoundException e) {
            MotolifeLog.e(e.getMessage());
        } catch (IOException e) {
            MotolifeLog.e(e.getMessage());
        } catch (Exception e) {
            MotolifeLog.e(e.getMessage());
        }

        return null;

    }

    /**
     * Encodes as JPEG at quality 100; a null bitmap gives null rather than an empty array.
     */
    public byte[] getImageByteArray(@Nullable Bitmap scaledBitmap){

        if(scaledBitmap == null) return null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Decodes straight from the URI's path, so it needs a URI whose path is a readable file. It
     * returns the decoded bitmap as is when there is no EXIF transform, when decoding gave null,
     * or when the rotation or the EXIF read fails.
     */
    public Bitmap rotateImageIfNeeded(Uri imageFile) {
        Bitmap bm = BitmapFactory.decodeFile(imageFile.getPath());
        try {
            Matrix matrix = new Matrix();
            boolean changed = setAppropriateMatrixOrientation(imageFile, matrix);
            if(!changed || bm == null) return bm;
            try {
                Bitmap bounded = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                // The unrotated bitmap is freed only after the rotated one exists, so an
                // OutOfMemoryError leaves bm intact for the fallback return.
                bm.recycle();
                return bounded;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Replaces the matrix contents through its set calls and returns true only when a transform
     * was written. Normal and unrecognised orientations leave the matrix untouched, and so does an
     * image whose file path cannot be resolved. Throws IOException when the resolved path cannot
     * be read.
     */
    private boolean setAppropriateMatrixOrientation(Uri imageFile, Matrix matrix) throws IOException {
        String path = getRealPathFromURI(imageFile);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        ExifInterface exifReader = new ExifInterface(path);
        int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return false;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                return true;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                return true;
            // Each mirrored orientation is built as a rotation followed by postScale(-1, 1), which
            // mirrors the rotated image left to right; a 180° turn plus that mirror equals a
            // vertical flip.
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                return true;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                return true;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                return true;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                return true;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                return true;
            default:
                return false;
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private String getRealPathFromURI(Uri contentURI) {
        // Document URIs on API 19 and up carry an id that is looked up in MediaStore; any other
        // URI is queried directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, contentURI)) {
            return getPathForV19AndUp(contentURI);
        } else {
            return getPathForPreV19(contentURI);
        }
    }

    /**
     * Reads the DATA column of the first row for the URI itself. A null cursor falls back to the
     * URI's own path, which suits file URIs, and an empty result gives null.
     */
    private String getPathForPreV19(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return contentUri.getPath();
        if(cursor.moveToFirst()){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    private String getPathForV19AndUp(Uri contentUri) {
        String wholeID = DocumentsContract.getDocumentId(contentUri);

        // Document ids have the form type:id, so image:42 gives 42. An id with no colon throws
        // here, and the scale methods turn that into a null result.
        String id = wholeID.split(":")[1];

        String[] column = { MediaStore.Images.Media.DATA };
        String sel = MediaStore.Images.Media._ID + "=?";

        // Looks the id up in the external images table. With no matching row filePath stays empty,
        // which the caller treats as having no orientation.
        Cursor cursor = context.getContentResolver().
                query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column,
                        sel,
                        new String[]{ id },
                        null
                );

        String filePath = "";

        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }

        cursor.close();

        return filePath;
    }


}

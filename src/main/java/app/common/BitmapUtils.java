/*
 * Turns images into size-bounded bitmaps and into Base64 text. The decode methods read an image
 * twice. The first read gets only its bounds, which calculateInSampleSize turns into a
 * power-of-two sample size; the second read gets the pixels. They then scale the longer side down
 * to 1600 and pass the result, with an orientation in degrees, to rotateBitmap. bitmapToBase64
 * first runs compressBitmap, which lowers JPEG quality until the encoding fits about 1000 KB, then
 * encodes the decoded result as PNG text. Every method is static and none keeps state.
 */
package app.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapUtils {

    /**
     * The image makes a lossy JPEG round trip before the PNG encode, so the string carries JPEG
     * artifacts and no transparency. Base64.DEFAULT also breaks the output into lines.
     */
    public static String bitmapToBase64(Bitmap bitmap){
        Bitmap bitmap1 = compressBitmap(bitmap);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on this encode.
        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, baos);//透彻压缩

        byte [] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

    /**
     * Doubles the factor while the halved size is still above twice the target, so any size above
     * reqDimension ends between reqDimension and twice it. Example: 5000 against 1600 halves once
     * to 2500, which is not above 3200, and returns 2. Any size up to 3200 returns 1.
     */
    public static int calculateInSampleSize(int originalDimension, int reqDimension) {
        int inSampleSize = 1;

        while (originalDimension > 2 * reqDimension) {
            originalDimension /= 2;
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Re-encodes as JPEG, lowering quality until the output is at most 1000 KB by integer
     * division, then decodes those bytes into a new bitmap. The first pass at quality 100 also
     * measures. If it is already small enough, the loop never runs and the quality-100 bytes are
     * decoded.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;
        // Quality drops after each pass, so the passes use 90, 80, 70, 60, 50 and 40, then 35 down
        // to 15 in steps of 5. Once quality reaches 10 the loop stops, keeping the quality-15
        // output even if it is still too large.
        while (baos.size() / 1024 > 1000 && quality > 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // 压缩率
            if (quality < 50) {
                quality -= 5;
            } else {
                quality -= 10;
            }
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(baos.toByteArray());
        Bitmap compressedBitmap = BitmapFactory.decodeStream(bis, null, null);
        return compressedBitmap;
    }

    /**
     * Bytes allocated for pixel storage, not the size of any encoded file.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /**
     * Returns 0, 90, 180 or 270 degrees. The MediaStore orientation column is used whenever the
     * query yields a cursor. A cursor with zero rows or several rows gives 0 without reading EXIF.
     */
    public static int getExifOrientation(Uri imageUri, ContentResolver resolver) throws IOException {
        int orientation = 0;
        Cursor cursor = resolver.query(imageUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                orientation = cursor.getInt(0);
            }
            cursor.close();
        } else {
            // Only when the query returns null is the URI's path opened as a file for EXIF.
            // Flipped or transposed EXIF values match no case and give 0.
            ExifInterface exifInterface = new ExifInterface(imageUri.getPath());
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
        }
        return orientation;
    }

    /**
     * Maps EXIF rotation tags to degrees the same way as the fallback branch above. A missing tag
     * counts as normal and gives 0.
     */
    public static int getExifOrientationFromPath(String imagePath) throws IOException {
        int orientation = 0;
        ExifInterface exifInterface = new ExifInterface(imagePath);
        int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
        }
        return orientation;
    }





    /**
     * Returns a bitmap whose longer side is at most 1600, turned by the MediaStore or EXIF
     * orientation. Returns null if any step throws, such as a URI that cannot be opened or
     * decoded.
     */
    public static Bitmap decodeSampledBitmapFromUri(Uri imageUri,ContentResolver resolver) {
        try {
            // First, decode just to get the bitmap size
            InputStream inputStream = null;
            inputStream = resolver.openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Rect tempStorage = new Rect();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
            // are allocated.
            BitmapFactory.decodeStream(inputStream, tempStorage, options);

            // Calculate inSampleSize based on dimensions
            final int picWidth = options.outWidth;
            final int picHeight = options.outHeight;
            final int dimension = picWidth <= picHeight ? picHeight : picWidth;
            options.inSampleSize = 1;

            int maxSize = 1600;

            if (dimension > maxSize) {
                options.inSampleSize = calculateInSampleSize(dimension, maxSize);
            }

            // Decode whole image with the specified size
            options.inJustDecodeBounds = false;

            // The bounds pass has consumed the stream, so a fresh one is opened for the pixel
            // decode.
            inputStream.close();
            inputStream = resolver.openInputStream(imageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, tempStorage, options);

            int bitmapSize = BitmapUtils.getBitmapSize(bitmap);

            int maxResolution = maxSize;
            // Sampling only halves, so this step finishes the fit. Example: 5000 by 3000 samples
            // by 2 to 2500 by 1500, then ratio 0.64 scales it to 1600 by 960.
            double ratio = (double) maxResolution / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaledBitmap = bitmap;
            if (ratio < 1.0) {
                int newWidth = (int) (bitmap.getWidth() * ratio);
                int newHeight = (int) (bitmap.getHeight() * ratio);
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            }
            // Rotation runs after scaling, so it works on the smaller bitmap. The 1600 limit is on
            // the longer side, so it still holds after a 90 degree turn.
            int exifOrientation = getExifOrientation(imageUri,resolver);

            return rotateBitmap(scaledBitmap, exifOrientation);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same two-pass decode and scaling as decodeSampledBitmapFromUri, reading a file path; only
     * the orientation step differs.
     */
    public static Bitmap decodeSampledBitmapFromPath(String imagePath) {
        try {
            // First, decode just to get the bitmap size
            InputStream inputStream =  new FileInputStream(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Rect tempStorage = new Rect();
            BitmapFactory.decodeStream(inputStream, tempStorage, options);

            // Calculate inSampleSize based on dimensions
            final int picWidth = options.outWidth;
            final int picHeight = options.outHeight;
            boolean isLand = false;
            // Landscape is judged from the stored bounds, before any EXIF tag is read.
            if (picWidth > picHeight) {
                isLand = true;
            }
            final int dimension = picWidth <= picHeight ? picHeight : picWidth;
            options.inSampleSize = 1;

            int maxSize = 1600;

            if (dimension > maxSize) {
                options.inSampleSize = calculateInSampleSize(dimension, maxSize);
            }

            // Decode whole image with the specified size
            options.inJustDecodeBounds = false;

            inputStream.close();
            inputStream =  new FileInputStream(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, tempStorage, options);

            int maxResolution = maxSize;
            double ratio = (double) maxResolution / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaledBitmap = bitmap;
            if (ratio < 1.0) {
                int newWidth = (int) (bitmap.getWidth() * ratio);
                int newHeight = (int) (bitmap.getHeight() * ratio);
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            }
            // A landscape file is always turned 90 degrees and its EXIF tag is not read. Only
            // portrait or square files use getExifOrientationFromPath.
            if (isLand){
                return rotateBitmap(scaledBitmap, 90);
            }else {
                int exifOrientation = getExifOrientationFromPath(imagePath);

                return rotateBitmap(scaledBitmap, exifOrientation);
            }

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An orientation of 0 returns the same instance, not a copy. Any other value builds a new
     * filtered bitmap, whose width and height swap for 90 and 270.
     */
    public static Bitmap rotateBitmap(Bitmap input, int orientation) {
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
        }
        return input;
    }



}

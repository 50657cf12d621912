/*
 * Helpers that decode images at a bounded size, correct their EXIF rotation, read streams into
 * byte arrays and encode bitmaps as JPEG. Both getBitmap overloads first decode only the bounds.
 * calculateInSampleSize then picks a power-of-two subsampling factor against the bitmapDimensions
 * row chosen by a BITMAP_LIMITATION constant. The image is then decoded for real and rotated with
 * a matrix built from the file's EXIF orientation. Decode failures and out-of-memory errors give
 * null rather than an exception.
 */
package com.obrilix.properlyv2.classes.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapProcessing {

    /**
     * Row indexes into bitmapDimensions; any other value makes calculateInSampleSize throw
     * ArrayIndexOutOfBoundsException, which getBitmap does not catch.
     */
    public static final int BITMAP_LIMITATION_LOWRES = 0;
    public static final int BITMAP_LIMITATION_qHD = 1;
    public static final int BITMAP_LIMITATION_HD = 2;
    public static final int BITMAP_LIMITATION_FULLHD = 3;
    public static final int BITMAP_LIMITATION_QHD = 4;

    /**
     * Column indexes into each bitmapDimensions row: width first, then height.
     */
    private static final int BITMAPDIMENSIONS_WIDTH_ID = 0;
    private static final int BITMAPDIMENSIONS_HEIGHT_ID = 1;

    /**
     * Quality values for getByteArrayForParse, on the 0 to 100 scale that Bitmap.compress uses.
     */
    public static final int JPEG_QUALITY_VERY_LOW = 20;
    public static final int JPEG_QUALITY_LOW = 40;
    public static final int JPEG_QUALITY_MEDIUM = 60;
    public static final int JPEG_QUALITY_HIGH = 80;
    public static final int JPEG_QUALITY_FULL = 100;

    private final static int[][] bitmapDimensions = {
            {720, 405},
            {960, 540},
            {1280, 800},
            {1920, 1080},
            {2560, 1440}
    };

    /**
     * Reads until end of stream in 1 KB chunks; available() only sizes the initial buffer, which
     * grows as needed. An empty stream yields an empty array, never null.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(inputStream.available());

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    public static Bitmap getBitmap(String pathString, String exifPathString, int RequiredDimensionID) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the
            // sample size is known before the full decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(exifPathString, options);
            options.inSampleSize = calculateInSampleSize(options, RequiredDimensionID);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(exifPathString, options);

            if (bitmap == null) {
                // Thrown on purpose to reach the catch below, so an undecodable file returns null.
                throw new NullPointerException();
            }

            // Unless the EXIF orientation is 90, 180 or 270 degrees, the matrix is the identity
            // and createBitmap keeps the pixels as decoded.
            Matrix matrix = getRotationMatrix(getExifRotation(exifPathString));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            return bitmap;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.d("null pointer exception", e.toString() + " " + e.getStackTrace().toString());
            String[] fullPath = exifPathString.split("/");
            String shortPath = fullPath[fullPath.length - 1];
            return null;
        } catch (OutOfMemoryError e) {
            Log.d("oom exception", e.toString() + " " + e.getStackTrace().toString());
            String[] fullPath = exifPathString.split("/");
            String shortPath = fullPath[fullPath.length - 1];
            return null;
        }
    }

    public static Bitmap getBitmap(byte[] byteBMP, String pathString, int RequiredDimensionID) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A null byte array throws NullPointerException here, which also ends in a null
            // result.
            BitmapFactory.decodeByteArray(byteBMP, 0, byteBMP.length, options);
            options.inSampleSize = calculateInSampleSize(options, RequiredDimensionID);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeByteArray(byteBMP, 0, byteBMP.length, options);

            if (bitmap == null) {
                throw new NullPointerException();
            }

            // Rotation comes from the EXIF data of the file at pathString, not from the bytes, so
            // both must describe the same image.
            Matrix matrix = getRotationMatrix(getExifRotation(pathString));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            return bitmap;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("null pointer exception", e.toString() + " " + e.getStackTrace().toString());
            String[] fullPath = pathString.split("/");
            String shortPath = fullPath[fullPath.length - 1];
            return null;
        } catch (OutOfMemoryError e) {
            Log.e("oom exception", e.toString() + " " + e.getStackTrace().toString());
            String[] fullPath = pathString.split("/");
            String shortPath = fullPath[fullPath.length - 1];
            return null;
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int RequiredDimensionID) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the target in both dimensions keeps a factor of 1.
        if (height > bitmapDimensions[RequiredDimensionID][BITMAPDIMENSIONS_HEIGHT_ID] || width > bitmapDimensions[RequiredDimensionID][BITMAPDIMENSIONS_WIDTH_ID]) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > bitmapDimensions[RequiredDimensionID][BITMAPDIMENSIONS_HEIGHT_ID]
                    && (halfWidth / inSampleSize) > bitmapDimensions[RequiredDimensionID][BITMAPDIMENSIONS_WIDTH_ID]) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }

    public static byte[] getByteArrayForParse(Bitmap bmp, int JPEG_QUALITY) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The returned array is the complete encoded JPEG at the given quality.
        bmp.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        return stream.toByteArray();
    }

    private static Matrix getRotationMatrix(int orientation) {

        Matrix matrix = new Matrix();

        // Flipped and transposed orientations also fall to the default and are not rotated.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                matrix.setRotate(0);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            default:
                matrix.setRotate(0);
                break;
        }

        return matrix;
    }

    private static int getExifRotation(String path) {
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            // 0 is ExifInterface.ORIENTATION_UNDEFINED, which getRotationMatrix treats as no
            // rotation, so an unreadable file stays unrotated.
            return 0;
        }
    }

}

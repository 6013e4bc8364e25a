/*
 * Draws a centre-cropped circle of the source onto a fixed width x height bitmap. The source is
 * scaled so its shorter side equals the diameter, centred by a shader matrix, and painted only
 * inside a circle in the middle. getId carries both sizes, so each size is cached apart.
 */
package com.bribelor.imageloader.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the centre of the image into a circle, on a width x height bitmap whose diameter is the
 * smaller of the two.
 */
public class CropCircleTransform extends BitmapTransformation {

    private int width;
    private int height;

    public CropCircleTransform(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int diameter = Math.min(width, height);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may hold old pixels; clearing it leaves everything outside the circle
        // transparent.
        result.eraseColor(Color.TRANSPARENT);

        // Centre-crop the source to a square of the diameter, placed in the middle of the result.
        float scale = (float) diameter / Math.min(toTransform.getWidth(), toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Example: a 200 x 100 target gives diameter 100. A 400 x 300 source scales by 1/3 to
        // about 133 x 100 and shifts about 33 px right and 0 down, so the circle of radius 50 at
        // (100, 50) falls inside the image.
        matrix.postTranslate((width - toTransform.getWidth() * scale) / 2f,
                (height - toTransform.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(width / 2f, height / 2f, diameter / 2f, paint);
        return result;
    }

    @Override
    public String getId() {
        return "com.bribelor.imageloader.transform.CropCircleTransform(" + width + "," + height + ")";
    }
}

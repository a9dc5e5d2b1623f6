/*
 * Resizes, crops and re-encodes bitmaps. A drawable is drawn into a bitmap at its intrinsic size,
 * scaled to fit a target box, and centred on a new transparent canvas of exactly that box. Other
 * helpers crop a bitmap around its centre to a target aspect ratio, lower JPEG quality until a
 * size limit is met, and recycle bitmaps. scaleImage always recycles its input, and
 * compressByQuality recycles its input when it returns a new bitmap, so callers must not reuse a
 * bitmap they passed to either.
 */
package com.ixvera.backduofen.base.widget.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 用于操作图片
 */
public class ZoomDrawable {
    /**
     * 放大缩小图片
     */
    public static Drawable ZoomDrawableImage(Drawable drawable, float newWidth, float newHeight) {
        Bitmap bitmap = ZoomDrawable.DrawableToBitMap(drawable);
        Bitmap sizeBitmap = scaleImage(bitmap, newWidth, newHeight);
        bitmap.recycle();
        // The result is exactly (int)newWidth by (int)newHeight pixels, because scaleImage pads
        // the scaled image to that box.
        return new BitmapDrawable(sizeBitmap);
    }

    /**
     * Lowers JPEG quality in steps of 10 from 100 until the encoded size fits maxKiloByteSize or
     * quality reaches 0. The size test uses whole kilobytes, so 1535 bytes counts as 1 KB.
     */
    public static Bitmap compressByQuality(Bitmap image, int maxKiloByteSize) {
        boolean needToCompressIt = false;// 在压缩后的大小大于要求的大小，就设置为true

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Log.e("图片压缩前大小：", baos.toByteArray().length + "byte");
        int options = 100;
        // For example, with a limit of 100 and a first encode of 350000 bytes (341 KB), quality
        // drops to 90, 80 and so on. The loop runs at most ten times, since it stops once quality
        // reaches 0.
        while (baos.toByteArray().length / 1024 > maxKiloByteSize && options > 0) {     //循环判断如果压缩后图片是否大于某kb,大于继续压缩
            options -= 10; // 每次都减少10%
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            Log.e("质量压缩到原来的", options + "%时大小为：" + baos.toByteArray().length + "byte");
            needToCompressIt = true;
        }
        Log.e("图片压缩后大小：", baos.toByteArray().length + "byte");
        // The input is decoded again only if it was re-encoded. Otherwise the caller's own bitmap
        // is returned unchanged and stays usable.
        if (needToCompressIt) {
            Bitmap bitmapAfterQualCompress = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
            recycleBitmap(image);
            return bitmapAfterQualCompress;
        } else return image;
    }

    /**
     * 回收Bitmap
     */
    public static void recycleBitmap(Bitmap bm) {
        // The null and isRecycled checks let this be called more than once on the same bitmap.
        if (null != bm && !bm.isRecycled()) {
            bm.recycle();
            System.gc();
        }
    }

    /**
     * Drawabel转换成Bitmap
     */
    public static Bitmap DrawableToBitMap(Drawable drawable) {
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes that are not
        // positive, so such drawables cannot be converted here.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                w,
                h,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw paints into the drawable's bounds, so the bounds must match the bitmap. This also
        // changes the bounds of the caller's drawable.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 等比 截取bitmap
     *
     * @param newWidth  新宽
     * @param newHeight 新高
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        float cutHeight;
        float height, width;
        float top = 0, left = 0;
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // For a wide target, the full width is kept and the height is cropped. For example,
        // 1000x1000 to 200x100 gives scale 2 and cutHeight 500, so the crop is top 250, height
        // 500. For a 1000x300 source, the height is kept and the width is cropped to 600 at left
        // 200.
        if (newWidth > newHeight) {
            float scale = newWidth / newHeight;
            cutHeight = (width / scale);
            if (height > cutHeight) {
                top = (height - cutHeight) / 2;
                height = cutHeight;
            } else {
                top = 0;
                float cutWidth = (height * scale);
                left = (width - cutWidth) / 2;
                width = cutWidth;
            }
            Log.e("gacmy", "scale:" + scale + " scaleWidth:" + width + " scaleHeight:" + height);
        } else if (newWidth < newHeight) {
            // For a tall target, cutHeight holds a width. For example, 1000x1000 to 100x200 gives
            // scale 2, so the crop is width 500 at left 250.
            float scale = newHeight / newWidth;
            cutHeight = (height / scale);
            if (width > cutHeight) {
                left = (width - cutHeight) / 2;
                width = cutHeight;
            } else {
                left = 0;
                cutHeight = width * scale;
                top = (height - cutHeight) / 2;
                height = cutHeight;
            }
        } else {
            // A square target crops the longer side down to the shorter one, centred.
            if (width > height) {
                top = 0;
                left = (width - height) / 2;
                width = height;
            } else {
                top = (height - width) / 2;
                height = width;
            }
        }

        int x, y;
        // The casts truncate, so fractional offsets and sizes round down.
        x = (int) left;
        y = (int) top;
        int w = (int) width;
        int h = (int) height;

        // Any exception from createBitmap, for example a crop of size zero, yields null, so
        // callers must handle null.
        try {
            return Bitmap.createBitmap(bitmap, x, y, w, h, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缩放图片，居中绘制到给定大小的透明画布上
     */
    public static Bitmap scaleImage(Bitmap bm, float newWidth, float newHeight) {
        if (bm == null) {
            return null;
        }
        // 得到图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 取较小的缩放比例
        float minscale = Math.min(newHeight / height,newWidth / width);
        // 缩放图片动作
        Matrix matrix = new Matrix();
        matrix.postScale(minscale, minscale);

        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        // The output is always the full target box. Areas the scaled image leaves uncovered stay
        // transparent.
        Bitmap outBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight,Bitmap.Config.ARGB_8888);
        // 将上面创建的Bitmap转化为画板
        Canvas cv = new Canvas(outBitmap);
        Paint paint = new Paint();
        // 填充整个Bitmap
        paint.setColor(0x00000000);
        paint.setStyle(Paint.Style.FILL);
        cv.drawRect(0, 0, cv.getWidth(), cv.getHeight(), paint);
        cv.drawBitmap(bitmap, (cv.getWidth() - bitmap.getWidth()) / 2.0F,(cv.getHeight()- bitmap.getHeight())/2.0F,null);

        // The input is recycled here, so callers must not draw or reuse bm afterwards.
        if (!bm.isRecycled())
            bm.recycle();

        return outBitmap;
    }
}

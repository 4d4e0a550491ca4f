/*
 * Clips what a frame layout's children draw to a mask bitmap. setMask decodes a drawable resource
 * and asks for a redraw. dispatchDraw draws the children into an offscreen layer, then stretches
 * the mask over the whole view with DST_IN, which keeps each child pixel only as far as the mask
 * is opaque there.
 */
package com.melneria.photo.poster.maker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A photo slot of the editor: what it draws keeps only the opaque part of its mask, scaled to the slot. */
public class MFLayout extends FrameLayout {
    private Bitmap mask;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MFLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableId) {
        mask = BitmapFactory.decodeResource(getResources(), drawableId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer confines DST_IN to the children, so anything already on the canvas
        // beneath this view stays untouched; restoring the layer composites the masked result.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
        canvas.restoreToCount(layer);
    }
}

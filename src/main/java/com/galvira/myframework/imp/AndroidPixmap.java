/*
 * Wraps an Android Bitmap as a framework Pixmap, so disposing the pixmap recycles the bitmap's
 * pixels.
 */
package com.galvira.myframework.imp;

import android.graphics.Bitmap;

import com.galvira.myframework.Pixmap;

public final class AndroidPixmap implements Pixmap {
    public final Bitmap bitmap;

    public AndroidPixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void dispose() {
        this.bitmap.recycle();
    }
}

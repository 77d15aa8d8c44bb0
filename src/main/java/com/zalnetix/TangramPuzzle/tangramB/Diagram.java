/*
 * Builds one tangram piece from the outline in DPoint.diagram[number]. The constructor scales each
 * point by Assets.defaultSize, turns it by direction quarter turns about the centre of the
 * unturned bounds and, for odd turns, shifts it back inside the swapped bounds. It then renders
 * two bitmaps from that outline: setImage fills it with DPoint.color[number] and a white edge, and
 * setMoveImage draws it in translucent white. position places the piece and rebuilds its circle,
 * and both render methods read vector and rebuild the shared path field.
 */
package com.zalnetix.TangramPuzzle.tangramB;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.galvira.myframework.imp.AndroidGraphics;

import com.zalnetix.TangramPuzzle.Assets;
import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.math.Circle;
import com.galvira.myframework.math.Vector2;

import com.zalnetix.TangramPuzzle.DPoint;

/**
 * A tangram piece. Its outline comes from DPoint.diagram[number], turned by direction quarter
 * turns, and is drawn into two bitmaps sized to the turned bounds.
 */
public final class Diagram {
    /**
     * Null until position is first called; it is centred on the bitmap centre with the fixed
     * radius.
     */
    public Circle circle;
    /**
     * Outline corners in bitmap pixels after the turn and shift, one for each point of
     * DPoint.diagram[number].
     */
    public Vector2[] vector;
    /**
     * Replaced by each render call; after construction it holds the closed outline built by
     * setMoveImage.
     */
    public Path path = new Path();
    public final int vc;
    public final int hc;
    public final int number;
    /**
     * ws and hs are the unturned bounds in grid cells; width and height start as these times
     * Assets.defaultSize and are swapped for odd directions.
     */
    public final int ws;
    public final int hs;
    public final int direction;
    public int width;
    public int height;
    /**
     * Set to three grid cells in the constructor, whatever the piece size.
     */
    public int radius;
    public AndroidPixmap image;
    public AndroidPixmap moveImage;
    public float x, y, moveX, moveY;
    public boolean isMove = false;
    public boolean isSelected = false;

    public Diagram(AndroidGraphics g, int vc, int hc, int number, int ws, int hs, int direction) {

        Log.d("Diagram", vc + " " + hc + " " + number + " " + ws + " " + hs + " " + direction);

        this.vc = vc;
        this.hc = hc;
        this.number = number;
        this.ws = ws;
        this.hs = hs;
        this.direction = direction;
        this.width = Assets.defaultSize * ws;
        this.height = Assets.defaultSize * hs;

        int sqrLength = Assets.defaultSize;

        radius = sqrLength * 3;

        float c = (float) Math.cos(direction * 90 * 0.017453294f);
        float s = (float) Math.sin(direction * 90 * 0.017453294f);
        float centerX = width / 2f;
        float centerY = height / 2f;
        PointF centerPoint = new PointF(centerX, centerY);

        vector = new Vector2[DPoint.diagram[number].length];

        for (int i = 0; i < DPoint.diagram[number].length; i++) {
            PointF thisPoint = new PointF(Assets.defaultSize * DPoint.diagram[number][i][0], Assets.defaultSize * DPoint.diagram[number][i][1]);
            float x_temp = thisPoint.x - centerPoint.x;
            float y_temp = thisPoint.y - centerPoint.y;
            float x = x_temp * c + centerPoint.x - y_temp * s;
            float y = x_temp * s + centerPoint.y + y_temp * c;

            // odd rotations swap width and height, so move the piece back into the bitmap
            if (direction % 2 != 0) {
                // Both odd branches shift by about (cy - cx, cx - cy). For example, with
                // defaultSize 10, ws 1 and hs 2, the centre is (5,10). Under direction 1 the
                // corner (0,0) turns to (15,5) and shifts to (20,0), the top-right of the new 20
                // by 10 bitmap. Under direction 3 it turns to (-5,15) and shifts to (0,10), the
                // bottom-left.
                if (direction % 3 == 0) {
                    x -= (0f - centerPoint.x) * c + centerPoint.x - (0f - centerPoint.y) * s;
                    y += (0f - centerPoint.x) * c + centerPoint.x - (0f - centerPoint.y) * s;
                } else {
                    x += (0f - centerPoint.y) * c + ((0f - centerPoint.x) * s + centerPoint.y);
                    y -= (0f - centerPoint.y) * c + ((0f - centerPoint.x) * s + centerPoint.y);
                }
            }

            vector[i] = new Vector2(x, y);
        }

        // The size swap must follow the loop, because the points above turn about the centre of
        // the unturned size.
        if (direction > 0) {
            if (direction % 2 != 0) {
                width = Assets.defaultSize * hs;
                height = Assets.defaultSize * ws;
            }
        }

        Log.d("Diagram", width + " " + height + " " + Assets.defaultSize);

        image = g.newPixmap(width, height);
        moveImage = g.newPixmap(width, height);

        // number also indexes DPoint.color, so it must be valid in both arrays.
        setImage(DPoint.color[number]);
        setMoveImage();
    }

    /**
     * X and Y are the top-left corner; the circle is rebuilt on each call, so it follows the
     * current width and height.
     */
    public final void position(float X, float Y) {
        x = X;
        y = Y;

        circle = new Circle(x + width * 0.5f, y + height * 0.5f, radius);
    }

    /**
     * Draws onto image without clearing it first, so repeated calls paint over earlier output.
     */
    public final void setImage(int color) {
        Canvas canvas = new Canvas();
        canvas.setBitmap(image.bitmap);

        Paint areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setDither(true);
        areaPaint.setColor(color);
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Assets.strokeWidth);
        // SRC_OUT keeps the stroke only where the bitmap is still transparent and clears filled
        // pixels under it, so the edge shows outside the fill and cuts into its border.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        path = new Path();

        for (int i = 0; i < vector.length; i++) {
            if (i == 0) {
                path.moveTo(vector[i].x, vector[i].y);
            } else {
                path.lineTo(vector[i].x, vector[i].y);
            }
        }

        // Joining back to the first corner closes the outline, so the stroke also runs along the
        // last edge.
        path.lineTo(vector[0].x, vector[0].y);
        canvas.drawPath(path, areaPaint);
        canvas.drawPath(path, strokePaint);
        areaPaint.setXfermode(null);
        strokePaint.setXfermode(null);
        canvas.drawBitmap(image.bitmap, 0, 0, null);
        canvas.setBitmap(null);
    }

    /**
     * Uses the same outline and compositing as setImage, but draws into moveImage with a
     * translucent white fill and a faint translucent black stroke; it also replaces path.
     */
    public final void setMoveImage() {
        Canvas canvas = new Canvas();
        canvas.setBitmap(moveImage.bitmap);

        Paint areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setDither(true);
        areaPaint.setColor(0x66FFFFFF);
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(0x22000000);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Assets.strokeWidth);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        path = new Path();

        for (int i = 0; i < vector.length; i++) {
            if (i == 0) {
                path.moveTo(vector[i].x, vector[i].y);
            } else {
                path.lineTo(vector[i].x, vector[i].y);
            }
        }

        path.lineTo(vector[0].x, vector[0].y);
        canvas.drawPath(path, areaPaint);
        canvas.drawPath(path, strokePaint);
        areaPaint.setXfermode(null);
        strokePaint.setXfermode(null);
        canvas.drawBitmap(moveImage.bitmap, 0, 0, null);
        canvas.setBitmap(null);
    }
}

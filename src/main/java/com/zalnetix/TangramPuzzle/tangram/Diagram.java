/*
 * Builds one drawable tangram piece. The constructor takes the outline points of shape n from
 * DPoint.diagram, scales them by Assets.defaultSize and turns them by direction quarter turns
 * about the piece's centre. For odd turns it shifts the points so they fit the swapped bounding
 * box. It then allocates two bitmaps of that box and renders them: the coloured piece through
 * setImage and a translucent drag image through setMoveImage. position sets the top-left corner
 * and a circle centred on the box; circle stays null until position has been called.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.galvira.myframework.imp.AndroidGraphics;

import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.math.Circle;
import com.galvira.myframework.math.Vector2;

import com.zalnetix.TangramPuzzle.Assets;

import com.zalnetix.TangramPuzzle.DPoint;

public final class Diagram {
    public AndroidPixmap image, moveImage;
    public Vector2[] vector;
    public boolean isSelected = false;
    /**
     * width and height start as ws and hs times Assets.defaultSize and are swapped for odd
     * directions, so afterwards they describe the rotated bounding box.
     */
    public int width, height, radius;
    public Circle circle;
    public float x, y;
    public final int vc, hc, number, ws, hs, direction;
    public float moveX, moveY;

    public boolean isMove = false;
    /**
     * Holds the closed outline last built by setImage or setMoveImage, in the piece's local pixel
     * coordinates.
     */
    public Path path = new Path();

    public Diagram(AndroidGraphics main, int vc, int hc, int n, int ws, int hs, int direction) {
        Log.d("Diagram", vc + " " + hc + " " + n + " " + ws + " " + hs + " " + direction);
        this.vc = vc;
        this.hc = hc;
        number = n;
        this.ws = ws;
        this.hs = hs;
        this.direction = direction;

        width = Assets.defaultSize * ws;
        height = Assets.defaultSize * hs;
        radius = Assets.defaultSize * 3;
        // 0.017453294 converts degrees to radians, so direction 1 gives about π/2 and direction 3
        // about 3π/2.
        float angle = direction * 90 * 0.017453294f;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);

        float halfWidth = width / 2f;
        float halfHeight = height / 2f;
        PointF midXY = new PointF(halfWidth, halfHeight);

        vector = new Vector2[DPoint.diagram[n].length];
        for (int i = 0; i < DPoint.diagram[n].length; i++) {
            PointF pointF = new PointF(Assets.defaultSize * DPoint.diagram[n][i][0],
                    Assets.defaultSize * DPoint.diagram[n][i][1]);

            // Offsets from the centre of the unrotated box, which the rotation below turns about.
            float x = pointF.x - midXY.x;
            float y = pointF.y - midXY.y;

            final float m = 0;

            // Rotate the point around the centre of the piece
            float x1 = x * cos + midXY.x - y * sin;
            float y1 = y * cos + (x * sin + midXY.y);

            // Odd quarter turns: shift by the rotated position of the origin
            if (direction % 2 != 0) {
                // Example with defaultSize 10, ws 2, hs 1 (centre 10,5), direction 1: corner
                // (20,0) rotates to (15,15), translate is -5, and the corner lands at (10,20)
                // inside the swapped 10 by 20 box.
                if (direction % 3 == 0) {
                    // For direction 3 the same piece gives translate 5, moving corner (0,0) from
                    // (5,15) to (0,20).
                    float translate = ((m - midXY.x) * cos + midXY.x)
                            - (m - midXY.y) * sin;
                    x1 -= translate;
                    y1 += translate;
                } else {
                    float translate = (m - midXY.y) * cos + ((m - midXY.x) * sin + midXY.y);
                    x1 += translate;
                    y1 -= translate;
                }
            }

            vector[i] = new Vector2(x1, y1);
        }
        // The swap comes after the loop because the rotation above must use the unrotated half
        // sizes.
        if (direction > 0 && direction % 2 != 0) {
            width = Assets.defaultSize * hs;
            height = Assets.defaultSize * ws;
        }

        Log.d("Diagram", width + " " + height + " " + Assets.defaultSize);
        // Bitmaps are allocated after the swap so they match the rotated outline; the two setters
        // draw into them and need vector already filled.
        image = main.newPixmap(width, height);
        moveImage = main.newPixmap(width, height);
        setImage(DPoint.color[n]);
        setMoveImage();
    }

    /**
     * Example: a 10 by 20 piece placed at (100,50) gets a circle centred at (105,60) with radius 3
     * times defaultSize.
     */
    public void position(float x, float y) {
        this.x = x;
        this.y = y;
        circle = new Circle(x + width * 0.5f, y + height * 0.5f, radius);
    }

    public void setImage(int color) {
        Canvas canvas = new Canvas();
        canvas.setBitmap(image.bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);

        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Assets.strokeWidth);
        // SRC_OUT keeps the stroke only where the bitmap is still transparent and clears the fill
        // it overlaps, so the outline is white outside the edge and trims the fill inside it.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        path = new Path();
        for (int i = 0; i < vector.length; i++) {
            if (i == 0) {
                path.moveTo(vector[i].x, vector[i].y);
            } else {
                path.lineTo(vector[i].x, vector[i].y);
            }
        }
        // Returns to the first point so the stroke also draws the closing edge; the fill would
        // close the shape on its own.
        path.lineTo(vector[0].x, vector[0].y);

        canvas.drawPath(path, paint);
        canvas.drawPath(path, strokePaint);

        paint.setXfermode(null);
        strokePaint.setXfermode(null);

        canvas.drawBitmap(image.bitmap, 0, 0, null);
        canvas.setBitmap(null);
    }

    public void setMoveImage() {
        Canvas canvas = new Canvas();
        canvas.setBitmap(moveImage.bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Alpha 0x66 gives a faint white fill and the 0x22 stroke a faint dark edge, so the drag
        // image is a light copy of the same shape.
        paint.setColor(0x66FFFFFF);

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

        canvas.drawPath(path, paint);
        canvas.drawPath(path, strokePaint);

        paint.setXfermode(null);
        strokePaint.setXfermode(null);

        canvas.drawBitmap(moveImage.bitmap, 0f, 0f, null);
        canvas.setBitmap(null);
    }
}

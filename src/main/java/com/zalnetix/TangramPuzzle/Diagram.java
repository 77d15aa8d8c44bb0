/*
 * A puzzle piece. Each vertex of DPoint.diagram[number], given in cell units, is scaled to pixels
 * by Assets.defaultSize, turned by direction × 90 degrees about the image centre and stored in
 * vector. The constructor then paints that outline into two ARGB_8888 bitmaps: image, in
 * DPoint.color[number] or translucent black depending on Assets.isColor, and moveImage, a
 * translucent white shadow. position places the piece and builds its touch circle. Assets.load
 * must have run first, as defaultSize, strokeWidth and isColor all come from it.
 */
package com.zalnetix.TangramPuzzle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.galvira.myframework.Graphics;
import com.galvira.myframework.Pixmap;
import com.galvira.myframework.imp.AndroidGraphics;
import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.math.Circle;
import com.galvira.myframework.math.Vector2;

public class Diagram {
    /**
     * Both wrap bitmaps sized width by height after rotation.
     */
    public Pixmap image, moveImage;
    /**
     * Outline vertices in pixels, relative to the image's top-left corner.
     */
    public Vector2[] vector;
    /**
     * Null until position is called.
     */
    public Circle circle;
    public int number;                 // 도형 번호
    public int vc, hc;                    // 현재 세로, 가로 격자 위치
    public int width, height;            // 도형 이미지 크기 (가로 격자, 세로 격자 길이에 따라 달라진다)
    public int radius;                    // 도형 원
    public int ws, hs;                    // 가로, 세로 격자 길이
    public int direction;                // 도형의 회전 방향(diagramPoint에 따라 도형 돌리기 가능하게 하기 위함)
    public float x, y;                    // 현재 위치
    public Path path = new Path();

    // 이동 중인지를 판별
    public boolean isMove = false;

    // 도형 선택 여부
    public boolean isSelected = false;

    // 이동 위치
    public float moveX, moveY;

    //생성자 , direction은 diagrampoint를 직접 돌렸을 때(회전)
    public Diagram(Graphics g, int vc, int hc, int number, int ws, int hs, int direction) {
        this.vc = vc;
        this.hc = hc;
        this.number = number;
        this.ws = ws;
        this.hs = hs;
        this.direction = direction;
        width = ws * Assets.defaultSize;
        height = hs * Assets.defaultSize;

        radius = Assets.defaultSize * 3;
        float rotateRadian;
        float xx, yy;
        float rotateX, rotateY;

        // Converts degrees to radians, so direction 1 gives a quarter turn.
        rotateRadian = (float) (direction * 90) * 0.017453294f;

        // cos 90 = 0 , sin 90 = 1
        // cos 180 = -1 , sin 180 = 0
        // cos 270 = 0 , sin 270 = -1
        float cos = (float) Math.cos(rotateRadian);
        float sin = (float) Math.sin(rotateRadian);
        // Centre of the unrotated box; it must use ws and hs before the swap below, or the turn
        // would pivot on the wrong point.
        float cx = width / 2.0f, cy = height / 2.0f;
        PointF center = new PointF(cx, cy);
        PointF v;

        vector = new Vector2[DPoint.diagram[number].length];

        // 각 점을 도형 중심 기준으로 direction * 90도 회전
        for (int i = 0; i < DPoint.diagram[number].length; i++) {
            v = new PointF(DPoint.diagram[number][i][0] * Assets.defaultSize, DPoint.diagram[number][i][1] * Assets.defaultSize);
            // 0,0, 즉 object의 중심점 기준으로 회전하려면
            // 회전하려는 점을 가운데로 끌어오는 것부터
            xx = v.x - center.x;
            yy = v.y - center.y;
            // 회전 후 다시 중심 위치로 옮긴다
            rotateX = xx * cos + center.x - yy * sin;
            rotateY = yy * cos + (xx * sin + center.y);

            float cosv, cosv2;

            // 180도, 360도 돌린것만 그대로
            // 90도, 270도 돌린 것은 보상해주어야 한다.
            if (direction % 2 != 0) {
                // 원점(0,0)이 회전된 위치만큼 보정
                if (direction % 3 == 0) {
                    // For direction 3 (sin −1) cosv works out to cx − cy, so subtracting it from x
                    // and adding it to y gives that same shift.
                    cosv = (0 - center.x) * cos + center.x - (0 - center.y) * sin;

                    rotateX = rotateX - cosv;
                    rotateY = rotateY + cosv;
                } else {
                    // For direction 1 (sin 1) cosv2 is cy − cx, the y of the rotated origin.
                    cosv2 = (0 - center.y) * cos + ((0 - center.x) * sin + center.y);

                    rotateX = rotateX + cosv2;
                    rotateY = rotateY - cosv2;
                }
            }
            vector[i] = new Vector2(rotateX, rotateY);
        }

        // 90도나 270도로 회전 눌렀다면
        if (direction > 0 && direction % 2 != 0) {
            // Swapped only after every vertex is rotated, so the bitmaps below match the turned
            // shape.
            width = hs * Assets.defaultSize;
            height = ws * Assets.defaultSize;
        }

        // Format 1 gives ARGB_8888, so the area outside the outline stays transparent.
        image = ((AndroidGraphics) g).newPixmap(width, height, 1);
        moveImage = ((AndroidGraphics) g).newPixmap(width, height, 1);

        if (Assets.isColor) {
            setImage(DPoint.color[number]);
        } else {
            setImage();
        }

        setMoveImage();
    }

    public void position(float x, float y) {
        this.x = x;
        this.y = y;
        // The circle centre is the piece's middle using integer halves, e.g. width 49 gives x +
        // 24; the radius is three cells.
        circle = new Circle(x + width / 2, y + height / 2, radius);
    }

    // 흑백 이미지 입히는 함수
    public final void setImage() {
        Canvas c = new Canvas();
        c.setBitmap(((AndroidPixmap) image).bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Alpha 102 of 255 over black, about 40 % opaque.
        paint.setColor(102 << 24 | 0x000000);

        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setDither(true);
        stroke.setColor(0xffffffff);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        stroke.setStrokeCap(Paint.Cap.ROUND);
        stroke.setStrokeWidth(Assets.strokeWidth);
        // SRC_OUT drops the fill under the stroke and scales the stroke by the fill's
        // transparency, so the outline is fully white outside the shape and fainter where it
        // overlaps the fill.
        stroke.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // Rebuilt on each call; the path field keeps the last outline in image coordinates, not
        // offset by x and y.
        path = new Path();
        for (int i = 0; i < vector.length; i++) {
            if (i == 0)
                path.moveTo(vector[i].x, vector[i].y);
            else path.lineTo(vector[i].x, vector[i].y);
        }
        // Ends back at the first vertex so the stroke closes the outline.
        path.lineTo(vector[0].x, vector[0].y);
        c.drawPath(path, paint);
        c.drawPath(path, stroke);
        paint.setXfermode(null);
        stroke.setXfermode(null);

        c.drawBitmap(((AndroidPixmap) image).bitmap, 0, 0, null);
    }

    // 도형 이동 시 나오는 그림자 이미지 입히기
    public final void setMoveImage() {
        Canvas c = new Canvas();
        c.setBitmap(((AndroidPixmap) moveImage).bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Translucent white fill at alpha 102.
        paint.setColor(102 << 24 | 0xffffff);

        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setDither(true);
        // The stroke is black at alpha 34 of 255.
        stroke.setColor(34 << 24 | 0x000000);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        stroke.setStrokeCap(Paint.Cap.ROUND);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(Assets.strokeWidth);
        stroke.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        path = new Path();
        for (int i = 0; i < vector.length; i++) {
            if (i == 0)
                path.moveTo(vector[i].x, vector[i].y);
            else path.lineTo(vector[i].x, vector[i].y);
        }
        path.lineTo(vector[0].x, vector[0].y);
        c.drawPath(path, paint);
        c.drawPath(path, stroke);
        paint.setXfermode(null);
        stroke.setXfermode(null);
        c.drawBitmap(((AndroidPixmap) moveImage).bitmap, 0, 0, null);
    }

    // 컬러 이미지 입히는 함수
    public final void setImage(int c) {
        Canvas cv = new Canvas();
        cv.setBitmap(((AndroidPixmap) image).bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The fill colour, alpha included, comes straight from c.
        paint.setColor(c);

        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setDither(true);
        stroke.setColor(0xffffffff);
        stroke.setStrokeJoin(Paint.Join.ROUND);
        stroke.setStrokeCap(Paint.Cap.ROUND);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(Assets.strokeWidth);
        stroke.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        path = new Path();
        for (int i = 0; i < vector.length; i++) {
            if (i == 0)
                path.moveTo(vector[i].x, vector[i].y);
            else path.lineTo(vector[i].x, vector[i].y);
        }
        path.lineTo(vector[0].x, vector[0].y);
        cv.drawPath(path, paint);
        cv.drawPath(path, stroke);
        paint.setXfermode(null);
        stroke.setXfermode(null);

        cv.drawBitmap(((AndroidPixmap) image).bitmap, 0, 0, null);
    }
}

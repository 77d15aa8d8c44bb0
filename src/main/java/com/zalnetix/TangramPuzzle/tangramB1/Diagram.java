/*
 * Builds one tangram piece. It takes the outline for piece number from DPoint.diagram, scales it
 * by Assets.defaultSize, turns it by direction quarter turns about the centre of its unturned box,
 * and stores the corners in vector. Two bitmaps of that polygon follow: image, filled with
 * DPoint.color[number], and moveImage, with a translucent white fill. position then places the
 * piece and centres a Circle on its box. The corners must be computed before the pixmaps are
 * created, because width and height swap for odd turns.
 */
package com.zalnetix.TangramPuzzle.tangramB1;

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

public final class Diagram
{
	public AndroidPixmap image, moveImage;
	/**
	 * ws and hs are the unturned width and height in units of Assets.defaultSize; direction is the
	 * number of quarter turns.
	 */
	public final int vc, hc, number, ws, hs, direction;
	/**
	 * Pixel size of the piece's box, swapped for odd directions; radius is always three times
	 * defaultSize.
	 */
	public int width, height, radius;
	/**
	 * Replaced by each setImage or setMoveImage call, so it holds the outline drawn last.
	 */
	public Path path = new Path();
	public float x, y;
	public float moveX, moveY;
	public Circle circle;
	public boolean isMove = false, isSelected = false;
	public Vector2[] vector;

	/**
	 * direction counts quarter turns. number indexes DPoint.diagram and DPoint.color, so it must be
	 * a valid index in both.
	 */
	public Diagram(AndroidGraphics graphics, int vc, int hc, int number, int ws, int hs, int direction)
	{
		Log.d("Diagram", vc + " " + hc + " " + number + " " + ws + " " + hs + " " + direction);
		this.vc = vc;
		this.hc = hc;
		this.number = number;
		this.ws = ws;
		this.hs = hs;
		this.direction = direction;
		width = Assets.defaultSize * ws;
		height = Assets.defaultSize * hs;
		radius = Assets.defaultSize * 3;
		// 0.017453294 is about PI/180, so direction 1 gives about 1.5708 radians, with cos near 0
		// and sin near 1.
		float radian = direction * 90 * 0.017453294f; // direction * PI / 2 -> radian
		float cosX = (float) Math.cos(radian);
		float sinX = (float) Math.sin(radian);
		float orgX = width / 2.0f;
		float orgY = height / 2.0f;
		PointF pointF1 = new PointF(orgX, orgY);
		PointF pointF2 = new PointF();
		vector = new Vector2[DPoint.diagram[number].length];
		for(int i = 0; i<DPoint.diagram[number].length; i++)
		{
			pointF2.set(DPoint.diagram[number][i][0] * Assets.defaultSize, DPoint.diagram[number][i][1] * Assets.defaultSize);
			// Rotates each corner about the box centre: x' = cx + dx*cos - dy*sin and y' = cy +
			// dy*cos + dx*sin.
			float x = (pointF2.x - pointF1.x) * cosX + pointF1.x - (pointF2.y - pointF1.y) * sinX;
			float y = (pointF2.y - pointF1.y) * cosX + ((pointF2.x - pointF1.x) * sinX + pointF1.y);
			// Example with defaultSize 10, ws 2, hs 1 and direction 1: the centre is (10,5), and
			// corner (0,0) turns to (15,-5). The else branch gives a shift of -5, so the corner
			// lands at (10,0), and (20,0) lands at (10,20), inside the new 10x20 box.
			if((direction % 2)!=0)
			{
				// 90/270 degree turns: shift the points so the rotated shape starts at the origin again
				if((direction % 3) == 0){
					float shift = (0 - pointF1.x) * cosX + pointF1.x - (0 - pointF1.y) * sinX;
					x = x - shift;
					y = y + shift;
				}
				else {
					float shift = (0 - pointF1.y) * cosX + ((0 - pointF1.x) * sinX + pointF1.y);
					x = x + shift;
					y = y - shift;
				}
			}
			vector[i] = new Vector2(x, y);
		}
		// Odd turns swap the pixel box so the pixmaps below fit the turned outline.
		if(direction > 0){
			if(direction%2!=0){
				width = Assets.defaultSize * hs;
				height = Assets.defaultSize * ws;
			}
		}
		Log.d("Diagram", width + " " + height + " " + Assets.defaultSize);
		image = AndroidGraphics.newPixmap(width, height);
		moveImage = AndroidGraphics.newPixmap(width, height);
		setImage(DPoint.color[number]);
		setMoveImage();
	}

	public final void position(float x, float y)
	{
		this.x = x;
		this.y = y;
		// The circle sits at the centre of the box, so it must be rebuilt whenever x or y changes,
		// which only this method does.
		this.circle = new Circle(x + (0.5f * this.width), y + (0.5f * this.height), this.radius);
	}

	/**
	 * Fills the outline with color and then strokes it in white using PorterDuff SRC_OUT, a mode
	 * that keeps the source only where the destination is transparent.
	 */
	public final void setImage(int color)
	{
		Canvas canvas = new Canvas();
		canvas.setBitmap(image.bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		Paint paint2 = new Paint();
		paint2.setAntiAlias(true);
		paint2.setDither(true);
		paint2.setColor(Color.WHITE);
		paint2.setStrokeJoin(Paint.Join.ROUND);
		paint2.setStrokeCap(Paint.Cap.ROUND);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(Assets.strokeWidth);
		paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		path = new Path();
		for(int i=0; i<vector.length; i++){
			if(i==0){
				path.moveTo(vector[i].x, vector[i].y);
			}
			else{
				path.lineTo(vector[i].x, vector[i].y);
			}
		}
		// Closes the polygon back to its first corner; an empty outline in DPoint.diagram would
		// make vector[0] throw here.
		path.lineTo(vector[0].x, vector[0].y);
		canvas.drawPath(path, paint);
		canvas.drawPath(path, paint2);
		paint.setXfermode(null);
		paint2.setXfermode(null);
		canvas.drawBitmap(image.bitmap, 0.0f, 0.0f, null);
		// Detaches the canvas from the bitmap once drawing is done.
		canvas.setBitmap(null);
	}

	/**
	 * Draws the same outline as setImage, with a white fill at alpha 102 of 255 (40%) and a black
	 * stroke at alpha 34.
	 */
	public final void setMoveImage()
	{
		Canvas canvas = new Canvas();
		canvas.setBitmap(moveImage.bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.argb(102, 255, 255, 255));
		Paint paint2 = new Paint();
		paint2.setAntiAlias(true);
		paint2.setDither(true);
		paint2.setColor(Color.argb(34, 0, 0, 0));
		paint2.setStrokeJoin(Paint.Join.ROUND);
		paint2.setStrokeCap(Paint.Cap.ROUND);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(Assets.strokeWidth);
		paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		path = new Path();
		for(int i=0; i<vector.length; i++){
			if(i==0){
				path.moveTo(vector[i].x, vector[i].y);
			}
			else{
				path.lineTo(vector[i].x, vector[i].y);
			}
		}
		path.lineTo(vector[0].x, vector[0].y);
		canvas.drawPath(path, paint);
		canvas.drawPath(path, paint2);
		paint.setXfermode(null);
		paint2.setXfermode(null);
		canvas.drawBitmap(moveImage.bitmap, 0.0f, 0.0f, null);
		canvas.setBitmap(null);
	}
}

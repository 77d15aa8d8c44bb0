/*
 * Holds one stage outline and a full-screen overlay image drawn from it. The constructor converts
 * the outline from grid cells to screen pixels in drawVector, which GameManager uses for its
 * inside-the-outline test. setImage then dims the whole screen and cuts the outline out of the
 * dimmed layer, so the board shows through the shape. It also outlines the shape in white and
 * stamps the stage number in the top-right corner.
 */
package com.zalnetix.TangramPuzzle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;

import com.galvira.myframework.Graphics;
import com.galvira.myframework.Pixmap;
import com.galvira.myframework.imp.AndroidGraphics;
import com.galvira.myframework.imp.AndroidPixmap;
import com.galvira.myframework.math.Vector2;

public class Stage {

	//스테이지 전체 뷰
	public Pixmap image;
	
	public Graphics g;
	
	
//	스테이지 정보
	public Vector2[] vector;
	public Vector2[] drawVector;

	public Stage(Graphics g, Vector2[] vec) {

		
		this.g = g;
		
		this.vector = vec;
		
		drawVector = new Vector2[vec != null ? vec.length : 0];
		
		for(int idx = 0; idx < drawVector.length; idx++) {
			// Grid point to pixels: with x = 2, horizontalMarginCnt = 1, defaultSize = 40 and
			// wMargin = 10, the screen x is (2 + 1) × 40 + 10 = 130.
			drawVector[idx] = new Vector2((vec[idx].x + Assets.horizontalMarginCnt) * Assets.defaultSize + Assets.wMargin, 
										(vec[idx].y + Assets.verticalMarginCnt) * Assets.defaultSize + Assets.hMargin);
		}
		
		AndroidGraphics graphics = (AndroidGraphics) g;
		image = graphics.newPixmap(graphics.getWidth(), graphics.getHeight(), 1);

		setImage();
		
	}
	public final void setImage() {
		Canvas canvas = new Canvas();
		
		canvas.setBitmap(((AndroidPixmap)image).bitmap);
		
		// Translucent black layer; the outline will be cut out of it.
		canvas.drawColor(0x66000000);
		
//		스테이지가 있을때만 뷰 설정
		if(vector != null) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
			// DST_OUT clears the layer wherever this paint draws, so filling the outline path
			// leaves a clear hole in the overlay.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

			Paint line = new Paint();
			line.setAntiAlias(true);
			line.setDither(true);
			line.setColor(0xFFFFFFFF);
			line.setStrokeJoin(Paint.Join.ROUND);
			line.setStrokeCap(Paint.Cap.ROUND);
			line.setStyle(Paint.Style.STROKE);
			line.setStrokeWidth(Assets.strokeWidth);
			line.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

			Path path = new Path();

			for(int i = 0; i < drawVector.length; i++) {
				if(i == 0)
					path.moveTo(drawVector[i].x, drawVector[i].y);
				else
					path.lineTo(drawVector[i].x, drawVector[i].y);
			}

			// Returning to the first point closes the path so the stroke covers the last side as
			// well.
			path.lineTo(drawVector[0].x, drawVector[0].y);


			canvas.drawPath(path, paint);
			canvas.drawPath(path, line);

			// paint still uses DST_OUT, so its text pass erases the overlay in the shape of the
			// digits, and the line pass then outlines them in white.
			paint.setColor(0xFF000000);
			paint.setTypeface(Assets.typeface);
			paint.setTextSize(TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, 26, Assets.context.getResources().getDisplayMetrics()));

			line.setTypeface(Assets.typeface);
			line.setTextSize(TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, 26, Assets.context.getResources().getDisplayMetrics()));

			String topStageNum = String.valueOf(Assets.stageNumber);

			int width = (int) line.measureText(topStageNum);
			// ascent is negative and descent positive, so this is the ascent height minus the
			// descent. It sets the baseline far enough down for the digits to clear the top edge.
			int height = -(int) line.ascent() + -(int) line.descent();

			canvas.drawText(topStageNum, ((AndroidGraphics) g).getWidth() - width - Assets.getDipToInt(6f), height + Assets.getDipToInt(6f), paint);
			canvas.drawText(topStageNum, ((AndroidGraphics) g).getWidth() - width - Assets.getDipToInt(6f), height + Assets.getDipToInt(6f), line);


			canvas.drawBitmap(((AndroidPixmap) image).bitmap, 0, 0, null);
		}
	}
}

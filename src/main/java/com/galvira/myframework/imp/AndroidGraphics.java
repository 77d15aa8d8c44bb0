/*
 * Draws images into one offscreen frame-buffer bitmap through a Canvas bound to it, and makes
 * those images as AndroidPixmap wrappers around Bitmaps. newPixmap either decodes an asset and
 * scales it to the requested size or creates a blank bitmap. A format code picks the pixel config:
 * 3 for RGB_565, 2 for ARGB_4444 and any other value for ARGB_8888. getWidth and getHeight report
 * the frame buffer's size, which callers use to lay out the screen.
 */
package com.galvira.myframework.imp;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galvira.myframework.Graphics;
import com.galvira.myframework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
	public AssetManager assets;
	public Bitmap frameBuffer;
	public Canvas canvas;
	final Rect srcRect = new Rect();
	final Rect dstRect = new Rect();
	final RectF srcRectF = new RectF();
	final RectF drawRectF = new RectF();
	
	public AndroidGraphics(Activity activity,Bitmap frameBuffer) {
		assets = activity.getResources().getAssets();
		this.frameBuffer = frameBuffer;
		// Every drawPixmap lands in frameBuffer through this canvas.
		this.canvas = new Canvas(frameBuffer);
	}
	
	public Pixmap newPixmap(String fileName, int outWidth, int outHeight, int format) {
		Bitmap bitmap = null;
		Config config = null;
		InputStream in = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (format == 3)
			config = Config.RGB_565;
		else if (format == 2)
			config = Config.ARGB_4444;
		else
			config = Config.ARGB_8888;
		// Only a preference; the decoder may still pick another config.
		options.inPreferredConfig = config;
		
		try {
			in = assets.open(fileName);
			// Returns null rather than throwing when the data is not a decodable image, which the
			// check below turns into an exception.
			bitmap = BitmapFactory.decodeStream(in, null, options);
			
			if (bitmap == null)
				throw new RuntimeException("'" + fileName + "' assets에서 bitmap을 로드 할 수 없습니다.");
			// Filtered scaling to exactly outWidth by outHeight, ignoring the source aspect ratio.
			bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
		} catch (IOException e) {
			throw new RuntimeException("'" + fileName + "' assets에서 bitmap을 로드 할 수 없습니다.");
		} finally {
			// Closing is attempted on every path, and a failure to close is ignored.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
		if (bitmap.getConfig() == Config.RGB_565)
			format = 3;
		else if (bitmap.getConfig() == Config.ARGB_4444)
			format = 2;
		else
			format = 1;
		
		return new AndroidPixmap(bitmap);
	}
	
	public Pixmap newPixmap(int outWidth, int outHeight, int format) {
		Bitmap bitmap = null;
		Config config = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (format == 3)
			config = Config.RGB_565;
		else if (format == 2)
			config = Config.ARGB_4444;
		else
			config = Config.ARGB_8888;
		options.inPreferredConfig = config;
		bitmap = Bitmap.createBitmap(outWidth, outHeight, config);
		if (bitmap.getConfig() == Config.RGB_565)
			format = 3;
		else if (bitmap.getConfig() == Config.ARGB_4444)
			format = 2;
		else
			format = 1;
		return new AndroidPixmap(bitmap);
	}
	
	/**
	 * Always ARGB_8888, with no format code.
	 */
	public static AndroidPixmap newPixmap(int outWidth, int outHeight) {
		return new AndroidPixmap(Bitmap.createBitmap(outWidth, outHeight, Config.ARGB_8888));
	}
	
	public void drawPixmap(Pixmap pixmap, float x, float y) {
		// Throws ClassCastException for any Pixmap that is not an AndroidPixmap.
		AndroidPixmap androidPixmap = (AndroidPixmap) pixmap;
		canvas.drawBitmap(androidPixmap.bitmap, x, y, null);
	}
	
	public void drawPixmap(Pixmap pixmap) {
		drawPixmap(pixmap, 0, 0);
	}
	
	public int getWidth() {
		return frameBuffer.getWidth();
	}
	
	public int getHeight() {
		return frameBuffer.getHeight();
	}
	
}

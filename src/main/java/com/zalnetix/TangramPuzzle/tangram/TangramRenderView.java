/*
 * SurfaceView that runs a render loop on its own thread while its surface exists. The constructor
 * used sets kind to match the activity class of tangram, tangramB or tangramB1. Each loop casts
 * game to that class to reach its screen. A loop iteration updates the screen, presents into the
 * shared frameBuffer, and then draws the buffer stretched over the surface. The UI thread's pause
 * and resume and the render thread communicate through the volatile running flag.
 */
package com.zalnetix.TangramPuzzle.tangram;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

public final class TangramRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	public final AppCompatActivity game;
	public final Bitmap frameBuffer;
	public Thread renderThread = null;
	public final SurfaceHolder holder;
	/**
	 * Volatile so that the render thread sees the false written by pause and leaves its loop.
	 */
	public volatile boolean running = false;
	
	private final int kind;
	public TangramRenderView(TangramGame game, Bitmap frameBuffer) {
		super(game);
		this.kind = 0;
		this.game = game;
		this.frameBuffer = frameBuffer;
		this.holder = getHolder();
		holder.addCallback(this);		
	}

	public TangramRenderView(com.zalnetix.TangramPuzzle.tangramB.TangramGame game, Bitmap frameBuffer) {
		super(game);
		this.kind = 1;
		this.game = game;
		this.frameBuffer = frameBuffer;
		this.holder = getHolder();
		holder.addCallback(this);
	}

	public TangramRenderView(com.zalnetix.TangramPuzzle.tangramB1.TangramGame game, Bitmap frameBuffer) {
		super(game);
		this.kind = 2;
		this.game = game;
		this.frameBuffer = frameBuffer;
		this.holder = getHolder();
		holder.addCallback(this);
	}
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// Surface callbacks drive the thread: creation starts a loop and destruction stops it.
		resume();			
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		pause();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Clears running and then joins, retrying on interrupt. When this returns, the render thread
	 * has exited and no longer touches the screen or holder. renderThread starts null, so resume
	 * must have run first.
	 */
	public final void pause() {
		switch(kind) {
		case 0:
			running = false;		
			while(true) {
				try	{
					renderThread.join();
					break;
				} catch (InterruptedException e) {
					//retry
				}
			}
			break;
		case 1:
			running = false;		
			while(true) {
				try	{
					renderThread.join();
					break;
				} catch (InterruptedException e) {
					//retry
				}
			}
			break;
		default:
			running = false;		
			while(true) {
				try	{
					renderThread.join();
					break;
				} catch (InterruptedException e) {
					//retry
				}
			}
			break;
		}
	}
	
	/**
	 * A Thread cannot be restarted, so each resume creates and starts a new one.
	 */
	public final void resume() {
		switch(kind) {
		case 0:
			running = true;
			renderThread = new Thread(this);
			renderThread.start();	
			break;
		case 1:
			running = true;
			renderThread = new Thread(this);
			renderThread.start();	
			break;
		default:
			running = true;
			renderThread = new Thread(this);
			renderThread.start();	
			break;
		}
	}
			
	@Override
	public final void run() {
		switch(kind) {
		case 0:
			// dstRect is refilled from the canvas clip bounds every frame, so the buffer scales to
			// the whole surface.
			Rect dstRect = new Rect();
			long startTime = System.nanoTime();
			while(running) {
				// While the surface is not valid, the loop draws nothing and rechecks running.
				if(!holder.getSurface().isValid())
					continue;
				float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
				startTime = System.nanoTime();
				((TangramGame) game).screen.update();
				((TangramGame) game).screen.present();
				Canvas canvas = null;
				try {
					// If lockCanvas returns null, the draw throws, the exception is printed, and
					// the finally block skips the unlock.
					canvas = holder.lockCanvas(null);
					synchronized(holder) {
						canvas.getClipBounds(dstRect);
						canvas.drawBitmap(frameBuffer, null, dstRect, null);						
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (canvas != null)
						holder.unlockCanvasAndPost(canvas);
				}
			}
			break;
		case 1:
			// Kinds 1 and 2 run the same loop as kind 0, with their own activity cast.
			runTangramB();
			break;
		default:
			runTangramB1();
			break;
		}
	}
	
	/**
	 * Same loop as kind 0, driving the tangramB activity's screen.
	 */
	private void runTangramB() {
		Rect dstRect = new Rect();
		long startTime = System.nanoTime();
		while(running) {
			if(!holder.getSurface().isValid())
				continue;
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();
			((com.zalnetix.TangramPuzzle.tangramB.TangramGame) game).screen.update();
			((com.zalnetix.TangramPuzzle.tangramB.TangramGame) game).screen.present();
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas(null);
				synchronized(holder) {
					canvas.getClipBounds(dstRect);
					canvas.drawBitmap(frameBuffer, null, dstRect, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Same loop as kind 0, driving the tangramB1 activity's screen.
	 */
	private void runTangramB1() {
		Rect dstRect = new Rect();
		long startTime = System.nanoTime();
		while(running) {
			if(!holder.getSurface().isValid())
				continue;
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();
			((com.zalnetix.TangramPuzzle.tangramB1.TangramGame) game).screen.update();
			((com.zalnetix.TangramPuzzle.tangramB1.TangramGame) game).screen.present();	
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas(null);
				synchronized(holder) {
					canvas.getClipBounds(dstRect);
					canvas.drawBitmap(frameBuffer, null, dstRect, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
		}
	}
}

/*
 * Turns touch events on the render view into pooled Input.TouchEvent objects in touchEventsBuffer,
 * scaling raw view coordinates by fixed factors. Per-pointer tables hold each pointer's last
 * scaled position and whether it is down. Events are recorded and the tables updated under the
 * handler's own lock.
 */
package com.galvira.myframework.imp;

import android.view.MotionEvent;
import android.view.View;

import com.galvira.myframework.Input;
import com.galvira.myframework.Pool;
import com.zalnetix.TangramPuzzle.tangram.TangramRenderView;

import java.util.ArrayList;

public final class MultiTouchHandler implements TouchHandler {
    /**
     * Indexed by pointer id, so only ids 0 to 19 fit.
     */
    public final boolean[] isTouched = new boolean[20];
    public final float[] touchX = new float[20];
    public final float[] touchY = new float[20];
    public final ArrayList touchEvents = new ArrayList();
    public final ArrayList touchEventsBuffer = new ArrayList();
    public final Pool touchEventPool;
    /**
     * Multiplies raw x; for example, a raw x of 540 with scaleX 0.5 is stored as 270.
     */
    public final float scaleX;
    public final float scaleY;


    public MultiTouchHandler(TangramRenderView view, float scaleX, float scaleY) {
        touchEventPool = new Pool(() -> new Input.TouchEvent());
        view.setOnTouchListener(this);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Pauses about one frame before each event; an interrupt only ends the pause early.
            Thread.sleep(16);
        }
        catch (InterruptedException e) {
        }

        synchronized (this) {
            // The low byte gives the action; for raw action 0x0105 it is 5, ACTION_POINTER_DOWN.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            // The pointer index sits in the next byte; 0x0105 yields index 1, which is then mapped
            // to a stable pointer id.
            int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int pointerId = event.getPointerId(pointerIndex);
            Input.TouchEvent touchEvent;
            switch (action) {
                case android.view.MotionEvent.ACTION_DOWN:
                case android.view.MotionEvent.ACTION_POINTER_DOWN:
                    touchEvent = (Input.TouchEvent) touchEventPool.newObject();
                    // Type 0 is down, for the first finger and for any later finger.
                    touchEvent.type = 0;
                    touchX[pointerId] = (touchEvent.x = event.getX(pointerIndex) * scaleX);
                    touchY[pointerId] = (touchEvent.y = event.getY(pointerIndex) * scaleY);
                    isTouched[pointerId] = true;
                    touchEventsBuffer.add(touchEvent);
                    break;
                case android.view.MotionEvent.ACTION_UP:
                case android.view.MotionEvent.ACTION_POINTER_UP:
                case android.view.MotionEvent.ACTION_CANCEL:
                    touchEvent = (Input.TouchEvent) touchEventPool.newObject();
                    // Type 1 is up; a cancel is recorded the same way and marks the pointer as no
                    // longer touching.
                    touchEvent.type = 1;
                    touchX[pointerId] = (touchEvent.x = event.getX(pointerIndex) * scaleX);
                    touchY[pointerId] = (touchEvent.y = event.getY(pointerIndex) * scaleY);
                    isTouched[pointerId] = false;
                    touchEventsBuffer.add(touchEvent);
                    break;
                case android.view.MotionEvent.ACTION_MOVE:
                    // A move event carries every active pointer, so one type 2 event is recorded
                    // for each pointer.
                    int pointerCount = event.getPointerCount();
                    for (int i = 0; i < pointerCount; i++) {
                        pointerId = event.getPointerId(i);
                        touchEvent = (Input.TouchEvent) touchEventPool.newObject();
                        touchEvent.type = 2;
                        touchX[pointerId] = (touchEvent.x = event.getX(i) * scaleX);
                        touchY[pointerId] = (touchEvent.y = event.getY(i) * scaleY);
                        isTouched[pointerId] = true;
                        touchEventsBuffer.add(touchEvent);
                    }
                break;
            }

		    // Returning true consumes the event, so the view keeps receiving the rest of the
		    // gesture.
		    return true;
        }
    }
}

package com.galvira.myframework.imp;

import android.content.Context;

import com.galvira.myframework.Input;
import com.galvira.myframework.Pool;
import com.zalnetix.TangramPuzzle.tangram.TangramRenderView;

import java.util.ArrayList;

/**
 * Owns the render view's touch and key handlers. Each get call returns the previous frame's events
 * to their pool and hands over the events buffered since.
 */
public class AndroidInput implements Input {
    public final TouchHandler touchHandler;
    public final KeyboardHandler keyHandler;

    public AndroidInput(Context context, TangramRenderView view, float scaleX, float scaleY) {
        touchHandler = new MultiTouchHandler(view, scaleX, scaleY);
        keyHandler = new KeyboardHandler(view);
    }

    public ArrayList getTouchEvents() {
        MultiTouchHandler handler = (MultiTouchHandler) touchHandler;
        return swap(handler, handler.touchEventPool, handler.touchEvents, handler.touchEventsBuffer);
    }

    public ArrayList getKeyEvents() {
        return swap(keyHandler, keyHandler.keyEventPool, keyHandler.keyEvents, keyHandler.keyEventsBuffer);
    }

    /**
     * Locked on the handler, because its view listener fills the buffer on the UI thread.
     */
    private static ArrayList swap(Object handler, Pool pool, ArrayList events, ArrayList buffer) {
        synchronized (handler) {
            for (Object event : events) {
                pool.free(event);
            }
            events.clear();
            events.addAll(buffer);
            buffer.clear();
            return events;
        }
    }
}

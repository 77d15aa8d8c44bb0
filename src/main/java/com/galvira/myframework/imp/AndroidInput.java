package com.galvira.myframework.imp;

import android.content.Context;

import com.galvira.myframework.Input;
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
        synchronized (handler) {
            for (Object event : handler.touchEvents) {
                handler.touchEventPool.free(event);
            }
            handler.touchEvents.clear();
            handler.touchEvents.addAll(handler.touchEventsBuffer);
            handler.touchEventsBuffer.clear();
            return handler.touchEvents;
        }
    }

    public ArrayList getKeyEvents() {
        synchronized (keyHandler) {
            for (Object event : keyHandler.keyEvents) {
                keyHandler.keyEventPool.free(event);
            }
            keyHandler.keyEvents.clear();
            keyHandler.keyEvents.addAll(keyHandler.keyEventsBuffer);
            keyHandler.keyEventsBuffer.clear();
            return keyHandler.keyEvents;
        }
    }
}

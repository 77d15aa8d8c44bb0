/*
 * Turns key events from the render view into pooled Input.KeyEvent objects appended to
 * keyEventsBuffer, and keeps a table of which key codes are currently held down. Both are written
 * under the handler's own lock.
 */
package com.galvira.myframework.imp;

import android.view.KeyEvent;
import android.view.View;

import com.galvira.myframework.Input;
import com.galvira.myframework.Pool;
import com.zalnetix.TangramPuzzle.tangram.TangramRenderView;

import java.util.ArrayList;

public final class KeyboardHandler implements View.OnKeyListener {
    /**
     * Indexed by key code; only codes 1 to 126 are ever written.
     */
    public final boolean[] pressedKeys = new boolean[128];
    public final Pool keyEventPool;
    public final ArrayList keyEventsBuffer = new ArrayList();
    public final ArrayList keyEvents = new ArrayList();

    public KeyboardHandler(TangramRenderView view) {
        keyEventPool = new Pool(() -> new Input.KeyEvent());
        view.setOnKeyListener(this);
        // The view must be focusable and focused, or it receives no key events.
        view.setFocusable(true);
        view.requestFocus();
    }

    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // ACTION_MULTIPLE events are neither recorded nor marked as pressed.
        if(event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE) {
            return false;
        } else {
            // Locks on the handler so code that also locks it sees the buffer and key table change
            // together.
            synchronized (this) {
                Input.KeyEvent keyEvent = (Input.KeyEvent) keyEventPool.newObject();
                keyEvent.keyCode = keyCode;
                keyEvent.keyChar = (char) event.getUnicodeChar();
                // Type 0 means down; anything else, in practice ACTION_UP, becomes type 1.
                keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? 0 : 1;

                // The 1 to 126 range keeps the index inside the 128-entry array and skips key code
                // 0.
                if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && 
                    keyCode > 0 && keyCode < 127) {
                    pressedKeys[keyCode] = true;
                }

                if (event.getAction() == android.view.KeyEvent.ACTION_UP && 
                    keyCode > 0 && keyCode < 127) {
                    pressedKeys[keyCode] = false;
                }

                keyEventsBuffer.add(keyEvent);
                // Returning false leaves the event unconsumed, so the view's default key handling
                // still runs.
                return false;
            }
        }
    }
}

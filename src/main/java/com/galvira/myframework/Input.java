package com.galvira.myframework;

/**
 * Input events handed from the view listeners to a screen.
 */
public interface Input {
    /**
     * type 0 is down, 1 is up and 2 is a drag; x and y are in frame-buffer pixels.
     */
    class TouchEvent {
        public int type;
        public float x, y;
    }

    /**
     * type 0 is down and 1 is up; keyChar is the key's Unicode character, 0 where it has none.
     */
    class KeyEvent {
        public int type;
        public int keyCode;
        public char keyChar;
    }
}

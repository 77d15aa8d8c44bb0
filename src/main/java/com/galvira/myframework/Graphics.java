package com.galvira.myframework;

/**
 * Drawing target; the Android classes cast every instance to AndroidGraphics.
 */
public interface Graphics {
}

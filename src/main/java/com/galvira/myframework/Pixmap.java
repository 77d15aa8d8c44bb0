/*
 * Empty image handle; AndroidGraphics casts every Pixmap to AndroidPixmap to draw it.
 */
package com.galvira.myframework;

public interface Pixmap {
}

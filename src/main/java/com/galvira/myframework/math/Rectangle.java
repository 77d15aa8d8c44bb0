/*
 * Axis-aligned rectangle stored both as origin and size and as edges; x 10, y 20, width 30, height
 * 40 gives left 10, top 20, right 40, bottom 60.
 */
package com.galvira.myframework.math;

public final class Rectangle {
    public float width = 0;
    public float height = 0;
    public float top = 0;
    public float bottom = 0;
    public float left = 0;
    public float right = 0;

    public Rectangle(float x, float y, float width, float height) {
        this.top = y;
        this.left = x;
        this.bottom = y + height;
        this.right = x + width;
        this.width = width;
        this.height = height;
    }
}

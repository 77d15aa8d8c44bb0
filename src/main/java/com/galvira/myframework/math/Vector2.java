/*
 * A mutable point or vector with float x and y.
 */
package com.galvira.myframework.math;

public final class Vector2 {
    public float x, y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

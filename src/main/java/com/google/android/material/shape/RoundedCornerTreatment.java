/*
 * Draws a rounded corner as a 90-degree arc sweeping from 180 to 270 degrees. The arc sits inside
 * a square at the origin whose side is twice the radius scaled by interpolation. A matching shadow
 * operation is recorded, and the path's end point is set to where the arc finishes.
 */
package com.google.android.material.shape;

import kotlin.random.RandomKt;

public final class RoundedCornerTreatment extends RandomKt {
    public RoundedCornerTreatment() {
        super(null);
    }

    @Override
    public final void getCornerPath(float interpolation, float radius, ShapePath shapePath) {
        shapePath.reset(radius * interpolation, 180.0f, 90.0f);
        // For example, radius 8 and interpolation 0.5 give a diameter of 8.
        float diameter = radius * 2.0f * interpolation;
        ShapePath.PathArcOperation pathArcOperation = new ShapePath.PathArcOperation(0.0f, 0.0f, diameter, diameter);
        pathArcOperation.startAngle = 180.0f;
        pathArcOperation.sweepAngle = 90.0f;
        shapePath.operations.add(pathArcOperation);
        ShapePath.ArcShadowOperation arcShadowOperation = new ShapePath.ArcShadowOperation(pathArcOperation);
        // A connecting shadow is added before the arc's own shadow is appended.
        shapePath.addConnectingShadowIfNecessary(180.0f);
        shapePath.shadowCompatOperations.add(arcShadowOperation);
        // 270 is the arc's end angle, which is 180 plus the 90-degree sweep.
        shapePath.currentShadowAngle = 270.0f;
        // The arc's bounds are a square from the origin, so both center coordinates are equal.
        float center = (diameter + 0.0f) * 0.5f;
        float halfSize = (diameter - 0.0f) / 2.0f;
        double endAngle = 270.0f;
        // At 270 degrees the cosine is 0 and the sine is -1, so the end point is (center, 0). A
        // diameter of 8 gives center 4, halfSize 4 and an end of about (4, 0).
        shapePath.endX = (((float) Math.cos(Math.toRadians(endAngle))) * halfSize) + center;
        shapePath.endY = (halfSize * ((float) Math.sin(Math.toRadians(endAngle)))) + center;
    }
}

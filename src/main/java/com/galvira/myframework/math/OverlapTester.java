package com.galvira.myframework.math;

/**
 * Hit tests in screen coordinates.
 */
public final class OverlapTester {

    /**
     * Even-odd ray casting; a point exactly on an edge may count either way.
     */
    public static boolean pointInPolygon(Vector2[] polygon, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            Vector2 a = polygon[i];
            Vector2 b = polygon[j];
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static boolean pointInCircle(Circle circle, float x, float y) {
        float dx = circle.center.x - x;
        float dy = circle.center.y - y;
        return dx * dx + dy * dy <= circle.radius * circle.radius;
    }

    public static boolean pointInRectangle(Rectangle rectangle, float x, float y) {
        return rectangle.left <= x && rectangle.right >= x && rectangle.top <= y && rectangle.bottom >= y;
    }

    /**
     * True when segment ab meets segment cd, touching ends included. Parallel segments divide by
     * zero and never count.
     */
    public static boolean lineToLine(Vector2 a, Vector2 b, Vector2 c, Vector2 d) {
        float denominator = (d.y - c.y) * (b.x - a.x) - (d.x - c.x) * (b.y - a.y);
        float ua = ((d.x - c.x) * (a.y - c.y) - (d.y - c.y) * (a.x - c.x)) / denominator;
        float ub = ((b.x - a.x) * (a.y - c.y) - (b.y - a.y) * (a.x - c.x)) / denominator;
        boolean apart = Math.max(c.x, d.x) < Math.min(a.x, b.x) || Math.max(a.x, b.x) < Math.min(c.x, d.x)
                || Math.max(c.y, d.y) < Math.min(a.y, b.y) || Math.max(a.y, b.y) < Math.min(c.y, d.y);
        return ua >= 0f && ua <= 1f && ub >= 0f && ub <= 1f && !apart;
    }
}

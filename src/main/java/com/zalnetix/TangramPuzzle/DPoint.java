package com.zalnetix.TangramPuzzle;

/**
 * Piece shapes and colours for the three tangram games, indexed by the NUMBER column of
 * DIAGRAMS. Each shape lists its vertices in order, in grid units inside its unrotated WS x HS
 * box, shrunk by 0.05 on every edge so that pieces lying side by side never share an edge or a
 * corner. Pieces 0-7 are the tangram set, 8-14 the tetrominoes of TangramB and 15-19 the
 * blocks of TangramB1.
 */
public final class DPoint {
    public static final float[][][] diagram = {
        // 0: large triangle A, 8 x 4
        {{0.121f, 0.05f}, {7.879f, 0.05f}, {4.0f, 3.929f}},
        // 1: large triangle B, 8 x 4
        {{0.121f, 0.05f}, {7.879f, 0.05f}, {4.0f, 3.929f}},
        // 2: medium triangle, 4 x 4
        {{0.05f, 0.05f}, {3.879f, 0.05f}, {0.05f, 3.879f}},
        // 3: small triangle A, 4 x 2
        {{0.121f, 0.05f}, {3.879f, 0.05f}, {2.0f, 1.929f}},
        // 4: small triangle B, 4 x 2
        {{0.121f, 0.05f}, {3.879f, 0.05f}, {2.0f, 1.929f}},
        // 5: square, 4 x 4
        {{2.0f, 0.071f}, {3.929f, 2.0f}, {2.0f, 3.929f}, {0.071f, 2.0f}},
        // 6: parallelogram, 6 x 2
        {{2.021f, 0.05f}, {5.879f, 0.05f}, {3.979f, 1.95f}, {0.121f, 1.95f}},
        // 7: parallelogram (mirrored), 6 x 2
        {{0.121f, 0.05f}, {3.979f, 0.05f}, {5.879f, 1.95f}, {2.021f, 1.95f}},
        // 8: tetromino I, 8 x 2
        {{0.05f, 0.05f}, {7.95f, 0.05f}, {7.95f, 1.95f}, {0.05f, 1.95f}},
        // 9: tetromino O, 4 x 4
        {{0.05f, 0.05f}, {3.95f, 0.05f}, {3.95f, 3.95f}, {0.05f, 3.95f}},
        // 10: tetromino T, 6 x 4
        {
            {0.05f, 0.05f}, {5.95f, 0.05f}, {5.95f, 1.95f}, {3.95f, 1.95f}, {3.95f, 3.95f},
            {2.05f, 3.95f}, {2.05f, 1.95f}, {0.05f, 1.95f}
        },
        // 11: tetromino L, 4 x 6
        {
            {0.05f, 0.05f}, {1.95f, 0.05f}, {1.95f, 4.05f}, {3.95f, 4.05f}, {3.95f, 5.95f},
            {0.05f, 5.95f}
        },
        // 12: tetromino J, 4 x 6
        {
            {2.05f, 0.05f}, {3.95f, 0.05f}, {3.95f, 5.95f}, {0.05f, 5.95f}, {0.05f, 4.05f},
            {2.05f, 4.05f}
        },
        // 13: tetromino S, 6 x 4
        {
            {2.05f, 0.05f}, {5.95f, 0.05f}, {5.95f, 1.95f}, {3.95f, 1.95f}, {3.95f, 3.95f},
            {0.05f, 3.95f}, {0.05f, 2.05f}, {2.05f, 2.05f}
        },
        // 14: tetromino Z, 6 x 4
        {
            {0.05f, 0.05f}, {3.95f, 0.05f}, {3.95f, 2.05f}, {5.95f, 2.05f}, {5.95f, 3.95f},
            {2.05f, 3.95f}, {2.05f, 1.95f}, {0.05f, 1.95f}
        },
        // 15: big right triangle, 4 x 4
        {{0.05f, 0.05f}, {3.879f, 0.05f}, {0.05f, 3.879f}},
        // 16: small right triangle, 2 x 2
        {{0.05f, 0.05f}, {1.879f, 0.05f}, {0.05f, 1.879f}},
        // 17: square block, 2 x 2
        {{0.05f, 0.05f}, {1.95f, 0.05f}, {1.95f, 1.95f}, {0.05f, 1.95f}},
        // 18: rectangle block, 4 x 2
        {{0.05f, 0.05f}, {3.95f, 0.05f}, {3.95f, 1.95f}, {0.05f, 1.95f}},
        // 19: roof triangle, 4 x 2
        {{0.121f, 0.05f}, {3.879f, 0.05f}, {2.0f, 1.929f}},
    };

    public static final int[] color = {
        0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835, 0xFF00ACC1,
        0xFFFB8C00, 0xFF8E24AA, 0xFFD81B60, 0xFF4DD0E1, 0xFFFFEE58,
        0xFFAB47BC, 0xFFFFA726, 0xFF5C6BC0, 0xFF66BB6A, 0xFFEF5350,
        0xFF26A69A, 0xFFD4E157, 0xFFA1887F, 0xFFF06292, 0xFFFF7043,
    };
}

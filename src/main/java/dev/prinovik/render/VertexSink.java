package dev.prinovik.render;

/**
 * Consumer for the vertices that {@link FootprintGeometry} emits.
 *
 * <p>Each call supplies a position and an explicit color and alpha. Implementations add exactly one
 * vertex per call.</p>
 */
@FunctionalInterface
public interface VertexSink {

    /**
     * Adds a single vertex.
     *
     * @param x X position
     * @param y Y position
     * @param z Z position
     * @param r red (0-255)
     * @param g green (0-255)
     * @param b blue (0-255)
     * @param a alpha (0-255)
     */
    void vertex(float x, float y, float z, int r, int g, int b, int a);
}

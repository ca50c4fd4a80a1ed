/*
 * Holds one footprint as a value whose fields are all final and are set once by the constructor,
 * so a print never changes after it is recorded. distanceSquaredTo returns the squared
 * straight-line distance without a square root, so callers compare it against a squared limit.
 */
package dev.prinovik.tracking;

import dev.prinovik.config.SurfaceProfile;

/**
 * One recorded footprint: where and when it was made, which step it was, which way the player
 * faced, and the surface it was made on.
 */
public class Footstep {
    private final double x;
    private final double y;
    private final double z;
    private final long timestamp;
    private final int stepIndex;
    private final float yaw;
    private final String dimension;
    private final SurfaceProfile surfaceProfile;
    private final int baseColor;

    public Footstep(double x, double y, double z, long timestamp, int stepIndex, float yaw, String dimension,
                    SurfaceProfile surfaceProfile, int baseColor) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
        this.stepIndex = stepIndex;
        this.yaw = yaw;
        this.dimension = dimension;
        this.surfaceProfile = surfaceProfile;
        this.baseColor = baseColor;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public float getYaw() {
        return yaw;
    }

    public String getDimension() {
        return dimension;
    }

    public SurfaceProfile getSurfaceProfile() {
        return surfaceProfile;
    }

    /** Packed {@code 0xRRGGBB} of the block underfoot. */
    public int getBaseColor() {
        return baseColor;
    }

    /**
     * A print at (0, 64, 0) and a point at (3, 64, 4) give 9 + 0 + 16 = 25, which is 5 blocks
     * squared.
     */
    public double distanceSquaredTo(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
}

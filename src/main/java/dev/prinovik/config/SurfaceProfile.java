/*
 * Each surface constant holds eight fixed parameters, set by its constructor call and read only
 * through getters. All five constants share the same size, core darkening, rim brightening,
 * opacity and lifetime values. They differ in edge irregularity, and LOOSE_GRANULAR alone has a
 * nonzero grain count (7) and the patch-like flag set.
 */
package dev.prinovik.config;

public enum SurfaceProfile {
    /**
     * Arguments follow the constructor order: size, core darkening, rim brightening, edge
     * irregularity, opacity, lifetime, grain count, patch-like.
     */
    LOOSE_GRANULAR(1.00f, 0.34f, 0.25f, 0.42f, 1.00f, 1.00f, 7, true),
    SNOW(1.00f, 0.34f, 0.25f, 0.10f, 1.00f, 1.00f, 0, false),
    SOFT_EARTH(1.00f, 0.34f, 0.25f, 0.16f, 1.00f, 1.00f, 0, false),
    SOFT_ORGANIC(1.00f, 0.34f, 0.25f, 0.22f, 1.00f, 1.00f, 0, false),
    HARD(1.00f, 0.34f, 0.25f, 0.25f, 1.00f, 1.00f, 0, false);

    private final float sizeScale;
    private final float coreDarkening;
    private final float rimBrightening;
    private final float edgeIrregularity;
    private final float opacityScale;
    private final float lifetimeScale;
    private final int grainCount;
    private final boolean patchLike;

    SurfaceProfile(float sizeScale, float coreDarkening, float rimBrightening,
                   float edgeIrregularity, float opacityScale, float lifetimeScale, int grainCount,
                   boolean patchLike) {
        this.sizeScale = sizeScale;
        this.coreDarkening = coreDarkening;
        this.rimBrightening = rimBrightening;
        this.edgeIrregularity = edgeIrregularity;
        this.opacityScale = opacityScale;
        this.lifetimeScale = lifetimeScale;
        this.grainCount = grainCount;
        this.patchLike = patchLike;
    }

    public float getSizeScale() {
        return sizeScale;
    }

    public float getCoreDarkening() {
        return coreDarkening;
    }

    public float getRimBrightening() {
        return rimBrightening;
    }

    public float getEdgeIrregularity() {
        return edgeIrregularity;
    }

    public float getOpacityScale() {
        return opacityScale;
    }

    public float getLifetimeScale() {
        return lifetimeScale;
    }

    public int getGrainCount() {
        return grainCount;
    }

    public boolean isPatchLike() {
        return patchLike;
    }
}

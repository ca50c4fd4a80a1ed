package dev.prinovik.render;

import dev.prinovik.config.SurfaceProfile;

/**
 * Emits realistic footprint geometry (an optional lit rim, a darker core and optional grain) as a
 * sole-shaped or patch-shaped outline rather than a filled ellipse.
 *
 * <p>The footprint is authored in a local space and rotated by the given yaw cosine/sine. Prints
 * with an even step index are mirrored across the length axis, local X. Geometry is emitted
 * through a {@link VertexSink} as quads of four vertices.
 */
public final class FootprintGeometry {

    private FootprintGeometry() {}

    /** Boundary vertices around the footprint. */
    private static final int OUTLINE_STEPS = 22;

    /** Vertical gap between stacked layers so they don't z-fight. */
    private static final float LAYER_GAP = 0.006f;

    /**
     * Emits one filled footprint (rim + core + grain) centered at {@code (cx,cy,cz)}.
     *
     * @param stepIndex the footstep index; its parity selects whether the print is mirrored, and it
     *     seeds the per-print noise
     * @param baseColor packed base RGB; core and rim are derived from it via the profile
     * @param alpha the final alpha for this marker
     */
    public static void emit(VertexSink sink, float cx, float cy, float cz, float halfSize, float cos, float sin,
            SurfaceProfile profile, int baseColor, int alpha, int stepIndex) {
        if (alpha <= 0) return;

        float size = halfSize * profile.getSizeScale();
        // Only the parity of the step index decides mirroring, so consecutive steps alternate
        // sides.
        boolean mirrored = (stepIndex & 1) == 0;
        // The seed depends only on the step index, so a print gets the same jitter, outline and
        // grains every frame.
        int seed = hash(stepIndex);
        // A small per-print size jitter so repeated prints are not stamped identical.
        float scaleJitter = 0.9f + 0.2f * unit(seed); // 0.9 .. 1.1
        // hash(0) is 0 and unit(0) is 0, so step 0 always gets the smallest scale, 0.9.
        size *= scaleJitter;

        int coreColor = ColorUtil.darken(baseColor, profile.getCoreDarkening());
        int rimColor = ColorUtil.lighten(baseColor, profile.getRimBrightening());

        // 1) Outer rim: a slightly larger, lit boundary band beneath the core.
        if (profile.getRimBrightening() > 0.01f) {
            // The rim is 16% larger and at 75% alpha. The core is drawn on top of it, one
            // LAYER_GAP higher, so only the rim's outer band shows.
            emitOutline(sink, cx, cy, cz, size * 1.16f, cos, sin, profile, rimColor,
                    (int) (alpha * 0.75f), seed, mirrored);
        }

        // 2) Core: the darker interior.
        emitOutline(sink, cx, cy + LAYER_GAP, cz, size, cos, sin, profile, coreColor, alpha, seed, mirrored);

        // 3) Grain: faint speckle around the print.
        int grains = profile.getGrainCount();
        if (grains > 0) {
            // Grains sit halfway between the rim layer and the core layer.
            emitGrains(sink, cx, cy + LAYER_GAP * 0.5f, cz, size, cos, sin, grains, rimColor,
                    (int) (alpha * 0.8f), seed);
        }
    }

    /** Emits one footprint-shaped layer as a fan around the center. */
    private static void emitOutline(VertexSink sink, float cx, float cy, float cz, float size, float cos, float sin,
            SurfaceProfile profile, int color, int alpha, int seed, boolean mirrored) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        float irregularity = profile.getEdgeIrregularity();
        boolean patch = profile.isPatchLike();

        float prevX = 0f;
        float prevZ = 0f;
        // The bound is inclusive so the last point returns to angle 2π and closes the fan.
        // Iteration 0 only records the first point, giving 22 quads.
        for (int i = 0; i <= OUTLINE_STEPS; i++) {
            float t = (float) i / OUTLINE_STEPS;
            float a = (float) (Math.PI * 2.0 * t);

            // A sole shape for sole-like surfaces, a soft patch for patch-like ones.
            float radius = patch ? patchRadius(a, seed) : soleRadius(a);

            // Hash-driven edge irregularity applied to the outline radius.
            float h = unit(hash(seed * 31 + i));
            // The radius is scaled by up to ±irregularity/2; for example, 0.2 gives a factor
            // between 0.9 and 1.1.
            radius *= 1.0f + (h - 0.5f) * irregularity;

            float px = (float) Math.cos(a) * radius * size;
            float pz = (float) Math.sin(a) * radius * size;

            if (mirrored) {
                pz = -pz;
            }

            // Rotate by the player's yaw.
            float wx = px * cos - pz * sin;
            float wz = px * sin + pz * cos;

            // Each segment is a triangle made of the center, the previous point and the current
            // point. It is sent as a quad by repeating the last vertex, because the sink takes
            // quads of four.
            if (i > 0) {
                sink.vertex(cx, cy, cz, r, g, b, alpha);
                sink.vertex(cx + prevX, cy, cz + prevZ, r, g, b, alpha);
                sink.vertex(cx + wx, cy, cz + wz, r, g, b, alpha);
                sink.vertex(cx + wx, cy, cz + wz, r, g, b, alpha);
            }
            prevX = wx;
            prevZ = wz;
        }
    }

    /**
     * Radius of a sole-shaped boundary: a longer front half, a shorter back half, a narrower width
     * and an arch dimple.
     */
    private static float soleRadius(float a) {
        float c = (float) Math.cos(a);
        float s = (float) Math.sin(a);

        // Front half gets the full length; back half is shorter.
        float length = c >= 0f ? 1.00f : 0.82f;
        float width = 0.58f;
        float base = (float) Math.sqrt(
                (c / length) * (c / length) + (s / width) * (s / width));

        if (base < 0.0001f) return 0.5f;
        float radius = 1f / base * 0.62f;

        // Arch dimple centered on the 3*PI/2 direction.
        float arch = 1f - 0.13f * (float) Math.exp(-Math.pow((a - 4.71238898038469) * 1.7, 2.0));
        return radius * arch;
    }

    /** Wobbly-disc radius for patch-like prints. */
    private static float patchRadius(float a, int seed) {
        // The radius stays within 0.58..0.98. Both phases come from the seed, so each print
        // wobbles differently but consistently.
        return 0.78f + (float) (Math.sin(a * 3.0 + unit(seed) * 6.28) * 0.13
                + Math.sin(a * 5.0 + unit(hash(seed)) * 6.28) * 0.07);
    }

    /** Scatters small speckle quads around the footprint. */
    private static void emitGrains(VertexSink sink, float cx, float cy, float cz, float size, float cos, float sin,
            int count, int color, int alpha, int seed) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        for (int i = 0; i < count; i++) {
            int gh = hash(seed + i * 7919);
            float a = unit(gh) * (float) (Math.PI * 2.0);
            // d spans 0.95..1.45 × size.
            float d = (0.95f + unit(hash(gh)) * 0.5f) * size; // keep grains near the shape's boundary
            // The grain half-width spans 0.05..0.11 × size.
            float grainHalf = size * (0.05f + unit(hash(gh * 3 + 1)) * 0.06f);
            float px = (float) Math.cos(a) * d;
            float pz = (float) Math.sin(a) * d;
            float wx = px * cos - pz * sin;
            float wz = px * sin + pz * cos;
            // A tiny axis-aligned square centered on the grain point.
            sink.vertex(cx + wx - grainHalf, cy, cz + wz - grainHalf, r, g, b, alpha);
            sink.vertex(cx + wx - grainHalf, cy, cz + wz + grainHalf, r, g, b, alpha);
            sink.vertex(cx + wx + grainHalf, cy, cz + wz + grainHalf, r, g, b, alpha);
            sink.vertex(cx + wx + grainHalf, cy, cz + wz - grainHalf, r, g, b, alpha);
        }
    }

    /** Integer mixing hash for stable per-step noise. */
    private static int hash(int value) {
        int h = value * 0x9E3779B1;
        h ^= h >>> 15;
        h *= 0x85EBCA6B;
        h ^= h >>> 13;
        return h;
    }

    /** Maps a hash to a stable float in [0, 1]. */
    private static float unit(int h) {
        // This uses 16 bits of the hash, and dividing by 65535 makes both 0 and 1 reachable.
        return ((h >>> 8) & 0xFFFF) / 65535f;
    }
}

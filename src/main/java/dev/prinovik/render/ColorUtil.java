package dev.prinovik.render;

/**
 * Small color helpers for deriving a footprint's core/rim shades from the surface's sampled base
 * color. Packed colors are {@code 0xRRGGBB}.
 */
public final class ColorUtil {

    private ColorUtil() {}

    /**
     * Darkens an RGB color toward grey.
     *
     * @param rgb packed {@code 0xRRGGBB}
     * @param amount 0 = unchanged, 1 = fully desaturated/darker
     */
    public static int darken(int rgb, float amount) {
        // A negative amount becomes 0 and anything above 1 becomes 1, so callers may pass
        // unchecked profile values.
        amount = clamp01(amount);
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        // Mix toward a fraction of the luminance (darker + desaturated).
        float luma = 0.299f * r + 0.587f * g + 0.114f * b;
        // The 0.05 floor keeps a fully darkened color off pure black: at amount 1 the shade is
        // 0.05 whatever the luma.
        float shade = Math.max(0.05f, luma * (1f - amount));
        r = lerp(r, shade, amount);
        g = lerp(g, shade, amount);
        b = lerp(b, shade, amount);
        return pack(r, g, b);
    }

    /**
     * Lightens an RGB color toward a lit, slightly crisper tone (for the rim).
     *
     * @param rgb packed {@code 0xRRGGBB}
     * @param amount 0 = unchanged, 1 = fully lit/brightened
     */
    public static int lighten(int rgb, float amount) {
        amount = clamp01(amount);
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        float luma = 0.299f * r + 0.587f * g + 0.114f * b;
        // Push luminance up a touch and nudge toward neutral for a "lit edge" look.
        float lit = Math.min(1f, luma * (1f + amount) + amount * 0.12f);
        // Only 60% of the way toward the lit tone, so even amount 1 keeps part of the original
        // hue.
        r = lerp(r, lit, amount * 0.6f);
        g = lerp(g, lit, amount * 0.6f);
        b = lerp(b, lit, amount * 0.6f);
        return pack(r, g, b);
    }

    public static int pack(float r, float g, float b) {
        // Clamping before the shift keeps each channel within 0..255, so it cannot spill into a
        // neighbor's byte; the added 0.5 rounds to nearest.
        int ri = (int) (clamp01(r) * 255 + 0.5f);
        int gi = (int) (clamp01(g) * 255 + 0.5f);
        int bi = (int) (clamp01(b) * 255 + 0.5f);
        return (ri << 16) | (gi << 8) | bi;
    }

    public static float clamp01(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}

/*
 * Pins ColorUtil on packed 0xRRGGBB ints: an amount of 0 or -1 leaves a colour unchanged, 5
 * darkens no further than 1, and pack clamps each channel before packing.
 */
package dev.prinovik.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorUtilTest {
    @Test
    void darkensTowardAGreyFloorAndClampsTheAmount() {
        assertEquals(0x7FB238, ColorUtil.darken(0x7FB238, 0f));
        assertEquals(0x7FB238, ColorUtil.darken(0x7FB238, -1f));
        assertEquals(0x0D0D0D, ColorUtil.darken(0xFFFFFF, 1f), "the 0.05 floor keeps it off black");
        assertEquals(ColorUtil.darken(0x7FB238, 1f), ColorUtil.darken(0x7FB238, 5f));
    }

    @Test
    void lightensPartWayAndPacksClampedRoundedChannels() {
        assertEquals(0x7FB238, ColorUtil.lighten(0x7FB238, 0f));
        assertEquals(0x121212, ColorUtil.lighten(0x000000, 1f), "60% of the way to the lit tone");
        // 0.5 × 255 = 127.5 rounds to 128, or 0x80, while 2 and -1 clamp to 0xFF and 0x00.
        assertEquals(0xFF0080, ColorUtil.pack(2f, -1f, 0.5f));
    }
}

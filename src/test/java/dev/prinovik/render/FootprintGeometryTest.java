/*
 * Checks what FootprintGeometry.emit draws for one print: which layers each surface profile gets
 * and at what alpha, and the shape and mirroring of the sole outline.
 */
package dev.prinovik.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.prinovik.config.SurfaceProfile;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FootprintGeometryTest {
    /** Vertices as {x, z, alpha}. */
    private static List<float[]> emit(SurfaceProfile profile, int alpha, int stepIndex) {
        List<float[]> vertices = new ArrayList<>();
        // The sink keeps only x, z and alpha, which is enough to tell the layers apart and to
        // measure the outline.
        FootprintGeometry.emit((x, y, z, r, g, b, a) -> vertices.add(new float[] {x, z, a}),
                0, 64, 0, 0.25f, 1, 0, profile, 0x976D4D, alpha, stepIndex);
        return vertices;
    }

    private static long quadsWithAlpha(List<float[]> vertices, int alpha) {
        // Each quad has four vertices, so 88 vertices at one alpha make 22 quads.
        return vertices.stream().filter(v -> v[2] == alpha).count() / 4;
    }

    @Test
    void drawsRimCoreAndGrainOnlyWhereTheProfileHasIt() {
        List<float[]> sand = emit(SurfaceProfile.LOOSE_GRANULAR, 200, 1);
        // With a core alpha of 200, the rim is drawn at 150 and the grains at 160, so alpha alone
        // separates the three layers.
        assertEquals(22, quadsWithAlpha(sand, 150), "rim at 75%");
        assertEquals(22, quadsWithAlpha(sand, 200), "core");
        assertEquals(7, quadsWithAlpha(sand, 160), "grains at 80%");
        List<float[]> dirt = emit(SurfaceProfile.SOFT_EARTH, 200, 1);
        // 22 rim quads plus 22 core quads make 44, or 176 vertices, which leaves no room for grain
        // quads.
        assertEquals(44 * 4, dirt.size(), "no grains");
        assertEquals(0, emit(SurfaceProfile.SOFT_EARTH, 0, 1).size(), "nothing at alpha 0");
    }

    @Test
    void soleIsLongerThanWideWithTheToeAheadAndEvenStepsMirroredAcrossItsLength() {
        // Steps 1 and 2 cover both parities, since the arch-side check flips for even steps.
        for (int step = 1; step <= 2; step++) {
            List<float[]> sole = emit(SurfaceProfile.SNOW, 200, step);
            double minX = sole.stream().mapToDouble(v -> v[0]).min().orElseThrow();
            double maxX = sole.stream().mapToDouble(v -> v[0]).max().orElseThrow();
            double minZ = sole.stream().mapToDouble(v -> v[1]).min().orElseThrow();
            double maxZ = sole.stream().mapToDouble(v -> v[1]).max().orElseThrow();
            String extent = "step " + step + ": x " + minX + ".." + maxX
                    + ", z " + minZ + ".." + maxZ;
            assertTrue(maxX - minX > maxZ - minZ, "longer than wide, " + extent);
            assertTrue(maxX > -minX, "front half longer, " + extent);
            assertTrue(step % 2 == 0 ? maxZ < -minZ : maxZ > -minZ, "arch side, " + extent);
        }
    }
}

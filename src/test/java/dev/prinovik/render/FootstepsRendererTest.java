/*
 * Records prints straight into the shared FootstepsTracker, runs FootstepsRenderer.render with the
 * camera at the origin and reads back each vertex's x, z and alpha. The tracker and config are
 * singletons shared by every test here, so each test starts from an empty trail and sets back the
 * options it changed. The config file is deleted once so the run starts from defaults, and the
 * level is set to the overworld, so prints tagged with another dimension are culled.
 */
package dev.prinovik.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.prinovik.config.FootstepShape;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.config.SurfaceProfile;
import dev.prinovik.config.TrackingMode;
import dev.prinovik.tracking.FootstepsTracker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FootstepsRendererTest {
    private static final String OVERWORLD = "minecraft:overworld";
    private final FootstepsTracker tracker = FootstepsTracker.getInstance();
    private final FootstepsConfig config = FootstepsConfig.getInstance();
    /** Vertices as {x, z, alpha}, camera at the origin. */
    private final List<float[]> vertices = new ArrayList<>();

    @BeforeAll
    static void joinOverworld() throws Exception {
        Files.deleteIfExists(Path.of("config", "prinovik.json"));
        Minecraft.getInstance().setLevel(new ClientLevel(Identifier.parse(OVERWORLD)), null);
    }

    @BeforeEach
    void emptyTrail() {
        tracker.clear();
    }

    private void print(double x, float yaw, String dimension, SurfaceProfile profile) {
        // Prints lie 1 or more apart in x, above the 0.8 default step spacing, so none is dropped;
        // the boolean is the sprint flag, kept false.
        tracker.recordCandidate(x, 0, 0, yaw, dimension, false, config, profile, 0x976D4D);
    }

    private int frame() {
        vertices.clear();
        // The position is kept from addVertex and a record is written on setColor, so each vertex
        // must set its position before its colour and call setColor exactly once.
        VertexConsumer sink = new VertexConsumer() {
            private float x;
            private float z;

            @Override
            public VertexConsumer addVertex(Matrix4f pose, float vx, float vy, float vz) {
                x = vx;
                z = vz;
                return this;
            }

            @Override
            public VertexConsumer setColor(int r, int g, int b, int a) {
                vertices.add(new float[] {x, z, a});
                return this;
            }
        };
        FootstepsRenderer.getInstance().render(new PoseStack(), new Vec3(0, 0, 0),
                (pose, type, geometry) -> geometry.render(pose.last(), sink));
        return vertices.size() / 4;
    }

    @Test
    void cullsOtherDimensionsFarRealisticPrintsAndHardSurfacesWithoutScuffs() {
        print(0, 0, "minecraft:the_nether", SurfaceProfile.SOFT_EARTH);
        assertEquals(0, frame());
        print(0, 0, OVERWORLD, SurfaceProfile.SOFT_EARTH);
        print(60, 0, OVERWORLD, SurfaceProfile.SOFT_EARTH);
        print(2, 0, OVERWORLD, SurfaceProfile.HARD);
        // This is one quad each for the prints at x 0, 60 and 2, the last on a hard surface.
        assertEquals(3, frame(), "plain markers are drawn at any distance and on any surface");
        config.setRealistic(true);
        // Realistic mode culls the print 60 away and the hard one, leaving the soft print at the
        // origin with its 44 rim and core quads.
        assertEquals(44, frame(), "realistic: only the near soft print");
        config.setHardSurfaceScuffs(true);
        // Scuffs bring back the hard print, which doubles the count.
        assertEquals(88, frame());
        config.setRealistic(false);
        config.setHardSurfaceScuffs(false);
    }

    @Test
    void fadesByPositionOrAgeAndDropsFadedPrints() throws Exception {
        config.setTrackingMode(TrackingMode.STEPS);
        print(0, 0, OVERWORLD, SurfaceProfile.SOFT_EARTH);
        print(1, 0, OVERWORLD, SurfaceProfile.SOFT_EARTH);
        frame();
        // 0.8 × 255 = 204 for the first quad, the newest print, and 0.4 × 255 = 102 for the
        // second, which starts at vertex 4.
        assertEquals(204, vertices.get(0)[2], "newest at full opacity, 0.8");
        assertEquals(102, vertices.get(4)[2], "the next at half");
        config.setTrackingMode(TrackingMode.TIME);
        config.setMaxDurationSeconds(1);
        // This is past the one-second limit, so TIME mode drops both prints before drawing.
        Thread.sleep(1050);
        assertEquals(0, frame(), "older than the limit");
        config.setMaxDurationSeconds(30);
    }

    @Test
    void rotatesByYawAndOffsetsAlternateFeet() {
        config.setShape(FootstepShape.SQUARE);
        print(0, 45, OVERWORLD, SurfaceProfile.SOFT_EARTH);
        print(1, 45, OVERWORLD, SurfaceProfile.SOFT_EARTH);
        frame();
        float size = config.getMarkerSize();
        // At yaw 45 the sideways foot offset moves x by cos 45, about 0.707, times the configured
        // offset.
        double offset = Math.cos(Math.toRadians(45)) * config.getAlternatingFootOffset();
        // A quad's centre is the mean x of its four corners, and the first quad is the newest
        // print, at x 1.
        double firstCenter = vertices.subList(0, 4).stream().mapToDouble(v -> v[0]).average().orElseThrow();
        double secondCenter = vertices.subList(4, 8).stream().mapToDouble(v -> v[0]).average().orElseThrow();
        // An even step is the left foot, shifted by the negative offset.
        double sign = tracker.getFootsteps().next().getStepIndex() % 2 == 0 ? -1 : 1;
        assertEquals(1 + sign * offset, firstCenter, 1e-5);
        // The older print has the other step parity, so it shifts the opposite way.
        assertEquals(-sign * offset, secondCenter, 1e-5);
        assertEquals(0, vertices.get(0)[0] - firstCenter, 1e-4, "a corner turned 45 degrees lies on the Z axis");
        config.setEnableRotation(false);
        config.setEnableAlternatingFeet(false);
        frame();
        // Unturned and unshifted, the first corner sits at x 1 − size and every corner is size
        // away in z, so the square's half-width is the marker size.
        assertEquals(1 - size, vertices.get(0)[0], 1e-5);
        assertTrue(vertices.stream().allMatch(v -> Math.abs(Math.abs(v[1]) - size) < 1e-5));
        config.setEnableRotation(true);
        config.setEnableAlternatingFeet(true);
    }

    @Test
    void pointsPawToesAndTheRealisticSoleFrontAlongTheFacing() {
        // With alternating feet off, the paw stays centred on the origin, and the projections
        // below measure from there.
        config.setEnableAlternatingFeet(false);
        config.setShape(FootstepShape.PAW);
        print(0, 45, OVERWORLD, SurfaceProfile.SOFT_EARTH);
        float sin = (float) Math.sin(Math.toRadians(45));
        float cos = (float) Math.cos(Math.toRadians(45));
        frame();
        // The facing is (-sin yaw, cos yaw); the main pad's 16 segments come before the toes.
        assertTrue(vertices.subList(64, vertices.size()).stream().allMatch(v -> -v[0] * sin + v[1] * cos > 0),
                "the toes lie ahead of the paw's centre");
        config.setRealistic(true);
        frame();
        double ahead = vertices.stream().mapToDouble(v -> -v[0] * sin + v[1] * cos).max().orElseThrow();
        double behind = -vertices.stream().mapToDouble(v -> -v[0] * sin + v[1] * cos).min().orElseThrow();
        double across = vertices.stream().mapToDouble(v -> Math.abs(v[0] * cos + v[1] * sin)).max().orElseThrow();
        // The length along the facing, ahead plus behind, must exceed the full width, which is
        // twice the largest sideways distance.
        assertTrue(ahead + behind > 2 * across, "the sole lies along the facing");
        assertTrue(ahead > behind, "its front half leads");
        config.setRealistic(false);
        config.setEnableAlternatingFeet(true);
    }
}

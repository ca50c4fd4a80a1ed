package dev.prinovik.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.prinovik.config.FootstepShape;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.config.SurfaceProfile;
import dev.prinovik.config.TrackingMode;
import dev.prinovik.tracking.Footstep;
import dev.prinovik.tracking.FootstepsTracker;

import java.util.Iterator;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Renders all footstep markers through a single custom-geometry submission.
 *
 * <p>Realistic mode renders each print as an oriented footprint shape whose size, edge character
 * and lifetime depend on its sampled {@link SurfaceProfile}.</p>
 */
public class FootstepsRenderer {

    private static FootstepsRenderer INSTANCE;

    /** Height offset above ground. */
    private static final float HEIGHT_OFFSET = 0.02f;

    /** Number of segments for circle rendering. */
    private static final int CIRCLE_SEGMENTS = 16;

    /** Private constructor for singleton. */
    private FootstepsRenderer() {
    }

    /** Returns the singleton instance. */
    public static FootstepsRenderer getInstance() {
        // The instance is created on the first call and reused afterward.
        if (INSTANCE == null) {
            INSTANCE = new FootstepsRenderer();
        }
        return INSTANCE;
    }

    /** Forge's frame: the same markers, drawn straight into the frame's buffers. */
    public void render(PoseStack matrices, Camera camera) {
        MultiBufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        render(matrices, camera.getPosition(), (poseStack, renderType, geometry) ->
                geometry.render(poseStack.last(), buffers.getBuffer(renderType)));
    }

    /** Renders all footstep markers. Filters by dimension and, in realistic mode, by distance. */
    public void render(PoseStack matrices, Vec3 cameraPos, SubmitNodeCollector submitNodeCollector) {
        FootstepsConfig config = FootstepsConfig.getInstance();
        if (!config.isEnabled()) return;

        FootstepsTracker tracker = FootstepsTracker.getInstance();
        int totalFootsteps = tracker.getCount();
        // This also keeps the non-TIME fade below from dividing by zero.
        if (totalFootsteps == 0) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // This string is compared against each footprint's stored dimension.
        String currentDim = mc.level.dimension().identifier().toString();

        double camX = cameraPos.x;
        double camY = cameraPos.y;
        double camZ = cameraPos.z;

        // All settings are read inside the callback rather than before submission.
        submitNodeCollector.submitCustomGeometry(matrices, RenderTypes.debugQuads(), (pose, buffer) -> {
            long now = System.currentTimeMillis();
            int maxDurationMs = config.getMaxDurationSeconds() * 1000;
            float markerHalfSize = config.getMarkerSize();
            float maxOpacity = config.getMaxOpacity();
            // Channels in 0..1 are truncated, not rounded: 1.0 gives 255, while 0.5 gives 127.
            int r = (int) (config.getColorR() * 255.0f);
            int g = (int) (config.getColorG() * 255.0f);
            int b = (int) (config.getColorB() * 255.0f);
            boolean realistic = config.isRealistic();
            FootstepShape shape = config.getShape();
            boolean hardScuffs = config.isHardSurfaceScuffs();
            // Realistic-mode cull range (squared). Non-realistic mode draws every footstep.
            double maxDist = config.getMaxRenderDistance();
            // The squared distance is compared so that no square root is needed per footprint.
            double maxDistSq = maxDist * maxDist;

            Iterator<Footstep> iterator = tracker.getFootsteps();
            int index = 0;

            while (iterator.hasNext()) {
                Footstep fp = iterator.next();
                // A footprint with no recorded dimension is drawn in every dimension.
                if (fp.getDimension() != null && !fp.getDimension().equals(currentDim)) continue;

                // Fade: by age (TIME mode) or otherwise by position in the list.
                float alpha;
                if (config.getTrackingMode() == TrackingMode.TIME) {
                    long age = now - fp.getTimestamp();
                    // For example, a 30 s limit and an age of 15 s give a ratio of 0.5, so alpha
                    // is half of maxOpacity.
                    float ageRatio = (float) age / maxDurationMs;
                    ageRatio = Math.min(1.0f, Math.max(0.0f, ageRatio));
                    alpha = (1.0f - ageRatio) * maxOpacity;
                    if (realistic) {
                        // Scale the fade by the surface's lifetime.
                        alpha *= Math.max(0.0f,
                                1.0f - ageRatio * (1.0f - fp.getSurfaceProfile().getLifetimeScale()));
                    }
                } else {
                    // index counts only footprints in the current dimension, while totalFootsteps
                    // counts all of them. The ratio therefore stays below 1, and the first drawn
                    // print gets full opacity.
                    float pathRatio = (float) index / totalFootsteps;
                    alpha = (1.0f - pathRatio) * maxOpacity;
                }
                // This is incremented before the opacity, distance and HARD culls, so culled
                // prints still advance the fade position.
                index++;

                if (alpha < 0.01f) continue;

                SurfaceProfile profile = fp.getSurfaceProfile();
                // The distance is measured from the footprint's own position, before the
                // alternating-foot offset is applied.
                if (realistic && fp.distanceSquaredTo(camX, camY, camZ) > maxDistSq) continue;
                // In realistic mode, HARD prints, which include air and unknown blocks, are drawn
                // only when hard-surface scuffs are enabled.
                if (realistic && profile == SurfaceProfile.HARD && !hardScuffs) continue;

                // Alternating foot offset
                double footOffsetX = 0.0;
                double footOffsetZ = 0.0;
                if (config.isEnableAlternatingFeet()) {
                    // An even step index is treated as the left foot and shifted by the negative
                    // offset.
                    boolean isLeftFoot = (fp.getStepIndex() % 2 == 0);
                    double yawRad = Math.toRadians(fp.getYaw());
                    double offset = isLeftFoot ? -config.getAlternatingFootOffset() : config.getAlternatingFootOffset();
                    footOffsetX = Math.cos(yawRad) * offset;
                    footOffsetZ = Math.sin(yawRad) * offset;
                }

                // The camera is subtracted in double before the cast to float, which keeps
                // precision at large world coordinates.
                float renderX = (float) (fp.getX() + footOffsetX - camX);
                float renderY = (float) (fp.getY() - camY + HEIGHT_OFFSET);
                float renderZ = (float) (fp.getZ() + footOffsetZ - camZ);

                Matrix4f matrix = pose.pose();

                // Marker color --------------------------------------------
                final int finalAlpha;
                if (realistic) {
                    // In realistic mode, only this alpha is passed on; the print's color comes
                    // from the footprint's base color through FootprintGeometry.
                    finalAlpha = (int) (alpha * profile.getOpacityScale() * 255.0f);
                } else {
                    finalAlpha = (int) (alpha * 255.0f);
                }

                // Shape drawing -------------------------------------------
                float footprintCos = 1.0f;
                float footprintSin = 0.0f;
                if (config.isEnableRotation()) {
                    // The facing is (-sin yaw, cos yaw). Turning by yaw + 180 degrees lays a shape's
                    // local -Z along it, and by yaw + 90 degrees a realistic print's local +X. When
                    // rotation is off, cos 1 and sin 0 leave the local shape unrotated.
                    float footprintRadians = (float) Math.toRadians(fp.getYaw() + (realistic ? 90.0 : 180.0));
                    footprintCos = (float) Math.cos(footprintRadians);
                    footprintSin = (float) Math.sin(footprintRadians);
                }

                if (realistic) {
                    // Oriented footprint: rim + core + optional grain.
                    FootprintGeometry.emit((vx, vy, vz, vr, vg, vb, va) ->
                                    buffer.addVertex(matrix, vx, vy, vz).setColor(vr, vg, vb, va),
                            renderX, renderY, renderZ, markerHalfSize,
                            footprintCos, footprintSin, profile, fp.getBaseColor(), finalAlpha,
                            fp.getStepIndex());
                } else {
                    drawShape(buffer, matrix, shape, renderX, renderY, renderZ,
                            markerHalfSize, footprintCos, footprintSin, r, g, b, finalAlpha);
                }
            }
        });
    }

    // =========================================================================
    // VERTEX HELPERS
    // =========================================================================

    /** Writes a vertex with rotation applied. */
    private static void writeVertex(VertexConsumer buffer, Matrix4f matrix,
                                    float centerX, float centerY, float centerZ,
                                    float localX, float localZ,
                                    float footprintCos, float footprintSin,
                                    int r, int g, int b, int a) {
        float rotatedX = localX * footprintCos - localZ * footprintSin;
        float rotatedZ = localX * footprintSin + localZ * footprintCos;
        buffer.addVertex(matrix, centerX + rotatedX, centerY, centerZ + rotatedZ)
                .setColor(r, g, b, a);
    }

    // =========================================================================
    // SHAPE DRAWING
    // =========================================================================

    /** Dispatches to the appropriate shape drawing method. */
    private static void drawShape(VertexConsumer buffer, Matrix4f matrix, FootstepShape shape,
                                  float centerX, float centerY, float centerZ, float halfSize,
                                  float footprintCos, float footprintSin, int r, int g, int b, int a) {
        switch (shape) {
            case CIRCLE -> drawCircle(buffer, matrix, centerX, centerY, centerZ, 0, 0, halfSize, halfSize,
                    footprintCos, footprintSin, r, g, b, a);
            case PAW -> drawPaw(buffer, matrix, centerX, centerY, centerZ, halfSize,
                    footprintCos, footprintSin, r, g, b, a);
            case CROSS -> drawCross(buffer, matrix, centerX, centerY, centerZ, halfSize,
                    footprintCos, footprintSin, r, g, b, a);
            default -> {
                // SQUARE - a single quad
                writeVertex(buffer, matrix, centerX, centerY, centerZ, -halfSize, -halfSize, footprintCos, footprintSin, r, g, b, a);
                writeVertex(buffer, matrix, centerX, centerY, centerZ, -halfSize, halfSize, footprintCos, footprintSin, r, g, b, a);
                writeVertex(buffer, matrix, centerX, centerY, centerZ, halfSize, halfSize, footprintCos, footprintSin, r, g, b, a);
                writeVertex(buffer, matrix, centerX, centerY, centerZ, halfSize, -halfSize, footprintCos, footprintSin, r, g, b, a);
            }
        }
    }

    /**
     * Draws an approximate ellipse as a fan of segments.
     *
     * @param offsetX center offset on local X axis (for paw pads)
     * @param offsetZ center offset on local Z axis (for paw pads)
     * @param radiusX ellipse radius on X axis
     * @param radiusZ ellipse radius on Z axis
     */
    private static void drawCircle(VertexConsumer buffer, Matrix4f matrix,
                                   float centerX, float centerY, float centerZ,
                                   float offsetX, float offsetZ, float radiusX, float radiusZ,
                                   float footprintCos, float footprintSin, int r, int g, int b, int a) {
        float angleStep = (float) (2 * Math.PI / CIRCLE_SEGMENTS);

        for (int i = 0; i < CIRCLE_SEGMENTS; i++) {
            float angle1 = i * angleStep;
            float angle2 = (i + 1) * angleStep;

            float x1 = (float) Math.cos(angle1) * radiusX;
            float z1 = (float) Math.sin(angle1) * radiusZ;
            float x2 = (float) Math.cos(angle2) * radiusX;
            float z2 = (float) Math.sin(angle2) * radiusZ;

            // One triangle per segment, written as a quad with a repeated last vertex
            writeVertex(buffer, matrix, centerX, centerY, centerZ, offsetX, offsetZ, footprintCos, footprintSin, r, g, b, a);
            writeVertex(buffer, matrix, centerX, centerY, centerZ, offsetX + x1, offsetZ + z1, footprintCos, footprintSin, r, g, b, a);
            writeVertex(buffer, matrix, centerX, centerY, centerZ, offsetX + x2, offsetZ + z2, footprintCos, footprintSin, r, g, b, a);
            writeVertex(buffer, matrix, centerX, centerY, centerZ, offsetX + x2, offsetZ + z2, footprintCos, footprintSin, r, g, b, a);
        }
    }

    /** Draws a paw print: large main pad + 4 small toe pads. */
    private static void drawPaw(VertexConsumer buffer, Matrix4f matrix,
                                float centerX, float centerY, float centerZ, float halfSize,
                                float footprintCos, float footprintSin, int r, int g, int b, int a) {
        // Main pad (large oval)
        drawCircle(buffer, matrix, centerX, centerY, centerZ, 0, halfSize * 0.2f,
                halfSize * 0.65f, halfSize * 0.5f, footprintCos, footprintSin, r, g, b, a);

        // Four toe pads (small circles)
        float toeSize = halfSize * 0.22f;
        float toeZ = -halfSize * 0.45f;

        // Left toe
        drawCircle(buffer, matrix, centerX, centerY, centerZ, -halfSize * 0.45f, toeZ,
                toeSize, toeSize, footprintCos, footprintSin, r, g, b, a);
        // Right toe
        drawCircle(buffer, matrix, centerX, centerY, centerZ, halfSize * 0.45f, toeZ,
                toeSize, toeSize, footprintCos, footprintSin, r, g, b, a);
        // Center-left toe (slightly forward)
        drawCircle(buffer, matrix, centerX, centerY, centerZ, -halfSize * 0.18f, toeZ - halfSize * 0.2f,
                toeSize, toeSize, footprintCos, footprintSin, r, g, b, a);
        // Center-right toe
        drawCircle(buffer, matrix, centerX, centerY, centerZ, halfSize * 0.18f, toeZ - halfSize * 0.2f,
                toeSize, toeSize, footprintCos, footprintSin, r, g, b, a);
    }

    /** Draws a cross shape (two overlapping rectangles). */
    private static void drawCross(VertexConsumer buffer, Matrix4f matrix,
                                  float centerX, float centerY, float centerZ, float halfSize,
                                  float footprintCos, float footprintSin, int r, int g, int b, int a) {
        // Each arm's half-width is 0.35 × halfSize, and the two bars overlap in the central
        // square.
        float armWidth = halfSize * 0.35f;

        // Horizontal bar
        writeVertex(buffer, matrix, centerX, centerY, centerZ, -halfSize, -armWidth, footprintCos, footprintSin, r, g, b, a);
        writeVertex(buffer, matrix, centerX, centerY, centerZ, -halfSize, armWidth, footprintCos, footprintSin, r, g, b, a);
        writeVertex(buffer, matrix, centerX, centerY, centerZ, halfSize, armWidth, footprintCos, footprintSin, r, g, b, a);
        writeVertex(buffer, matrix, centerX, centerY, centerZ, halfSize, -armWidth, footprintCos, footprintSin, r, g, b, a);

        // Vertical bar
        writeVertex(buffer, matrix, centerX, centerY, centerZ, -armWidth, -halfSize, footprintCos, footprintSin, r, g, b, a);
        writeVertex(buffer, matrix, centerX, centerY, centerZ, -armWidth, halfSize, footprintCos, footprintSin, r, g, b, a);
        writeVertex(buffer, matrix, centerX, centerY, centerZ, armWidth, halfSize, footprintCos, footprintSin, r, g, b, a);
        writeVertex(buffer, matrix, centerX, centerY, centerZ, armWidth, -halfSize, footprintCos, footprintSin, r, g, b, a);
    }
}

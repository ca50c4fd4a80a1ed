/*
 * Client-side Fabric setup for a footstep trail: it registers a toggle key, a per-tick tracking
 * step, a render hook and client commands. At the end of each client tick, toggle presses are
 * handled first (flip, save, clear when turned off, chat feedback). Then, if the trail is enabled
 * and a player and level exist, a footstep position is picked and recorded with the tracker, along
 * with yaw, dimension, sprinting and data sampled from the block underfoot, and expired footsteps
 * are dropped. Ground placement needs a surface found by a short downward ray, while continuous
 * placement falls back to the player's feet.
 */
package dev.prinovik.fabric;

import com.mojang.blaze3d.platform.InputConstants;

import dev.prinovik.PrinoVik;
import dev.prinovik.config.FootprintPlacementMode;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.fabric.command.FootstepsCommand;
import dev.prinovik.render.FootstepsRenderer;
import dev.prinovik.render.SurfaceSampler;
import dev.prinovik.tracking.FootstepsTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public class PrinoVikFabricClient implements ClientModInitializer {

    /**
     * Assigned in onInitializeClient before the tick callback that reads it is registered.
     */
    private static KeyMapping toggleKey;
    /**
     * Starts the surface ray a little above the feet, so the top of the block the player stands on
     * lies below the ray's start.
     */
    private static final double SURFACE_RAY_START_OFFSET = 0.25;

    @Override
    public void onInitializeClient() {
        PrinoVik.LOGGER.info("Initializing Footsteps Trail (Fabric)");

        // Initialize config
        FootstepsConfig.getInstance();

        // Register toggle keybind
        KeyMapping.Category category = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("prinovik", "prinovik")
        );
        // Defaults to the B key, under a category registered in the mod's own namespace.
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.prinovik.toggle",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            category
        ));

        // Handle toggle key press and track player footsteps each client tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Check for toggle key press
            if (toggleKey.consumeClick()) {
                FootstepsConfig cfg = FootstepsConfig.getInstance();
                // Saved at once so the new state persists; turning it off also clears the tracker
                // so no old footsteps remain drawn.
                cfg.toggle();
                cfg.save();

                // Clear footsteps when disabling
                if (!cfg.isEnabled()) {
                    FootstepsTracker.getInstance().clear();
                }

                // Show feedback message
                if (client.player != null) {
                    String messageKey = cfg.isEnabled()
                        ? "text.prinovik.toggle.enabled"
                        : "text.prinovik.toggle.disabled";
                    client.player.sendSystemMessage(Component.translatable(messageKey));
                }
            }

            // Read again after the toggle handling, so this same tick already follows the new
            // state.
            FootstepsConfig cfg = FootstepsConfig.getInstance();
            if (!cfg.isEnabled()) return;

            LocalPlayer player = client.player;
            ClientLevel world = client.level;
            if (player == null || world == null) return;

            FootstepsTracker tracker = FootstepsTracker.getInstance();

            // Stealth mode check
            boolean isStealthActive = player.isCrouching() && cfg.isStealthSneak();
            // Crouching with stealth sneak on only skips recording; expired footsteps are still
            // removed below.
            if (!isStealthActive) {
                // Null means no usable surface this tick, for example when airborne in ground-only
                // placement.
                Candidate candidate = getCandidateFootstepPos(player, world, cfg);
                if (candidate != null) {
                    // Sampled at the block the ray hit, which can be lower than the block directly
                    // at the feet, and used for both the surface profile and the base colour.
                    BlockState state = world.getBlockState(candidate.blockPos);
                    tracker.recordCandidate(
                        candidate.pos.x,
                        candidate.pos.y,
                        candidate.pos.z,
                        player.getYRot(),
                        world.dimension().identifier().toString(),
                        player.isSprinting(),
                        cfg,
                        SurfaceSampler.profileFor(state),
                        SurfaceSampler.baseColorFor(state, candidate.blockPos, world)
                    );
                }
            }

            // Drop footsteps that have expired
            tracker.removeExpiredFootsteps(cfg);
        });

        // Register world render event for 3D footstep rendering
        LevelRenderEvents.END_MAIN.register(context -> FootstepsRenderer.getInstance().render(
            context.poseStack(),
            context.gameRenderer().mainCamera().getPosition(),
            context.submitNodeCollector()
        ));

        // Register client-side commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                FootstepsCommand.register(dispatcher, registryAccess));

        PrinoVik.LOGGER.info("Footsteps Trail (Fabric) initialized successfully");
    }

    /**
     * Pairs the exact point where the mark is placed with the block used for sampling its surface.
     */
    private static final class Candidate {
        final Vec3 pos;
        final BlockPos blockPos;

        Candidate(Vec3 pos, BlockPos blockPos) {
            this.pos = pos;
            this.blockPos = blockPos;
        }
    }

    /**
     * In continuous mode a ground hit is preferred; otherwise the player's own position is used,
     * so players who are airborne or in fluid still leave marks. Any other mode accepts ground
     * hits only.
     */
    private static Candidate getCandidateFootstepPos(LocalPlayer player, ClientLevel world, FootstepsConfig cfg) {
        FootprintPlacementMode mode = cfg.getPlacementMode();

        if (mode == FootprintPlacementMode.CONTINUOUS) {
            Candidate groundCandidate = getGroundCandidate(player, world);
            if (groundCandidate != null) {
                return groundCandidate;
            }

            Vec3 pos = new Vec3(player.getX(), player.getY(), player.getZ());
            // Sampling 0.1 below the feet maps feet at y=64.0 to block 63, the block stood on,
            // rather than the air block at 64.
            BlockPos blockPos = BlockPos.containing(player.getX(), player.getY() - 0.1, player.getZ());
            return new Candidate(pos, blockPos);
        }

        return getGroundCandidate(player, world);
    }

    private static Candidate getGroundCandidate(LocalPlayer player, ClientLevel world) {
        // Needs the player on the ground and outside water and lava.
        if (!player.onGround()) return null;
        if (player.isInWater() || player.isUnderWater() || player.isInLava()) return null;

        // With feet at y=64.0 the ray runs from 64.25 down to 62.25.
        Vec3 start = player.position().add(0, SURFACE_RAY_START_OFFSET, 0);
        Vec3 end = start.add(0, -2.0, 0);
        BlockHitResult hit = findSurfaceHit(player, world, start, end);
        if (hit == null) return null;

        return new Candidate(hit.getLocation(), hit.getBlockPos());
    }

    /**
     * Clips against outline shapes and ignores fluids. A hit block with an empty collision shape
     * is passed through, and the ray restarts below it, for up to 16 passes. Snow is accepted even
     * when its collision shape is empty.
     */
    private static BlockHitResult findSurfaceHit(LocalPlayer player, ClientLevel world, Vec3 start, Vec3 end) {
        Vec3 rayStart = start;

        // Step down through non-colliding outlines (except snow) until a solid surface is found
        for (int i = 0; i < 16 && rayStart.y > end.y; i++) {
            BlockHitResult hit = world.clip(new ClipContext(
                rayStart,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
            ));

            if (hit.getType() != HitResult.Type.BLOCK) return null;

            BlockPos blockPos = hit.getBlockPos();
            BlockState state = world.getBlockState(blockPos);
            if (state.is(Blocks.SNOW) || !state.getCollisionShape(world, blockPos).isEmpty()) {
                return hit;
            }

            // Restarting just under the hit block's lower face keeps the next clip from hitting
            // the same block: a block at y=63 restarts the ray at 62.9999, which is still above an
            // end of 62.25.
            double nextY = blockPos.getY() - 0.0001;
            if (nextY <= end.y) return null;
            Vec3 hitPos = hit.getLocation();
            rayStart = new Vec3(hitPos.x, nextY, hitPos.z);
        }

        // Reached when all 16 passes hit only pass-through blocks.
        return null;
    }
}

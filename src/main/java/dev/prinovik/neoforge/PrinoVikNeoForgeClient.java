/*
 * Connects the footprint trail to NeoForge client events. init adds a key-mapping listener on the
 * mod bus, and command, tick and custom-geometry listeners on the game bus. Each client tick first
 * handles the toggle key. If the trail is enabled and a player and level exist, the tick finds a
 * candidate position and hands it to the shared tracker with yaw, dimension id, sprint state,
 * surface profile and colour, then prunes expired footprints. Rendering is delegated to the
 * renderer singleton with the camera position.
 */
package dev.prinovik.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import dev.prinovik.PrinoVik;
import dev.prinovik.config.FootprintPlacementMode;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.neoforge.command.FootstepsCommand;
import dev.prinovik.render.FootstepsRenderer;
import dev.prinovik.render.SurfaceSampler;
import dev.prinovik.tracking.FootstepsTracker;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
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
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge-specific client event wiring for footstep rendering and tracking.
 */
public final class PrinoVikNeoForgeClient {
    /**
     * How far above the player's position the downward surface ray starts.
     */
    private static final double SURFACE_RAY_START_OFFSET = 0.25d;
    /**
     * Assigned only when the key-mapping event fires, so onClientTick tests it for null before
     * use.
     */
    private static KeyMapping toggleKey;

    private static final Identifier FOOTSTEPS_PASS_ID =
            Identifier.fromNamespaceAndPath(PrinoVik.MOD_ID, "footsteps_trail");

    // Custom key category (ID: prinovik:prinovik)
    private static final KeyMapping.Category KEY_CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath(PrinoVik.MOD_ID, PrinoVik.MOD_ID));

    private PrinoVikNeoForgeClient() {}

    public static void init(IEventBus modBus) {
        PrinoVik.LOGGER.info("Initializing Footsteps Trail (NeoForge client)");

        // Preload config on client init
        FootstepsConfig.getInstance();

        // Key mappings go through the mod bus, while commands, ticks and geometry submission are
        // listened for on the game bus.
        modBus.addListener(PrinoVikNeoForgeClient::onRegisterKeyMappings);
        NeoForge.EVENT_BUS.addListener(PrinoVikNeoForgeClient::onRegisterClientCommands);
        NeoForge.EVENT_BUS.addListener(PrinoVikNeoForgeClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(PrinoVikNeoForgeClient::onSubmitCustomGeometry);
    }

    /**
     * Registers the toggle keybinding: default B key.
     */
    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        toggleKey = new KeyMapping(
                "key.prinovik.toggle",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_B,
                KEY_CATEGORY
        );
        event.register(toggleKey);
    }

    /**
     * Handle key press and record footsteps on client tick.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        // Handle toggle key with player chat feedback
        if (toggleKey != null && toggleKey.consumeClick()) {
            FootstepsConfig config = FootstepsConfig.getInstance();
            // Saving right after toggling writes the new state immediately; the trail is cleared
            // only on the disabling press.
            config.toggle();
            config.save();

            // Clear footsteps when disabling
            if (!config.isEnabled()) {
                FootstepsTracker.getInstance().clear();
            }

            // Chat feedback
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                // The message reflects the state after the toggle.
                String key = config.isEnabled()
                        ? "text.prinovik.toggle.enabled"
                        : "text.prinovik.toggle.disabled";
                mc.player.sendSystemMessage(Component.translatable(key));
            }
        }

        // Fetched again after the toggle branch, so a press on this tick already takes effect
        // below.
        FootstepsConfig config = FootstepsConfig.getInstance();

        if (!config.isEnabled()) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel world = mc.level;

        if (player == null || world == null) return;

        FootstepsTracker tracker = FootstepsTracker.getInstance();

        // Handle stealth sneak - skip recording if player is sneaking
        if (config.isStealthSneak() && player.isCrouching()) {
            // Still clean up expired footsteps
            tracker.removeExpiredFootsteps(config);
            return;
        }

        Candidate candidate = getCandidateFootstepPos(player, world, config);
        if (candidate != null) {
            // For a CONTINUOUS fallback, this block is the one just below the feet and may be air;
            // profile and colour are still taken from its state.
            BlockState surfaceState = world.getBlockState(candidate.blockPos);
            tracker.recordCandidate(
                    candidate.pos.x,
                    candidate.pos.y,
                    candidate.pos.z,
                    player.getYRot(),
                    world.dimension().identifier().toString(),
                    player.isSprinting(),
                    config,
                    SurfaceSampler.profileFor(surfaceState),
                    SurfaceSampler.baseColorFor(surfaceState, candidate.blockPos, world)
            );
        }

        // Runs on every enabled tick with a player, whether or not a candidate was found.
        tracker.removeExpiredFootsteps(config);
    }

    /**
     * Pairs the exact footprint position with the block whose state supplies the surface profile
     * and colour.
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
     * In CONTINUOUS mode a ground hit wins. Otherwise the player's own position is used, with the
     * block 0.1 below the feet as the surface source: at y=64.5 the position is 64.5 and the block
     * y is 64. The fallback also applies in water or lava, because only the ground path excludes
     * fluids. Other modes return a ground hit or null.
     */
    private static Candidate getCandidateFootstepPos(LocalPlayer player, ClientLevel world, FootstepsConfig config) {
        FootprintPlacementMode mode = config.getPlacementMode();
        if (mode == FootprintPlacementMode.CONTINUOUS) {
            Candidate grounded = getGroundCandidate(player, world);
            if (grounded != null) {
                return grounded;
            }
            Vec3 fallback = new Vec3(player.getX(), player.getY(), player.getZ());
            BlockPos fallbackBlock = BlockPos.containing(player.getX(), player.getY() - 0.1d, player.getZ());
            return new Candidate(fallback, fallbackBlock);
        }
        return getGroundCandidate(player, world);
    }

    /**
     * Grounded-only candidate for ground-anchored tracks.
     */
    private static Candidate getGroundCandidate(LocalPlayer player, ClientLevel world) {
        // Ground and fluid checks come first, so no raycast runs for airborne or swimming players.
        if (!player.onGround()) return null;

        // No footsteps while in water or lava.
        if (player.isInWater() || player.isUnderWater() || player.isInLava()) {
            return null;
        }

        Vec3 rayStart = player.position().add(0.0d, SURFACE_RAY_START_OFFSET, 0.0d);
        // Ends 2.0 below the start, i.e. 1.75 below the feet.
        Vec3 rayEnd = rayStart.add(0.0d, -2.0d, 0.0d);
        BlockHitResult hitResult = findSurfaceHit(player, world, rayStart, rayEnd);
        if (hitResult == null) return null;

        // The location is the exact ray hit point on the block's outline, not necessarily the
        // block's top face.
        return new Candidate(hitResult.getLocation(), hitResult.getBlockPos());
    }

    /**
     * Casts downward, passing through blocks without collision (except snow layers),
     * until a surface to step on is hit.
     */
    private static BlockHitResult findSurfaceHit(LocalPlayer player, ClientLevel world, Vec3 rayStart, Vec3 rayEnd) {
        Vec3 currentStart = rayStart;
        // At most 16 clips. Each pass restarts just below the previous hit block, so the start
        // only moves downward.
        for (int bounce = 0; bounce < 16 && currentStart.y > rayEnd.y; bounce++) {
            // OUTLINE mode hits selection shapes, so blocks with an outline but no collision are
            // hit and must be stepped past; fluids are ignored.
            BlockHitResult hitResult = world.clip(new ClipContext(
                    currentStart,
                    rayEnd,
                    ClipContext.Block.OUTLINE,
                    ClipContext.Fluid.NONE,
                    player
            ));

            if (hitResult.getType() != HitResult.Type.BLOCK) {
                return null;
            }

            BlockPos hitBlockPos = hitResult.getBlockPos();
            BlockState hitBlockState = world.getBlockState(hitBlockPos);

            // Snow is accepted regardless of its collision shape; any other block counts as ground
            // only with a non-empty collision shape.
            if (hitBlockState.is(Blocks.SNOW) || !hitBlockState.getCollisionShape(world, hitBlockPos).isEmpty()) {
                return hitResult;
            }

            // Restarts just under the hit block's bottom face: a non-colliding hit in block y=64
            // restarts at y=63.9999, inside the block below.
            double nextStartY = hitBlockPos.getY() - 0.0001d;
            // If the restart is at or below the ray end, nothing solid lies in range.
            if (nextStartY <= rayEnd.y) {
                return null;
            }
            currentStart = new Vec3(hitResult.getLocation().x, nextStartY, hitResult.getLocation().z);
        }

        // Reached when all 16 clips hit non-colliding blocks.
        return null;
    }

    /**
     * Render footsteps as world-space quads during custom geometry submission.
     */
    private static void onSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        Minecraft mc = Minecraft.getInstance();

        // Without a level and player there is nothing to draw.
        if (mc.level == null || mc.player == null) {
            return;
        }

        // The camera position comes from this frame's level render state and is passed with the
        // pose stack and submit collector.
        Vec3 cameraPos = event.getLevelRenderState().cameraRenderState.pos;
        FootstepsRenderer renderer = FootstepsRenderer.getInstance();
        renderer.render(event.getPoseStack(), cameraPos, event.getSubmitNodeCollector());
    }

    /**
     * Register client commands.
     */
    private static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Commands are added to the client-side dispatcher supplied by the event.
        FootstepsCommand.register(event.getDispatcher());
    }
}

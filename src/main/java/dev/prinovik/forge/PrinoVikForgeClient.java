/*
 * Client-side wiring for a footprint trail: it registers a toggle key, a tick handler, a render
 * hook and client commands on the Forge event buses. Each client tick, the toggle key can flip and
 * save the config. While the trail is enabled, the handler finds a surface point under the player
 * by casting rays downward and hands it to the tracker with a surface profile and colour sampled
 * from that block. Expired footprints are pruned every enabled tick. Rendering happens once per
 * frame at the after-particles stage.
 */
package dev.prinovik.forge;

import com.mojang.blaze3d.platform.InputConstants;

import dev.prinovik.PrinoVik;
import dev.prinovik.config.FootprintPlacementMode;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.forge.command.FootstepsCommand;
import dev.prinovik.render.FootstepsRenderer;
import dev.prinovik.render.SurfaceSampler;
import dev.prinovik.tracking.FootstepsTracker;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;

public final class PrinoVikForgeClient {
    /**
     * How far above the player's feet the downward ray starts, so a surface the feet touch or
     * slightly sink into is still hit.
     */
    private static final double SURFACE_RAY_START_OFFSET = 0.25;
    private static KeyMapping toggleKey;

    private PrinoVikForgeClient() {}

    public static void init() {
        PrinoVik.LOGGER.info("Initializing Footsteps Trail (Forge client)");
        // Touches the config singleton so it is created during init rather than on the first tick.
        FootstepsConfig.getInstance();

        // Key mappings must be registered on the mod event bus; the other three handlers go on the
        // game event bus.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(PrinoVikForgeClient::onRegisterKeyMappings);
        MinecraftForge.EVENT_BUS.addListener(PrinoVikForgeClient::onClientTick);
        MinecraftForge.EVENT_BUS.addListener(PrinoVikForgeClient::onRenderLevelStage);
        MinecraftForge.EVENT_BUS.addListener(PrinoVikForgeClient::onRegisterClientCommands);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // GLFW_KEY_B = 66
        toggleKey = new KeyMapping(
            "key.prinovik.toggle",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            "key.category.prinovik"
        );
        event.register(toggleKey);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // toggleKey stays null until the key-mapping event fires, so ticks before registration
        // skip the toggle.
        if (toggleKey != null && toggleKey.m_90859_()) {
            FootstepsConfig config = FootstepsConfig.getInstance();
            config.toggle();
            config.save();

            // Disabling clears recorded footprints so no stale trail remains on screen.
            if (!config.isEnabled()) {
                FootstepsTracker.getInstance().clear();
            }

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                String key = config.isEnabled() ?
                    "text.prinovik.toggle.enabled" :
                    "text.prinovik.toggle.disabled";
                mc.f_91074_.m_5661_(Component.m_237115_(key), true);
            }
        }

        // Config is read again after a possible toggle, so a disable in this tick returns before
        // anything is recorded.
        FootstepsConfig config = FootstepsConfig.getInstance();
        if (!config.isEnabled()) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        ClientLevel world = mc.f_91073_;
        if (player == null || world == null) return;

        FootstepsTracker tracker = FootstepsTracker.getInstance();

        // With stealth sneak on, recording is skipped while player.m_6144_() holds, but expiry
        // below still runs.
        if (!config.isStealthSneak() || !player.m_6144_()) {
            Candidate candidate = getCandidateFootstepPos(player, world, config);
            if (candidate != null) {
                BlockState state = world.m_8055_(candidate.blockPos);
                // Passes the candidate coordinates, player values, a string built from the level,
                // the config, and the profile and base colour sampled from the block under the
                // footprint.
                tracker.recordCandidate(
                    candidate.pos.f_82479_, candidate.pos.f_82480_, candidate.pos.f_82481_,
                    player.m_146908_(), world.m_46472_().m_135782_().toString(), player.m_20142_(),
                    config, SurfaceSampler.profileFor(state),
                    SurfaceSampler.baseColorFor(state, candidate.blockPos, world)
                );
            }
        }
        tracker.removeExpiredFootsteps(config);
    }

    /**
     * Pairs the exact footprint position with the block used to sample surface data.
     */
    private static final class Candidate {
        final Vec3 pos;
        final BlockPos blockPos;

        Candidate(Vec3 pos, BlockPos blockPos) {
            this.pos = pos;
            this.blockPos = blockPos;
        }
    }

    private static Candidate getCandidateFootstepPos(LocalPlayer player, ClientLevel world, FootstepsConfig config) {
        FootprintPlacementMode placementMode = config.getPlacementMode();

        // In CONTINUOUS mode a missing ground hit falls back to the player's own position. Other
        // modes return null, so nothing is recorded that tick.
        if (placementMode == FootprintPlacementMode.CONTINUOUS) {
            Candidate grounded = getGroundCandidate(player, world);
            if (grounded != null) {
                return grounded;
            }

            Vec3 pos = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            // The sampled block is taken from a point 0.1 below the feet.
            BlockPos below = BlockPos.m_274561_(player.m_20185_(), player.m_20186_() - 0.1, player.m_20189_());
            return new Candidate(pos, below);
        }

        return getGroundCandidate(player, world);
    }

    private static Candidate getGroundCandidate(LocalPlayer player, ClientLevel world) {
        // If any of these player checks fails, no candidate is made.
        if (!player.m_20096_()) return null;
        if (player.m_20069_() || player.m_5842_() || player.m_20077_()) return null;

        // For feet at y 64.0 the ray runs from 64.25 down to 62.25.
        Vec3 start = player.m_20182_().m_82520_(0, SURFACE_RAY_START_OFFSET, 0);
        Vec3 end = start.m_82520_(0, -2.0, 0);
        BlockHitResult hit = findSurfaceHit(player, world, start, end);
        if (hit == null) return null;

        return new Candidate(hit.m_82450_(), hit.m_82425_());
    }

    // Casts downward, continuing below blocks that have no collision shape until a solid surface is hit.
    private static BlockHitResult findSurfaceHit(LocalPlayer player, ClientLevel world, Vec3 start, Vec3 end) {
        int attempts = 0;
        // At most 16 casts are made, and the loop stops once the next start is no higher than the
        // end.
        for (Vec3 rayStart = start; attempts < 16 && rayStart.f_82480_ > end.f_82480_; attempts++) {
            BlockHitResult hit = world.m_45547_(new ClipContext(rayStart, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
            // A miss means no surface lies within range.
            if (hit.m_6662_() != HitResult.Type.BLOCK) return null;

            BlockPos blockPos = hit.m_82425_();
            BlockState state = world.m_8055_(blockPos);
            // A hit counts as the surface if the block is Blocks.f_50125_ or its m_60812_ shape is
            // not empty; otherwise the cast continues beneath it.
            if (state.m_60713_(Blocks.f_50125_) || !state.m_60812_(world, blockPos).m_83281_()) {
                return hit;
            }

            // Restarts just under the hit block's bottom face: a block at y 64 gives 63.9999. If
            // that is at or below the end, there is no surface.
            double nextY = blockPos.m_123342_() - 0.0001;
            if (nextY <= end.f_82480_) return null;
            Vec3 hitPos = hit.m_82450_();
            rayStart = new Vec3(hitPos.f_82479_, nextY, hitPos.f_82481_);
        }
        return null;
    }

    private static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only the after-particles stage draws, so footprints render once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no level loaded there is nothing to draw.
        if (mc.f_91073_ == null) return;

        FootstepsRenderer.getInstance().render(event.getPoseStack(), event.getCamera());
    }

    private static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        FootstepsCommand.register(event.getDispatcher());
    }
}

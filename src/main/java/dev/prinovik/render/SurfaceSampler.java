package dev.prinovik.render;

import dev.prinovik.config.SurfaceProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Samples the block under the player's foot to produce a {@link SurfaceProfile} and a base tint.
 *
 * <p>Classification prefers explicit block sets, then block tags, and falls back to the block's
 * {@link SoundType} for the long tail. The base color is the block's tint from {@code BlockColors}
 * when one applies, otherwise its map color.
 */
public final class SurfaceSampler {

    private SurfaceSampler() {}

    /** The fallback shade used when no color can be resolved (light grey, no alpha). */
    private static final int FALLBACK_COLOR = 0xB0B0B0;

    /** Classifies the supporting block into a surface material profile. */
    public static SurfaceProfile profileFor(BlockState state) {
        // Null and air map to HARD, which the renderer skips in realistic mode unless hard-surface
        // scuffs are on.
        if (state == null || state.isAir()) {
            return SurfaceProfile.HARD;
        }

        // Loose granular: sand, gravel, soul blocks and the suspicious (brushable) variants.
        if (state.is(Blocks.SAND)
                || state.is(Blocks.RED_SAND)
                || state.is(Blocks.GRAVEL)
                || state.is(Blocks.SOUL_SAND)
                || state.is(Blocks.SOUL_SOIL)
                || state.is(Blocks.SUSPICIOUS_SAND)
                || state.is(Blocks.SUSPICIOUS_GRAVEL)) {
            return SurfaceProfile.LOOSE_GRANULAR;
        }

        // Snow.
        if (state.is(Blocks.SNOW) || state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.POWDER_SNOW)) {
            return SurfaceProfile.SNOW;
        }

        // Soft organic: lawn and living cover.
        if (state.is(Blocks.GRASS_BLOCK)
                || state.is(Blocks.PODZOL)
                || state.is(Blocks.MYCELIUM)
                || state.is(Blocks.MOSS_BLOCK)) {
            return SurfaceProfile.SOFT_ORGANIC;
        }

        // Soft earth: bare dirt family, mud and clay.
        if (state.is(Blocks.DIRT)
                || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.ROOTED_DIRT)
                || state.is(Blocks.FARMLAND)
                || state.is(Blocks.DIRT_PATH)
                || state.is(Blocks.MUD)
                || state.is(Blocks.CLAY)) {
            return SurfaceProfile.SOFT_EARTH;
        }

        // Block tags also cover blocks not listed above.
        if (state.is(BlockTags.SAND)) {
            return SurfaceProfile.LOOSE_GRANULAR;
        }
        if (state.is(BlockTags.SNOW)) {
            return SurfaceProfile.SNOW;
        }
        if (state.is(BlockTags.DIRT)) {
            return SurfaceProfile.SOFT_EARTH;
        }

        // Fall back to the block's SoundType.
        return fromSound(state);
    }

    /** Maps the block's {@link SoundType} identity to a profile for long-tail blocks. */
    private static SurfaceProfile fromSound(BlockState state) {
        SoundType soundType;
        // Any failure while reading the sound type also yields HARD.
        try {
            soundType = state.getSoundType();
        } catch (Throwable ignored) {
            return SurfaceProfile.HARD;
        }
        // These are identity comparisons, so a block with its own SoundType instance falls through
        // to HARD.
        if (soundType == SoundType.SAND || soundType == SoundType.GRAVEL) {
            return SurfaceProfile.LOOSE_GRANULAR;
        }
        if (soundType == SoundType.SNOW || soundType == SoundType.POWDER_SNOW) {
            return SurfaceProfile.SNOW;
        }
        if (soundType == SoundType.GRASS || soundType == SoundType.MOSS || soundType == SoundType.WET_GRASS) {
            return SurfaceProfile.SOFT_ORGANIC;
        }
        // Only blocks not matched above reach this point. The soul sand block itself stays
        // LOOSE_GRANULAR, while other blocks with soul sand sounds map to SOFT_EARTH.
        if (soundType == SoundType.MUD
                || soundType == SoundType.ROOTED_DIRT
                || soundType == SoundType.SOUL_SAND
                || soundType == SoundType.SOUL_SOIL) {
            return SurfaceProfile.SOFT_EARTH;
        }
        return SurfaceProfile.HARD;
    }

    /**
     * Resolves the footprint's base color (RGB, no alpha) under the given block, using the block's
     * tint source first and its map color second. Falls back to a neutral grey whenever resolution
     * fails.
     */
    public static int baseColorFor(BlockState state, BlockPos pos, BlockGetter world) {
        if (state == null || state.isAir()) {
            return FALLBACK_COLOR;
        }
        try {
            Minecraft client = Minecraft.getInstance();
            if (client != null && client.getBlockColors() != null && client.level != null) {
                // Only tint index 0 is consulted.
                BlockTintSource tintSource = client.getBlockColors().getTintSource(state, 0);
                if (tintSource != null) {
                    int tinted = tintSource.colorInWorld(state, client.level, pos);
                    // A result of -1 is treated as "no tint", and the code falls through to the
                    // map color.
                    if (tinted != -1) {
                        // Strip the alpha byte; the renderer supplies the runtime alpha.
                        return tinted & 0xFFFFFF;
                    }
                }
            }
        } catch (Throwable ignored) {
            // Fall through to map color / fallback.
        }
        try {
            MapColor mapColor = state.getMapColor(world, pos);
            // MapColor.NONE carries no usable shade, so it gets the grey fallback as well.
            if (mapColor == null || mapColor == MapColor.NONE) {
                return FALLBACK_COLOR;
            }
            // The alpha byte is masked off here too, matching the tint path.
            return mapColor.col & 0xFFFFFF;
        } catch (Throwable ignored) {
            return FALLBACK_COLOR;
        }
    }
}

/*
 * Checks SurfaceSampler's two lookups: profileFor picks a surface profile from a named block
 * first, then a block tag, then the sound type, with HARD as the fallback; baseColorFor takes a
 * registered tint, then the map colour, then grey. Both helpers work on a block's default state,
 * and block builds an unregistered full-cube block with an optional tag.
 */
package dev.prinovik.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.prinovik.config.SurfaceProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class SurfaceSamplerTest {
    private static SurfaceProfile profile(Block block) {
        return SurfaceSampler.profileFor(block.defaultBlockState());
    }

    private static Block block(MapColor color, SoundType sound, net.minecraft.tags.TagKey<Block> tag) {
        return tag == null ? new Block("modded", color, sound, VoxelShape.BLOCK, VoxelShape.BLOCK)
                : new Block("modded", color, sound, VoxelShape.BLOCK, VoxelShape.BLOCK, tag);
    }

    @Test
    void classifiesByNamedBlockThenTagThenSound() {
        // Soul sand's own sound would give SOFT_EARTH, as the unnamed block with that sound shows,
        // so the name check must run first.
        assertEquals(SurfaceProfile.LOOSE_GRANULAR, profile(Blocks.SOUL_SAND), "named, though its sound is soul sand");
        assertEquals(SurfaceProfile.SNOW, profile(Blocks.SNOW));
        assertEquals(SurfaceProfile.SOFT_ORGANIC, profile(Blocks.GRASS_BLOCK));
        assertEquals(SurfaceProfile.SOFT_EARTH, profile(Blocks.MUD));
        // A stone sound with the sand tag still gives LOOSE_GRANULAR, because the tag is checked
        // before the sound.
        assertEquals(SurfaceProfile.LOOSE_GRANULAR, profile(block(MapColor.SAND, SoundType.STONE, BlockTags.SAND)));
        assertEquals(SurfaceProfile.SNOW, profile(block(MapColor.SNOW, SoundType.STONE, BlockTags.SNOW)));
        assertEquals(SurfaceProfile.SOFT_EARTH, profile(block(MapColor.DIRT, SoundType.GRASS, BlockTags.DIRT)));
        assertEquals(SurfaceProfile.SOFT_ORGANIC, profile(block(MapColor.PLANT, SoundType.MOSS, null)));
        assertEquals(SurfaceProfile.SOFT_EARTH, profile(block(MapColor.DIRT, SoundType.SOUL_SAND, null)));
        assertEquals(SurfaceProfile.LOOSE_GRANULAR, profile(block(MapColor.STONE, SoundType.GRAVEL, null)));
        assertEquals(SurfaceProfile.HARD, profile(Blocks.STONE));
        // Air and a null state fall through every rule to HARD.
        assertEquals(SurfaceProfile.HARD, profile(Blocks.AIR));
        assertEquals(SurfaceProfile.HARD, SurfaceSampler.profileFor(null));
    }

    @Test
    void takesTheTintThenTheMapColourThenGrey() {
        ClientLevel level = new ClientLevel(Identifier.parse("minecraft:overworld"));
        BlockPos pos = new BlockPos(0, 63, 0);
        assertEquals(0xF7E9A3, SurfaceSampler.baseColorFor(Blocks.SAND.defaultBlockState(), pos, level), "no level yet");
        Minecraft.getInstance().setLevel(level, null);
        Block tinted = block(MapColor.GRASS, SoundType.GRASS, null);
        // These are two separate blocks built alike, so each carries its own tint registration.
        Block untinted = block(MapColor.GRASS, SoundType.GRASS, null);
        Minecraft.getInstance().getBlockColors().register((state, world, at) -> 0xFF123456, tinted);
        Minecraft.getInstance().getBlockColors().register((state, world, at) -> -1, untinted);
        assertEquals(0x123456, SurfaceSampler.baseColorFor(tinted.defaultBlockState(), pos, level), "alpha dropped");
        // A tint of -1 is ignored, and the grass map colour is used instead.
        assertEquals(0x7FB238, SurfaceSampler.baseColorFor(untinted.defaultBlockState(), pos, level), "-1 is no tint");
        // MapColor.NONE and air both end at the 0xB0B0B0 grey.
        assertEquals(0xB0B0B0, SurfaceSampler.baseColorFor(block(MapColor.NONE, SoundType.STONE, null)
                .defaultBlockState(), pos, level));
        assertEquals(0xB0B0B0, SurfaceSampler.baseColorFor(Blocks.AIR.defaultBlockState(), pos, level));
    }
}

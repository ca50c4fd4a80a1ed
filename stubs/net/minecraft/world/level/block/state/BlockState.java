// Stand-in for Minecraft (not served by Maven Central): one state of a block; the stand-in's blocks have a single state each.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * isAir matches only AIR here, whereas Minecraft also counts cave and void air, and the shape and
 * colour calls ignore their level and position.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean m_60713_(Block other) {
        return is(other);
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public SoundType getSoundType() {
        return block.soundType;
    }

    public MapColor getMapColor(BlockGetter level, BlockPos pos) {
        return block.mapColor;
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return block.outline;
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.collision;
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos);
    }
}

// Stand-in for Minecraft (not served by Maven Central): a block type with its shapes, sound, map colour and tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Shapes, sound, colour and tags are fixed per block here; Minecraft takes them per state and
 * reads tags from registries.
 */
public class Block {
    public final String name;
    public final MapColor mapColor;
    public final SoundType soundType;
    public final VoxelShape outline;
    public final VoxelShape collision;
    public final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(String name, MapColor mapColor, SoundType soundType, VoxelShape outline, VoxelShape collision,
            TagKey<Block>... tags) {
        this.name = name;
        this.mapColor = mapColor;
        this.soundType = soundType;
        this.outline = outline;
        this.collision = collision;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}

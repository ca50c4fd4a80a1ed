// Stand-in for Minecraft (not served by Maven Central): the block tags the mod reads; blocks name their tags in Blocks.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> SAND = new TagKey<>("sand");
    public static final TagKey<Block> SNOW = new TagKey<>("snow");
    public static final TagKey<Block> DIRT = new TagKey<>("dirt");

    private BlockTags() {}
}

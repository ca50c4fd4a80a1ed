// Stand-in for Minecraft (not served by Maven Central): the tint sources registered for blocks.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, BlockTintSource> sources = new HashMap<>();

    public void register(BlockTintSource source, Block... blocks) {
        for (Block block : blocks) {
            sources.put(block, source);
        }
    }

    /** The stand-in's blocks have one tint layer, index 0. */
    public BlockTintSource getTintSource(BlockState state, int index) {
        return index == 0 ? sources.get(state.getBlock()) : null;
    }
}

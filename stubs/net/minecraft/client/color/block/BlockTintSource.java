// Stand-in for Minecraft (not served by Maven Central): a block's tint, such as grass colour.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockTintSource {
    int colorInWorld(BlockState state, BlockGetter level, BlockPos pos);
}

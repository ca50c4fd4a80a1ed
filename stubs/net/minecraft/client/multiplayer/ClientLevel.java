// Stand-in for Minecraft (not served by Maven Central): the client's world: blocks the host places, a dimension and ray casts.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClientLevel implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private ResourceKey dimension;

    public ClientLevel(Identifier dimension) {
        setDimension(dimension);
    }

    public void setDimension(Identifier dimension) {
        this.dimension = new ResourceKey(dimension);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockState m_8055_(BlockPos pos) {
        return getBlockState(pos);
    }

    public ResourceKey dimension() {
        return dimension;
    }

    public ResourceKey m_46472_() {
        return dimension();
    }

    /** Finds the first block outline that the segment from..to enters, or misses at its end. */
    public BlockHitResult clip(ClipContext context) {
        // Unlike Minecraft, this stub ignores the context's block and fluid modes and tests each
        // block by getShape alone.
        Vec3 from = context.from();
        Vec3 to = context.to();
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double best = Double.MAX_VALUE;
        BlockPos bestPos = null;
        for (int x = (int) Math.floor(Math.min(from.x, to.x)); x <= Math.floor(Math.max(from.x, to.x)); x++) {
            for (int y = (int) Math.floor(Math.min(from.y, to.y)); y <= Math.floor(Math.max(from.y, to.y)); y++) {
                for (int z = (int) Math.floor(Math.min(from.z, to.z)); z <= Math.floor(Math.max(from.z, to.z)); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = getBlockState(pos).getShape(this, pos);
                    double t = shape.isEmpty() ? -1 : entry(from, d, pos, shape);
                    if (t >= 0 && t < best) {
                        best = t;
                        bestPos = pos;
                    }
                }
            }
        }
        if (bestPos == null) {
            return new BlockHitResult(to, BlockPos.containing(to.x, to.y, to.z), true);
        }
        return new BlockHitResult(from.add(d[0] * best, d[1] * best, d[2] * best), bestPos, false);
    }

    public BlockHitResult m_45547_(ClipContext context) {
        return clip(context);
    }

    /** Fraction of the segment at which it enters the box (0 when it starts inside), or -1. */
    private static double entry(Vec3 from, double[] d, BlockPos pos, VoxelShape s) {
        double[] o = {from.x - pos.getX(), from.y - pos.getY(), from.z - pos.getZ()};
        // Each shape is reduced to its bounding box, so a block made of several boxes, such as
        // stairs, can be hit in an empty corner, which Minecraft's ray cast would miss.
        double[] min = {s.minX, s.minY, s.minZ};
        double[] max = {s.maxX, s.maxY, s.maxZ};
        double lo = 0;
        double hi = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (o[i] < min[i] || o[i] > max[i]) return -1;
            } else {
                double a = (min[i] - o[i]) / d[i];
                double b = (max[i] - o[i]) / d[i];
                lo = Math.max(lo, Math.min(a, b));
                hi = Math.min(hi, Math.max(a, b));
            }
        }
        return lo <= hi ? lo : -1;
    }
}

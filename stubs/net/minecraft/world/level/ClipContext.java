// Stand-in for Minecraft (not served by Maven Central): the settings of a ray cast through blocks.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    /** Which shape of a block the ray tests: the stand-in's rays test outlines. */
    public enum Block { OUTLINE }

    /** Fluids are never hit by the stand-in's rays. */
    public enum Fluid { NONE }
}

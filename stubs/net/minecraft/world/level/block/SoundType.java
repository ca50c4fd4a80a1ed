// Stand-in for Minecraft (not served by Maven Central): a block's step sounds; callers compare them by identity.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType SAND = new SoundType();
    public static final SoundType GRAVEL = new SoundType();
    public static final SoundType SNOW = new SoundType();
    public static final SoundType POWDER_SNOW = new SoundType();
    public static final SoundType GRASS = new SoundType();
    public static final SoundType MOSS = new SoundType();
    public static final SoundType WET_GRASS = new SoundType();
    public static final SoundType MUD = new SoundType();
    public static final SoundType ROOTED_DIRT = new SoundType();
    public static final SoundType SOUL_SAND = new SoundType();
    public static final SoundType SOUL_SOIL = new SoundType();
}

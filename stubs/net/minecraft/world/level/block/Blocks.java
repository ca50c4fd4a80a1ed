// Stand-in for Minecraft (not served by Maven Central): the vanilla blocks the mod and the example world use.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Farmland and dirt paths are full cubes here, though Minecraft makes them a sixteenth lower, and
 * several blocks such as podzol, mycelium, red sand and clay take a shared map colour rather than
 * their own.
 */
public final class Blocks {
    private static final VoxelShape SUNKEN = new VoxelShape(0, 0, 0, 1, 0.875, 1);

    public static final Block AIR = new Block("air", MapColor.NONE, SoundType.STONE, VoxelShape.EMPTY, VoxelShape.EMPTY);
    public static final Block STONE = solid("stone", MapColor.STONE, SoundType.STONE);
    public static final Block GRASS_BLOCK = solid("grass_block", MapColor.GRASS, SoundType.GRASS, BlockTags.DIRT);
    public static final Block SHORT_GRASS = new Block("short_grass", MapColor.PLANT, SoundType.GRASS,
            new VoxelShape(0.125, 0, 0.125, 0.875, 0.8125, 0.875), VoxelShape.EMPTY);
    public static final Block DIRT = solid("dirt", MapColor.DIRT, SoundType.GRAVEL, BlockTags.DIRT);
    public static final Block COARSE_DIRT = solid("coarse_dirt", MapColor.DIRT, SoundType.GRAVEL, BlockTags.DIRT);
    public static final Block ROOTED_DIRT = solid("rooted_dirt", MapColor.DIRT, SoundType.ROOTED_DIRT, BlockTags.DIRT);
    public static final Block PODZOL = solid("podzol", MapColor.DIRT, SoundType.GRAVEL, BlockTags.DIRT);
    public static final Block MYCELIUM = solid("mycelium", MapColor.DIRT, SoundType.GRASS, BlockTags.DIRT);
    public static final Block MOSS_BLOCK = solid("moss_block", MapColor.PLANT, SoundType.MOSS, BlockTags.DIRT);
    public static final Block FARMLAND = solid("farmland", MapColor.DIRT, SoundType.GRAVEL);
    public static final Block DIRT_PATH = solid("dirt_path", MapColor.DIRT, SoundType.GRASS);
    public static final Block MUD = new Block("mud", MapColor.MUD, SoundType.MUD, VoxelShape.BLOCK, SUNKEN, BlockTags.DIRT);
    public static final Block CLAY = solid("clay", MapColor.STONE, SoundType.GRAVEL);
    public static final Block SAND = solid("sand", MapColor.SAND, SoundType.SAND, BlockTags.SAND);
    public static final Block RED_SAND = solid("red_sand", MapColor.SAND, SoundType.SAND, BlockTags.SAND);
    public static final Block SUSPICIOUS_SAND = solid("suspicious_sand", MapColor.SAND, SoundType.SAND, BlockTags.SAND);
    public static final Block GRAVEL = solid("gravel", MapColor.STONE, SoundType.GRAVEL);
    public static final Block SUSPICIOUS_GRAVEL = solid("suspicious_gravel", MapColor.STONE, SoundType.GRAVEL);
    public static final Block SOUL_SAND = new Block("soul_sand", MapColor.DIRT, SoundType.SOUL_SAND, VoxelShape.BLOCK, SUNKEN);
    public static final Block SOUL_SOIL = solid("soul_soil", MapColor.DIRT, SoundType.SOUL_SOIL);
    /** One snow layer: a thin outline and no collision. */
    public static final Block SNOW = new Block("snow", MapColor.SNOW, SoundType.SNOW,
            new VoxelShape(0, 0, 0, 1, 0.125, 1), VoxelShape.EMPTY, BlockTags.SNOW);
    public static final Block f_50125_ = SNOW;
    public static final Block SNOW_BLOCK = solid("snow_block", MapColor.SNOW, SoundType.SNOW, BlockTags.SNOW);
    /**
     * Powder snow collides as a full cube here, while Minecraft lets most entities sink through
     * it.
     */
    public static final Block POWDER_SNOW = solid("powder_snow", MapColor.SNOW, SoundType.POWDER_SNOW, BlockTags.SNOW);

    private Blocks() {}

    @SafeVarargs
    private static Block solid(String name, MapColor color, SoundType sound, TagKey<Block>... tags) {
        return new Block(name, color, sound, VoxelShape.BLOCK, VoxelShape.BLOCK, tags);
    }
}

// Stand-in for Minecraft (not served by Maven Central): the colour a block shows on maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor SAND = new MapColor(0xF7E9A3);
    public static final MapColor DIRT = new MapColor(0x976D4D);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor SNOW = new MapColor(0xFFFFFF);
    public static final MapColor MUD = new MapColor(0x575C5C);
    public static final MapColor PLANT = new MapColor(0x007C00);

    public final int col;

    public MapColor(int col) {
        this.col = col;
    }
}

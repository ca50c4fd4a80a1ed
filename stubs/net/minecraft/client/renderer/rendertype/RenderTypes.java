// Stand-in for Minecraft (not served by Maven Central): the render types the mod uses.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");

    private RenderTypes() {}

    /** Untextured, coloured, translucent quads of four vertices. */
    public static RenderType debugQuads() {
        return DEBUG_QUADS;
    }
}

// Stand-in for Minecraft (not served by Maven Central): a named way of drawing vertices.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}

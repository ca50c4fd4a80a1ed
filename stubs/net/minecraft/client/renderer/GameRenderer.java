// Stand-in for Minecraft (not served by Maven Central): the renderer of the level, holding the main camera.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public record GameRenderer(Camera mainCamera) {
}

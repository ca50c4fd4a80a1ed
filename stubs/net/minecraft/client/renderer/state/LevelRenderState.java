// Stand-in for Minecraft (not served by Maven Central): the level as extracted for a frame.
package net.minecraft.client.renderer.state;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}

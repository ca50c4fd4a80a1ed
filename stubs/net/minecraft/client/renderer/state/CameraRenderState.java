// Stand-in for Minecraft (not served by Maven Central): the camera as extracted for a frame.
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
    public Vec3 pos = new Vec3(0, 0, 0);
}

// Stand-in for Minecraft (not served by Maven Central): the stack of model transforms; the stand-in keeps one pose.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    /** One transform: the matrix that vertices are multiplied by. */
    public record Pose(Matrix4f pose) {
    }

    private final Pose last = new Pose(new Matrix4f());

    public Pose last() {
        return last;
    }
}

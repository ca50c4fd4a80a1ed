// Stand-in for Minecraft (not served by Maven Central): where a renderer writes its vertices; the host implements it.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer setColor(int r, int g, int b, int a);
}

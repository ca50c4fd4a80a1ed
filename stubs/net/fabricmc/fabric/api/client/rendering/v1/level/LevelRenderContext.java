// Stand-in for the Fabric API (not served by Maven Central): what a level render event hands its listeners.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;

public record LevelRenderContext(PoseStack poseStack, GameRenderer gameRenderer,
        SubmitNodeCollector submitNodeCollector) {
}

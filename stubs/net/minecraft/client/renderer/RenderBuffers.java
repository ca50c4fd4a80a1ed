// Stand-in for Minecraft (not served by Maven Central): the frame's buffers, which the host points at its own sink.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource bufferSource = type -> {
        throw new IllegalStateException("no frame is being drawn");
    };

    public MultiBufferSource bufferSource() {
        return bufferSource;
    }

    public void setBufferSource(MultiBufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }
}

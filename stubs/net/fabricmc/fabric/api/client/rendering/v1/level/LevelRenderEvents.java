// Stand-in for the Fabric API (not served by Maven Central): the level render events.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    /** After the main pass of the level. */
    public static final Event<EndMain> END_MAIN = new Event<>(listeners -> context ->
            listeners.forEach(listener -> listener.endMain(context)));

    private LevelRenderEvents() {}

    @FunctionalInterface
    public interface EndMain {
        void endMain(LevelRenderContext context);
    }
}

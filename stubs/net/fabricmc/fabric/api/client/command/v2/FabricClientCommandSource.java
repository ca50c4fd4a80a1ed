// Stand-in for the Fabric API (not served by Maven Central): the source of a client-side command; the game implements it.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

public interface FabricClientCommandSource {
    void sendFeedback(Component message);

    void sendError(Component message);
}

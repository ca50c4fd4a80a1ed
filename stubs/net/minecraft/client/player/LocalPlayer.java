// Stand-in for Minecraft (not served by Maven Central): the client's own player; what it is told goes to the host's chat.
package net.minecraft.client.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    private final Consumer<Component> chat;

    public LocalPlayer(Consumer<Component> chat) {
        this.chat = chat;
    }

    public void sendSystemMessage(Component message) {
        chat.accept(message);
    }

    /** The overlay flag puts the message above the hotbar; either way the host shows it. */
    public void displayClientMessage(Component message, boolean overlay) {
        chat.accept(message);
    }

    public void m_5661_(Component message, boolean overlay) {
        displayClientMessage(message, overlay);
    }
}

// Stand-in for Forge (not served by Maven Central): the game-bus event at which client commands are registered; it works as NeoForge's does.
package net.minecraftforge.client.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public class RegisterClientCommandsEvent extends net.neoforged.neoforge.client.event.RegisterClientCommandsEvent {
    public RegisterClientCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) {
        super(dispatcher);
    }
}

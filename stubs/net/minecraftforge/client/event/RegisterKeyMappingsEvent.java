// Stand-in for Forge (not served by Maven Central): the mod-bus event at which key mappings join the game's controls; it works as NeoForge's does.
package net.minecraftforge.client.event;

public class RegisterKeyMappingsEvent extends net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent {
}

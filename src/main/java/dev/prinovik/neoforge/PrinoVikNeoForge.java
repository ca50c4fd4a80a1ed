/*
 * NeoForge entry point: the constructor logs startup and passes the mod event bus to the client
 * wiring.
 */
package dev.prinovik.neoforge;

import dev.prinovik.PrinoVik;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(PrinoVik.MOD_ID)
public class PrinoVikNeoForge {
    public PrinoVikNeoForge(IEventBus modBus) {
        PrinoVik.LOGGER.info("Initializing Footsteps Trail (NeoForge)");

        PrinoVikNeoForgeClient.init(modBus);
    }
}

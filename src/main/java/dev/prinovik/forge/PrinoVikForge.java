/*
 * Forge entry point for the prinovik mod: logs startup and, only on the client distribution, hands
 * off to the client initializer.
 */
package dev.prinovik.forge;

import dev.prinovik.PrinoVik;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod("prinovik")
public class PrinoVikForge {
    public PrinoVikForge() {
        PrinoVik.LOGGER.info("Initializing Footsteps Trail (Forge)");
        // DistExecutor runs the supplier only on the client distribution, so client-only classes
        // are never touched on a dedicated server.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> PrinoVikForgeClient::init);
    }
}

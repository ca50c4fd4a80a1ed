// Stand-in for the Fabric API (not served by Maven Central): adds a mod's key mapping to the game's controls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {
    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        Minecraft.getInstance().keyMappings.add(mapping);
        return mapping;
    }
}

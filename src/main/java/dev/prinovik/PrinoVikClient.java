/*
 * Wires the Footsteps Trail client together at startup. It loads the config singleton, registers a
 * toggle key binding bound to B by default, and hooks three Fabric events. On every client tick
 * the key is checked first: a press flips and saves the enabled flag and clears the tracker when
 * the flag turns off. Then the tracker is ticked. The render hook passes each world-render context
 * to the renderer, and the command hook registers /footsteps. The key and the command act on the
 * same state because config, tracker and renderer are shared singletons.
 */
package dev.prinovik;

import dev.prinovik.command.FootstepsCommand;
import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.render.FootstepsRenderer;
import dev.prinovik.tracking.FootstepsTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main client-side mod initializer for Footsteps Trail.
 */
public class PrinoVikClient implements ClientModInitializer {
    
    public static final String MOD_ID = "prinovik";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Assigned once in onInitializeClient, before the tick listener is registered, so the listener
     * never sees it unset.
     */
    private static class_304 toggleKey;
    
    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Footsteps Trail mod");
        
        // Load configuration
        FootstepsConfig.getInstance();
        
        // Register keybinding
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.prinovik.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                "key.category.prinovik"
        ));
        
        // Register tick event for tracking and keybind handling
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Handle toggle keybind
            if (toggleKey.method_1436()) {
                // Saved immediately so the flipped flag persists, the same way the /footsteps
                // toggle command does it.
                FootstepsConfig config = FootstepsConfig.getInstance();
                config.toggle();
                config.save();
                
                // Clear footsteps when disabled
                if (!config.isEnabled()) {
                    // Dropping the stored footsteps here means that turning the mod back on starts
                    // from an empty trail.
                    FootstepsTracker.getInstance().clear();
                }
                
                // Show feedback message
                if (client.field_1724 != null) {
                    // The key text is sent untranslated and resolved through method_43471, so the
                    // wording lives in the language files.
                    String status = config.isEnabled() ? 
                            "text.prinovik.toggle.enabled" : 
                            "text.prinovik.toggle.disabled";
                    client.field_1724.method_7353(class_2561.method_43471(status), true);
                }
            }
            
            // Tick tracker
            FootstepsTracker.getInstance().tick();
        });
        
        // Register world render event
        WorldRenderEvents.LAST.register(context -> {
            // Runs in the LAST world-render phase, after the rest of the world has been drawn.
            FootstepsRenderer.getInstance().render(context);
        });
        
        // Register client command
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            FootstepsCommand.register(dispatcher, registryAccess);
        });
        
        LOGGER.info("Footsteps Trail mod initialized successfully");
    }
}

/*
 * Checks that FootstepsConfig loads config/prinovik.json, keeps defaults for keys the file lacks,
 * reads back what save wrote, and falls back to defaults when the JSON cannot be parsed. Each
 * reload goes through restart, which nulls the static INSTANCE field so that the next getInstance
 * call builds a config again.
 */
package dev.prinovik.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class FootstepsConfigTest {
    private static final Path FILE = Path.of("config", "prinovik.json");

    private static FootstepsConfig restart() throws Exception {
        Field instance = FootstepsConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The field is static, so set takes a null target.
        instance.set(null, null);
        return FootstepsConfig.getInstance();
    }

    @Test
    void readsTheFileAtStartAndWhatSaveWrote() throws Exception {
        // The path is relative to the working directory, so its folder may not exist yet.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"enabled\": false, \"trackingMode\": \"STEPS\", \"maxSteps\": 7, \"shape\": \"PAW\"}");
        FootstepsConfig config = restart();
        assertFalse(config.isEnabled());
        assertEquals(TrackingMode.STEPS, config.getTrackingMode());
        assertEquals(FootstepShape.PAW, config.getShape());
        assertEquals(0.8, config.getMinDistanceForStep(), "fields the file lacks keep their defaults");

        config.setMaxSteps(9);
        config.setColor(0.2f, 0.4f, 1.0f);
        config.save();
        config = restart();
        assertEquals(9, config.getMaxSteps());
        assertEquals(0.4f, config.getColorG());

        Files.writeString(FILE, "{not json");
        assertEquals(30, restart().getMaxDurationSeconds(), "an unreadable file gives the defaults");
    }
}

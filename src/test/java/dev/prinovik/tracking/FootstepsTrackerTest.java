/*
 * Checks FootstepsTracker's spacing rules and expiry against the default config, which comes from
 * the singleton after the config file is deleted once. Each test starts with an empty trail, and
 * getFootsteps().next() yields the newest print.
 */
package dev.prinovik.tracking;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.config.TrackingMode;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FootstepsTrackerTest {
    private final FootstepsTracker tracker = FootstepsTracker.getInstance();
    private FootstepsConfig config;

    @BeforeAll
    static void defaults() throws Exception {
        Files.deleteIfExists(Path.of("config", "prinovik.json"));
    }

    @BeforeEach
    void emptyTrail() {
        tracker.clear();
        config = FootstepsConfig.getInstance();
    }

    private void step(double x, String dimension, boolean sprinting) {
        // y 64, z 0 and yaw 0 are fixed, so the gap between prints is the gap in x.
        tracker.recordCandidate(x, 64, 0, 0, dimension, sprinting, config);
    }

    @Test
    void spacesStepsBySprintFactorAndDimension() {
        step(0, "minecraft:overworld", false);
        step(0.79, "minecraft:overworld", false);
        assertEquals(1, tracker.getCount(), "closer than 0.8");
        step(0.81, "minecraft:overworld", false);
        // 2.0 − 0.81 = 1.19, under the 1.2 sprint spacing, so this print is dropped; 2.1 − 0.81 =
        // 1.29 is kept.
        step(2.0, "minecraft:overworld", true);
        assertEquals(2, tracker.getCount(), "closer than 1.2 while sprinting");
        step(2.1, "minecraft:overworld", true);
        assertEquals(3, tracker.getCount());
        // This print is at the same spot as the last one and is kept only because the dimension
        // changed.
        step(2.1, "minecraft:the_nether", false);
        assertEquals(4, tracker.getCount(), "a new dimension always takes the first print");
        assertEquals("minecraft:the_nether", tracker.getFootsteps().next().getDimension());
        // Toggling twice leaves the config enabled again for the later tests.
        config.toggle();
        step(10, "minecraft:the_nether", false);
        config.toggle();
        assertEquals(4, tracker.getCount(), "nothing is recorded while disabled");
    }

    @Test
    void expiresByAgeInTimeModeAndOldestFirstInStepsMode() throws Exception {
        config.setTrackingMode(TrackingMode.STEPS);
        config.setMaxSteps(2);
        for (int x = 0; x < 3; x++) {
            step(x, "minecraft:overworld", false);
        }
        // Expiry runs only on this call; with a cap of 2, the oldest print, at x 0, goes.
        tracker.removeExpiredFootsteps(config);
        assertEquals(2, tracker.getCount());
        assertEquals(2.0, tracker.getFootsteps().next().getX(), "the newest stays");

        config.setTrackingMode(TrackingMode.TIME);
        config.setMaxDurationSeconds(1);
        tracker.removeExpiredFootsteps(config);
        assertEquals(2, tracker.getCount());
        // 1.1 s passes the 1 s limit, so both remaining prints expire at once.
        Thread.sleep(1100);
        tracker.removeExpiredFootsteps(config);
        assertEquals(0, tracker.getCount());
    }
}

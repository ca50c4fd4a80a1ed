/*
 * Shared test cases drive the host with text lines and check printed output, the saved file, and
 * counts parsed from the status and render output. A subclass's start runs once and sets the
 * static host and its startup output; freshGame then resets the config file, the settings object,
 * the trail and the player before every test. number pulls the first integer group out of output,
 * and active and quads use it on status and render.
 */
package dev.prinovik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.example.ExampleHost;
import dev.prinovik.tracking.FootstepsTracker;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs, run through one loader's start in the example host. Each subclass starts its loader
 * once, in a JVM of its own; every test begins from default settings, no file and an empty trail.
 */
abstract class LoaderTest {
    /**
     * The same relative path as FootstepsConfig's file, so deleting it here removes the mod's
     * settings.
     */
    static final Path CONFIG = Path.of("config", "prinovik.json");
    static ExampleHost host;
    static String startOutput;

    static void start(String loader) throws Exception {
        // Deleted before the mod starts, so startup reads defaults.
        Files.deleteIfExists(CONFIG);
        host = ExampleHost.start(loader);
        // The empty line drains the startup lines, including the key listing the first test
        // checks.
        startOutput = String.join("\n", host.run(""));
    }

    @BeforeEach
    void freshGame() throws Exception {
        // The file is deleted before the instance is cleared, so the next getInstance finds no
        // file and starts from defaults.
        Files.deleteIfExists(CONFIG);
        Field instance = FootstepsConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        FootstepsTracker.getInstance().clear();
        // Puts the player back on the grass strip directly, without the host's ground search.
        Minecraft.getInstance().player.setPos(1.5, 64, 0.5);
        run("yaw 0", "sneak off", "sprint off", "air off", "water off", "dim minecraft:overworld");
    }

    static String run(String... lines) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            for (String printed : host.run(line)) {
                out.append(printed).append('\n');
            }
        }
        return out.toString();
    }

    static int number(String text, String regex) {
        // Only the first match counts; a missing match fails the test and shows the full text.
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(m.find(), () -> regex + " not in:\n" + text);
        return Integer.parseInt(m.group(1));
    }

    static int active() throws Exception {
        return number(run("/footsteps status"), "Active footsteps: (\\d+)");
    }

    static int quads() throws Exception {
        // Each call writes frame.png to the working directory.
        return number(run("render frame.png"), "frame: (\\d+) quads");
    }

    @Test
    void startsThroughItsOwnEntryAndRegistersKeyAndCommand() throws Exception {
        assertTrue(startOutput.contains("key: Toggle footsteps [Footsteps Trail]"), startOutput);
        assertTrue(run("/footsteps").contains("=== Footsteps Trail ==="));
    }

    @Test
    void toggleKeyFlipsSavesClearsAndTellsThePlayer() throws Exception {
        // Moves 3 blocks along x in six ticks.
        run("walk 0.5 0 6");
        assertEquals(3, active());
        assertTrue(run("key").contains("Footsteps disabled"));
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
        assertTrue(run("/footsteps status").contains("Status: Disabled"));
        assertEquals(0, active());
        run("walk 0.5 0 6");
        assertEquals(0, active());
        assertTrue(run("key").contains("Footsteps enabled"));
        run("walk 0.5 0 6");
        // The key's tick records one print and the walk adds three, so 4.
        assertEquals(4, active(), "the key's own tick records the first");
    }

    @Test
    void tracksStepsOnTheGroundOnly() throws Exception {
        // 16 moves of 0.25 cover 4 blocks.
        run("walk 0.25 0 16");
        assertEquals(4, active(), "one print per 0.8 blocks");
        run("sprint on", "walk 0.25 0 16", "sprint off");
        assertEquals(7, active(), "sprinting spaces prints 1.2 apart");
        run("water on", "walk 0.5 0 6", "water off", "air on", "walk 0.5 0 6");
        assertEquals(7, active(), "none in water or mid-air");
        run("/footsteps placement continuous", "walk 0.5 0 6");
        assertEquals(3, active(), "continuous places prints mid-air");
        run("air off", "sneak on", "walk 0.5 0 6");
        assertEquals(6, active(), "sneaking alone does not hide prints");
        run("/footsteps config stealth true", "walk 0.5 0 6");
        assertEquals(6, active(), "stealth hides prints while sneaking");
    }

    @Test
    void expiresByCount() throws Exception {
        // In steps mode with a limit of 2, only the latest two of six blocks' worth of prints
        // stay.
        run("/footsteps mode steps", "/footsteps config steps set 2", "walk 0.5 0 12");
        assertEquals(2, active());
    }

    @Test
    void drawsEachShapeOnlyInItsDimension() throws Exception {
        run("walk 0.5 0 6");
        // Per print: square 1 quad, circle 16, paw 5 × 16, cross 2.
        assertEquals(3, quads(), "square");
        run("/footsteps appearance shape circle");
        assertEquals(3 * 16, quads());
        run("/footsteps appearance shape paw");
        assertEquals(3 * 5 * 16, quads());
        run("/footsteps appearance shape cross");
        assertEquals(3 * 2, quads());
        // Prints made in the overworld are not drawn after switching dimension.
        run("dim minecraft:the_nether");
        assertEquals(0, quads());
        run("walk 0.5 0 2");
        assertEquals(2, quads(), "new prints are tagged with the new dimension");
    }

    @Test
    void drawsRealisticPrintsOnSoftGroundAndScuffsOnHard() throws Exception {
        run("/footsteps appearance realistic", "walk 0.5 0 6");
        // Walking from x 1.5 to 4.5 crosses into the sand strip at x 4, so one print lies on sand
        // and adds 7 grain quads.
        assertEquals(3 * 2 * 22 + 7, quads(), "rim and core of each print, grains of the one on sand");
        // x 24.2 lies in the stone strip, x 24..27.
        Minecraft.getInstance().player.setPos(24.2, 64, 0.5);
        run("/footsteps clear", "walk 0.5 0 6");
        assertEquals(0, quads(), "stone prints need scuffs");
        run("/footsteps config scuffs true");
        // Prints already recorded on stone are drawn once scuffs are on, without walking again.
        assertEquals(3 * 2 * 22, quads());
    }

    @Test
    void commandsChangeAndSaveEachSetting() throws Exception {
        assertTrue(run("/footsteps toggle").contains("Footsteps disabled"));
        assertTrue(run("/footsteps toggle").contains("Footsteps enabled"));
        assertTrue(run("/footsteps mode STEPS").contains("Tracking mode set to steps"));
        // legacy is accepted and reported as continuous.
        assertTrue(run("/footsteps placement legacy").contains("Placement set to continuous"));
        assertTrue(run("/footsteps placement ground_only").contains("Placement set to ground_only"));
        run("/footsteps config steps set 500", "/footsteps config time set 300", "/footsteps config rotation false",
                "/footsteps config alternating false", "/footsteps config stealth true", "/footsteps config scuffs true",
                "/footsteps appearance realistic false", "/footsteps appearance shape paw",
                "/footsteps appearance color grey", "/footsteps appearance size 2.0");
        String status = run("/footsteps status");
        for (String line : List.of("Mode: steps", "Placement: ground_only", "Max steps: 500", "Realistic: Disabled",
                "Shape: paw", "Color: 178, 178, 178", "Size: 2.0", "Rotation: false", "Alternating feet: false",
                "Stealth sneak: true", "Hard surface scuffs: true")) {
            assertTrue(status.contains(line), line + " not in:\n" + status);
        }
        assertTrue(run("/footsteps appearance shape realistic").contains("Realistic footprints enabled"));
        assertTrue(run("/footsteps appearance realistic").contains("Realistic footprints disabled"));
        String saved = Files.readString(CONFIG);
        assertTrue(saved.contains("\"maxDurationSeconds\": 300") && saved.contains("\"shape\": \"PAW\""), saved);
    }

    @Test
    void refusedInputLeavesSettingsAndFileUnchanged() throws Exception {
        run("/footsteps mode steps");
        byte[] saved = Files.readAllBytes(CONFIG);
        String status = run("/footsteps status");
        assertTrue(run("/footsteps mode fast").contains("Unknown mode"));
        assertTrue(run("/footsteps placement sky").contains("Unknown placement"));
        assertTrue(run("/footsteps appearance shape star").contains("Unknown shape"));
        assertTrue(run("/footsteps appearance color pink").contains("Unknown color"));
        assertTrue(run("/footsteps config time set 301").contains("[error] Integer must not be more than 300"));
        assertTrue(run("/footsteps config steps set 0").contains("[error] Integer must not be less than 1"));
        assertTrue(run("/footsteps appearance size 2.5").contains("[error] Float must not be more than 2.0"));
        assertTrue(run("/footsteps config rotation maybe").contains("[error]"));
        assertTrue(run("/footsteps jump").contains("[error] Unknown or incomplete command"));
        // The file is compared byte for byte, so any refused input that saved would fail here.
        assertArrayEquals(saved, Files.readAllBytes(CONFIG));
        assertEquals(status, run("/footsteps status"));
    }

    @Test
    void clearEmptiesTheTrailOnly() throws Exception {
        run("/footsteps appearance shape cross", "walk 0.5 0 6");
        assertTrue(run("/footsteps clear").contains("All footsteps cleared"));
        assertEquals(0, active());
        assertTrue(run("/footsteps status").contains("Shape: cross"));
    }

    @Test
    void suggestsModesPlacementsShapesAndColours() throws Exception {
        // Expected strings use the single-space join of CommandLine.complete, followed by the
        // newline that run adds.
        assertEquals("suggestions: steps time\n", run("complete /footsteps mode "));
        assertEquals("suggestions: continuous ground\n", run("complete /footsteps placement "));
        assertEquals("suggestions: circle cross paw square\n", run("complete /footsteps appearance shape "));
        assertEquals("suggestions: blue gray green red white yellow\n", run("complete /footsteps appearance color "));
    }
}

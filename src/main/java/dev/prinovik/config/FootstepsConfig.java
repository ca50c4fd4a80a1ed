/*
 * Holds the mod's settings as one lazily created object whose field names are the JSON keys Gson
 * reads and writes. getInstance loads the file once and keeps the result; setters and toggle
 * change only memory until save writes the whole object back. A missing key keeps its default,
 * because Gson builds the object through the private no-argument constructor and the field
 * initializers run.
 */
package dev.prinovik.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.prinovik.PrinoVik;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The mod's settings, one instance shared by every loader. They are stored as JSON in
 * config/prinovik.json under the game directory, read on first use and written by save().
 */
public class FootstepsConfig {
    /**
     * A relative path, so it is resolved against the process's working directory.
     */
    private static final Path FILE = Path.of("config", "prinovik.json");
    /**
     * Pretty printing writes each pair as "key": value with one space, the form the tests search
     * the file for.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first getInstance call; the tests set it back to null by reflection to force
     * a reload.
     */
    private static FootstepsConfig INSTANCE;

    private boolean enabled = true;
    private TrackingMode trackingMode = TrackingMode.TIME;
    private FootprintPlacementMode placementMode = FootprintPlacementMode.GROUND_ONLY;
    private int maxDurationSeconds = 30;
    private int maxSteps = 50;
    private float colorR = 1.0f;
    private float colorG = 1.0f;
    private float colorB = 1.0f;
    private float markerSize = 0.25f;
    private float maxOpacity = 0.8f;
    private double maxRenderDistance = 48.0;
    private double minDistanceForStep = 0.8;
    private double alternatingFootOffset = 0.15;
    private FootstepShape shape = FootstepShape.SQUARE;
    private boolean realistic = false;
    private boolean enableRotation = true;
    private boolean enableAlternatingFeet = true;
    private boolean stealthSneak = false;
    private boolean hardSurfaceScuffs = false;

    private FootstepsConfig() {
    }

    /** Loads the file on first use; a missing or unreadable file leaves the defaults. */
    public static FootstepsConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    /**
     * Only a regular file is read. An empty file makes fromJson return null and falls back to
     * defaults; read or parse errors are logged and also give defaults. Nothing is written back
     * here.
     */
    private static FootstepsConfig load() {
        if (Files.isRegularFile(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                FootstepsConfig loaded = GSON.fromJson(reader, FootstepsConfig.class);
                if (loaded != null) {
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                PrinoVik.LOGGER.warning("Could not read " + FILE + ", using defaults: " + e.getMessage());
            }
        }
        return new FootstepsConfig();
    }

    public void save() {
        try {
            // Creates the config directory before writing; any IOException is logged rather than
            // thrown, so the caller never learns that the write failed.
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            PrinoVik.LOGGER.warning("Could not write " + FILE + ": " + e.getMessage());
        }
    }

    public void toggle() {
        // Flips the flag in memory only; a caller that wants it kept must call save.
        enabled = !enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TrackingMode getTrackingMode() {
        return trackingMode;
    }

    public void setTrackingMode(TrackingMode trackingMode) {
        this.trackingMode = trackingMode;
    }

    public FootprintPlacementMode getPlacementMode() {
        return placementMode;
    }

    public void setPlacementMode(FootprintPlacementMode placementMode) {
        this.placementMode = placementMode;
    }

    public int getMaxDurationSeconds() {
        return maxDurationSeconds;
    }

    public void setMaxDurationSeconds(int maxDurationSeconds) {
        this.maxDurationSeconds = maxDurationSeconds;
    }

    public int getMaxSteps() {
        return maxSteps;
    }

    public void setMaxSteps(int maxSteps) {
        this.maxSteps = maxSteps;
    }

    /** Channels in 0..1. */
    public float getColorR() {
        return colorR;
    }

    public float getColorG() {
        return colorG;
    }

    public float getColorB() {
        return colorB;
    }

    /**
     * Stores the values as given, with no range check.
     */
    public void setColor(float r, float g, float b) {
        this.colorR = r;
        this.colorG = g;
        this.colorB = b;
    }

    /** Half the width of a marker, in blocks. */
    public float getMarkerSize() {
        return markerSize;
    }

    public void setMarkerSize(float markerSize) {
        this.markerSize = markerSize;
    }

    public float getMaxOpacity() {
        return maxOpacity;
    }

    /** How far realistic prints are drawn from the camera, in blocks. */
    public double getMaxRenderDistance() {
        return maxRenderDistance;
    }

    public double getMinDistanceForStep() {
        return minDistanceForStep;
    }

    /** Sideways shift of each foot when alternating feet is on, in blocks. */
    public double getAlternatingFootOffset() {
        return alternatingFootOffset;
    }

    public FootstepShape getShape() {
        return shape;
    }

    public void setShape(FootstepShape shape) {
        this.shape = shape;
    }

    public boolean isRealistic() {
        return realistic;
    }

    public void setRealistic(boolean realistic) {
        this.realistic = realistic;
    }

    public boolean isEnableRotation() {
        return enableRotation;
    }

    public void setEnableRotation(boolean enableRotation) {
        this.enableRotation = enableRotation;
    }

    public boolean isEnableAlternatingFeet() {
        return enableAlternatingFeet;
    }

    public void setEnableAlternatingFeet(boolean enableAlternatingFeet) {
        this.enableAlternatingFeet = enableAlternatingFeet;
    }

    public boolean isStealthSneak() {
        return stealthSneak;
    }

    public void setStealthSneak(boolean stealthSneak) {
        this.stealthSneak = stealthSneak;
    }

    public boolean isHardSurfaceScuffs() {
        return hardSurfaceScuffs;
    }

    public void setHardSurfaceScuffs(boolean hardSurfaceScuffs) {
        this.hardSurfaceScuffs = hardSurfaceScuffs;
    }
}

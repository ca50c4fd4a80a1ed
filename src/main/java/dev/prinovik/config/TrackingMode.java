package dev.prinovik.config;

/**
 * How footsteps are recorded: by time or by steps.
 */
public enum TrackingMode {
    /**
     * TIME spaces footsteps by elapsed time; STEPS by steps taken.
     */
    TIME,
    STEPS
}

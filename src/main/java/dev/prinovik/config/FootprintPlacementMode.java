package dev.prinovik.config;

/**
 * Controls how footsteps are placed along the player's trail.
 */
public enum FootprintPlacementMode {
    /** Footsteps are only recorded while the player stands on a surface. */
    GROUND_ONLY,
    /** Footsteps are also recorded off the ground, at the player's own position. */
    CONTINUOUS
}

/*
 * Five named footstep shape options, with no behaviour attached here.
 */
package dev.prinovik.config;

public enum FootstepShape {
    REALISTIC,
    SQUARE,
    CIRCLE,
    PAW,
    CROSS
}

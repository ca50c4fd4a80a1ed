/*
 * Holds the mod identifier and a logger named after it.
 */
package dev.prinovik;

import java.util.logging.Logger;

public final class PrinoVik {
    public static final String MOD_ID = "prinovik";
    public static final Logger LOGGER = Logger.getLogger(MOD_ID);

    private PrinoVik() {}
}

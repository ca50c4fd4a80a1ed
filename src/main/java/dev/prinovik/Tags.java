/*
 * Holds one public version string constant in a non-instantiable class.
 */
package dev.prinovik;

public class Tags {

    /**
     * The private constructor blocks instances from outside, so callers use only the static field.
     */
    private Tags() {}

    public static final String TAG_VERSION = "1.3.0";

}

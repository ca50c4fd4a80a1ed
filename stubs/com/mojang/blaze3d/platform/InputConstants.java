// Stand-in for Minecraft (not served by Maven Central): key codes and kinds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 66;

    public enum Type { KEYSYM }

    private InputConstants() {}
}

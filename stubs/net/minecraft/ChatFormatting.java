// Stand-in for Minecraft (not served by Maven Central): chat colours; the host prints plain text.
package net.minecraft;

public enum ChatFormatting { GREEN, RED, AQUA, GOLD, YELLOW }

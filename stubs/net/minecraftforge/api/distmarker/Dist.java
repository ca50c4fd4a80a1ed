// Stand-in for Forge (not served by Maven Central): which side a program is.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }

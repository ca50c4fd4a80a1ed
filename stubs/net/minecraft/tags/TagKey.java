// Stand-in for Minecraft (not served by Maven Central): a named set of blocks.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}

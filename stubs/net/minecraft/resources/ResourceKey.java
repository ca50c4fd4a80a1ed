// Stand-in for Minecraft (not served by Maven Central): a registry key, here a dimension's.
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {
    public Identifier m_135782_() {
        return identifier;
    }
}

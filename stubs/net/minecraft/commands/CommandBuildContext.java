// Stand-in for Minecraft (not served by Maven Central): the registries that command arguments may look up; the mod reads none.
package net.minecraft.commands;

public class CommandBuildContext {
}

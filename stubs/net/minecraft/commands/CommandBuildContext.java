// Stand-in for Minecraft's CommandBuildContext (the registry access); the mod does not read it.
package net.minecraft.commands;

public final class CommandBuildContext {
}

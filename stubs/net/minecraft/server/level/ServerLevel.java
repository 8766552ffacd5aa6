// Stand-in for Minecraft's ServerLevel: only the way back to the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;

public record ServerLevel(MinecraftServer server) {
    public MinecraftServer getServer() {
        return server;
    }
}

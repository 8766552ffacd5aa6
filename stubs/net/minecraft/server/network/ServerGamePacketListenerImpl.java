// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Tells the player why, and takes them off the server. */
    public void disconnect(Component reason) {
        MinecraftServer server = player.level().getServer();
        server.send(player.getGameProfile().name(), "Disconnected: " + reason.getString());
        server.getPlayerList().remove(player);
    }
}

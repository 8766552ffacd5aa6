// Stand-in for Minecraft's ServerPlayer: a player on the stand-in server, messaged on its console.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer {
    public final ServerGamePacketListenerImpl connection;
    private final ServerLevel level;
    private final GameProfile gameProfile;

    public ServerPlayer(ServerLevel level, GameProfile gameProfile) {
        this.level = level;
        this.gameProfile = gameProfile;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public UUID getUUID() {
        return gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public ServerLevel level() {
        return level;
    }

    /**
     * Prints the text tagged with the player's name, rather than sending a packet to a client.
     */
    public void sendSystemMessage(Component message) {
        level.getServer().send(gameProfile.name(), message.getString());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level.getServer(), this);
    }
}

// Stand-in for Minecraft's PlayerList: online players, operators and banned names.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Set<String> banned = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** The online player of that name; one not online joins, unless banned (then null). */
    public ServerPlayer join(String name) {
        ServerPlayer player = players.get(name);
        if (player == null) {
            if (banned.contains(name)) {
                server.print(name + " was refused: banned from this server");
                return null;
            }
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            player = new ServerPlayer(server.overworld(), new GameProfile(id, name));
            players.put(name, player);
            server.print(name + " joined the game");
        }
        return player;
    }

    public void remove(ServerPlayer player) {
        players.remove(player.getGameProfile().name());
        server.print(player.getGameProfile().name() + " left the game");
    }

    /**
     * Matches by name alone, whereas Minecraft's op list is keyed by the player's id.
     */
    public boolean isOp(NameAndId player) {
        return ops.contains(player.name());
    }

    public void op(String name) {
        ops.add(name);
    }

    public void ban(String name) {
        banned.add(name);
    }
}

// Stand-in for the Minecraft dedicated server and its start, with the Fabric loader's part of
// loading mods. It runs console lines and prints what it sends to players and the console.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Enumeration;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private static final String CONSOLE_SYNTAX = "Type /<command>, <player> <text> or <player> /<command>";
    private final PrintStream out;
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld = new ServerLevel(this);

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(System.out);
        server.start();
        server.print("Done. " + CONSOLE_SYNTAX + "; end the input to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handleConsoleLine(line.strip());
        }
    }

    /** Runs each fabric.mod.json's `main` entrypoints, as the loader does, then registers commands. */
    public void start() throws Exception {
        Enumeration<URL> mods = MinecraftServer.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (InputStreamReader reader = new InputStreamReader(mods.nextElement().openStream(), "UTF-8")) {
                for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                        .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    // Each entry is read as a bare class name and built with its no-argument
                    // constructor; the Fabric loader also accepts object entries with an adapter,
                    // on which getAsString throws here.
                    Class<?> type = Class.forName(entrypoint.getAsString());
                    ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        }
        CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(),
                Commands.CommandSelection.DEDICATED);
    }

    /** `/<command>` runs as the console; `<player> <text>` is chat; `<player> /<command>` a player's command. */
    public void handleConsoleLine(String line) {
        int space = line.indexOf(' ');
        if (line.startsWith("/")) {
            commands.performPrefixedCommand(createCommandSourceStack(), line);
            return;
        }
        if (space < 1) {
            print(CONSOLE_SYNTAX);
            return;
        }
        String name = line.substring(0, space);
        String text = line.substring(space + 1);
        ServerPlayer player = playerList.join(name);
        if (player != null && text.startsWith("/")) {
            commands.performPrefixedCommand(player.createCommandSourceStack(), text);
        } else if (player != null && ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(
                new PlayerChatMessage(Component.literal(text)), player, new ChatType.Bound(Component.literal(name)))) {
            // Only prints the line, whereas Minecraft sends the chat message to every player.
            print("<" + name + "> " + text);
        }
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Prints what the server sends, with who receives it. */
    public void send(String recipient, String text) {
        print("[to " + recipient + "] " + text);
    }

    public void print(String line) {
        out.println(line);
    }
}

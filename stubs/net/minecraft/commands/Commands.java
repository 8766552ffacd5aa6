// Stand-in for Minecraft's Commands: the dispatcher, plus the server's own `op` and `ban`.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** `op` and `ban` are carried out here for the console and operators; failures go to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        String[] words = input.split(" ", 3);
        PlayerList players = source.getServer().getPlayerList();
        ServerPlayer player = source.getPlayer();
        boolean operator = player == null || players.isOp(new NameAndId(player.getGameProfile()));
        try {
            // Any operator may use op or ban here, whereas Minecraft requires permission level 3
            // for both.
            if (operator && words.length > 1 && words[0].equals("op")) {
                players.op(words[1]);
                source.sendSuccess(() -> Component.literal("Made " + words[1] + " a server operator"), true);
            } else if (operator && words.length > 1 && words[0].equals("ban")) {
                String reason = words.length > 2 ? words[2] : "Banned by an operator.";
                // Only records the name; Minecraft's ban also disconnects a banned player who is
                // online.
                players.ban(words[1]);
                source.sendSuccess(() -> Component.literal("Banned " + words[1] + ": " + reason), true);
            } else {
                dispatcher.execute(input, source);
            }
        } catch (CommandSyntaxException e) {
            source.sendSystemMessage(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendSystemMessage(Component.literal("An unexpected error occurred: " + e));
        }
    }

    /**
     * Only DEDICATED here; Minecraft's enum also has ALL and INTEGRATED.
     */
    public enum CommandSelection {
        DEDICATED
    }
}

/*
 * Registers an operator-only command tree whose literal names are read from the config when the
 * registration callback runs. Because of this, a reload changes thresholds and words but not the
 * command names. The bare base command prints usage, and the subcommand reloads the config.
 */
package profanity.filter;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public class CommandHandler {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

            ProfanityConfig config = ProfanityConfig.getInstance();
            String baseCommand = config.getBaseCommand();
            String reloadSub = config.getReloadSubcommand();

            dispatcher.register(Commands.literal(baseCommand)
                    .requires(source -> {

                        // Only player sources are checked for operator status; the console and
                        // other non-player sources always pass.
                        ServerPlayer player = source.getPlayer();
                        if (player != null) {
                            return source.getServer().getPlayerList().isOp(new NameAndId(player.getGameProfile()));
                        }

                        return true;
                    })
                    .then(Commands.literal(reloadSub)
                            .executes(context -> {
                                ProfanityConfig.reload();
                                // The true flag lets the reload notice reach other operators and
                                // the log, unlike the usage text.
                                context.getSource().sendSuccess(() -> Component.literal("§a[ProfanityFilter] §7Configuration reloaded."), true);
                                return 1;
                            })
                    )
                    .executes(context -> {
                        context.getSource().sendSuccess(() -> Component.literal("§cUsage: /" + baseCommand + " " + reloadSub), false);
                        return 1;
                    })
            );
        });
    }
}

/*
 * Blocks chat messages whose plain text the normalization engine flags, counts each sender's
 * flagged messages, and escalates from a warning to a kick to a ban. register hooks the single
 * instance into Fabric's allow-chat event, and returning false from allowChatMessage cancels the
 * message. Counts live only in a static map keyed by player UUID and are never reset here, so they
 * carry over across kicks until the server stops.
 */
package profanity.filter;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.UUID;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ChatHandler implements ServerMessageEvents.AllowChatMessage {
    private static final Object2IntOpenHashMap<UUID> VIOLATIONS = new Object2IntOpenHashMap<>();
    private static final ChatHandler INSTANCE = new ChatHandler();

    private ChatHandler() {}

    public static void register() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register(INSTANCE);
    }

    @Override
    public boolean allowChatMessage(PlayerChatMessage message, ServerPlayer sender, ChatType.Bound boundChatType) {
        String content = message.decoratedContent().getString();

        if (NormalizationEngine.containsProfanity(content)) {

            UUID uuid = sender.getUUID();
            // addTo returns the previous count (0 for a UUID not yet seen) and stores the
            // incremented one, so adding 1 gives the count including this message.
            int violations = VIOLATIONS.addTo(uuid, 1) + 1;

            ProfanityConfig config = ProfanityConfig.getInstance();
            String name = sender.getGameProfile().name();

            // Thresholds are read on every message, so a reload takes effect at once. The ban
            // check runs first: with the defaults 3 and 10, count 3 kicks, counts 4 to 9 are only
            // blocked, and 10 or more bans.
            if (violations >= config.getBanThreshold()) {
                banPlayer(sender, name);
                return false;
            }

            if (violations == config.getKickThreshold()) {
                kickPlayer(sender, name);
                return false;
            }

            sender.sendSystemMessage(Component.literal("§c[ProfanityFilter] §7Your message was blocked. Violation §e" + violations + "§7/§e" + config.getKickThreshold() + "§7."));
            return false;
        }
        return true;
    }

    private void kickPlayer(ServerPlayer player, String name) {
        player.connection.disconnect(Component.literal("§cKicked: Excessive profanity."));
        ProfanityFilter.LOGGER.info("Kicked {} for profanity", name);
    }

    private void banPlayer(ServerPlayer player, String name) {
        player.connection.disconnect(Component.literal("§cBanned: Excessive profanity."));

        MinecraftServer server = player.level().getServer();
        if (server != null) {
            server.getCommands().performPrefixedCommand(
                    server.createCommandSourceStack(),
                    "ban " + name + " Permanent ban: Excessive profanity."
            );
        }
        ProfanityFilter.LOGGER.info("Banned {} for profanity", name);
    }
}

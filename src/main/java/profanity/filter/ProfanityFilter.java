/*
 * Mod entry point that loads the config eagerly, creating the file on first start, before
 * registering the chat and command handlers; id builds identifiers in this mod's namespace.
 */
package profanity.filter;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfanityFilter implements ModInitializer {
	public static final String MOD_ID = "profanity-filter";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Load configuration on startup
		ProfanityConfig.getInstance();
		LOGGER.info("ProfanityFilter initialized");

		// Register handlers
		ChatHandler.register();
		CommandHandler.register();
	}

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}

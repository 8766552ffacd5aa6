/*
 * Checks that starting the mod writes a default config with the listed thresholds, normalization
 * setting and command names, and that it registers both the chat gate and /apf.
 */
package profanity.filter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartupTest {

    @Test
    void loadingTheModCreatesDefaultConfigAndRegistersChatGateAndCommand() throws Exception {
        // The config is read after the run because the server started when TestServer loaded, and
        // that start deleted any old file.
        String out = TestServer.run("Starter fuck", "/apf");
        String config = Files.readString(TestServer.CONFIG);
        for (String entry : List.of("\"kick_threshold\": 3", "\"ban_threshold\": 10", "\"normalization_level\": \"AGGRESSIVE\"",
                "\"enable_leetspeak\": true", "\"base_filter_command\": \"apf\"", "\"sub_reload\": \"reload\"")) {
            assertTrue(config.contains(entry), entry);
        }
        assertTrue(out.contains("[to Starter] §c[ProfanityFilter] §7Your message was blocked."), out);
        assertTrue(out.contains("[to Server] §cUsage: /apf reload"), out);
    }
}

/*
 * Checks /apf through the test server: it prints usage for the console and refuses non-operators,
 * and a reload picks up edits to the config file or falls back to defaults when the file is
 * broken. The tests rewrite the config file that all test classes share, so the cleanup step puts
 * the defaults back.
 */
package profanity.filter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommandTest {

    @AfterEach
    void restoreDefaults() throws Exception {
        Files.deleteIfExists(TestServer.CONFIG);
        // With the file deleted, this reload is expected to bring back the default words and
        // thresholds for the next test.
        TestServer.run("/apf reload");
    }

    @Test
    void apfGivesUsageAndReloadPicksUpEditsForConsoleAndOperatorsOnly() throws Exception {
        String out = TestServer.run("/apf", "Nemo /apf reload");
        assertTrue(out.contains("[to Server] §cUsage: /apf reload"), out);
        assertTrue(out.contains("[to Nemo] Unknown or incomplete command: apf reload"), out);

        String config = Files.readString(TestServer.CONFIG);
        // Swaps "bitch" for "zonk" in the word list and lowers the kick threshold to 2, so after
        // the reload "zonk" gets violation 1/2 and "bitch" is let through.
        Files.writeString(TestServer.CONFIG, config.replace("\"bitch\"", "\"zonk\"").replace("\"kick_threshold\": 3", "\"kick_threshold\": 2"));
        // Nemo is not an operator at first, so his reload is refused; after "/op Nemo" the same
        // command succeeds.
        out = TestServer.run("/apf reload", "Nemo zonk", "Nemo bitch", "/op Nemo", "Nemo /apf reload");
        assertTrue(out.contains("[to Server] §a[ProfanityFilter] §7Configuration reloaded."), out);
        assertTrue(out.contains("[to Nemo] §c[ProfanityFilter] §7Your message was blocked. Violation §e1§7/§e2§7."), out);
        assertTrue(out.contains("<Nemo> bitch"), out);
        assertTrue(out.contains("[to Nemo] §a[ProfanityFilter] §7Configuration reloaded."), out);
    }

    @Test
    void reloadFromABrokenEmptyOrPartialFileKeepsFilteringWithDefaults() throws Exception {
        // Truncated JSON, an empty file, and valid JSON that has no settings.
        for (String file : new String[] {"{ \"settings\": { \"kick_threshold\": ", "", "{ \"commands\": {} }"}) {
            Files.writeString(TestServer.CONFIG, file);
            String out = TestServer.run("/apf reload", "Bruno fuck");
            assertTrue(out.contains("[to Server] §a[ProfanityFilter] §7Configuration reloaded."), out);
            // Any message to Bruno shows that "fuck" is still blocked after the reload.
            assertTrue(out.contains("[to Bruno] "), out);
        }
    }
}

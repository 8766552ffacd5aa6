/*
 * Drives chat lines through the shared test server and checks that each player gets warnings, then
 * a kick at the third violation, then a ban at the tenth. It also calls NormalizationEngine
 * directly to pin down leetspeak decoding, whitespace stripping at each level, and exclusions. The
 * violation counts carry over from one run call to the next, so the three runs in the first test
 * depend on their order.
 */
package profanity.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChatModerationTest {

    @BeforeAll
    static void startServer() {
        // A call with no lines loads TestServer, whose static block deletes the config and starts
        // the server before any test here runs.
        TestServer.run();
    }

    /**
     * Builds the warning text for a given violation count, with the kick threshold fixed at 3.
     */
    private static String warning(int violation) {
        return "§7Your message was blocked. Violation §e" + violation + "§7/§e3§7.";
    }

    @Test
    void warnsThenKicksAtThreeThenBansAtTenPerPlayer() {
        // "hello everyone" passes, the next two lines are violations 1 and 2, and "f u.c-k" is the
        // third, which leads to the kick.
        String out = TestServer.run("Mallory hello everyone", "Mallory b1tch", "Mallory kurw@", "Mallory f u.c-k");
        assertTrue(out.contains("<Mallory> hello everyone"), out);
        assertTrue(out.contains(warning(1)) && out.contains(warning(2)), out);
        assertTrue(out.contains("[to Mallory] Disconnected: §cKicked: Excessive profanity."), out);

        // The kick took Mallory off the player list, so Mallory joins again, and the six lines are
        // violations 4 to 9: the kick does not reset the count.
        out = TestServer.run("Mallory fuck", "Mallory fuck", "Mallory fuck", "Mallory fuck", "Mallory fuck", "Mallory fuck");
        assertTrue(out.startsWith("Mallory joined the game"), out);
        assertTrue(out.contains(warning(4)) && out.contains(warning(9)), out);

        // Violation 10 bans Mallory, the next line is refused at join, and Eve's count is her own
        // and starts at 1.
        out = TestServer.run("Mallory fuck", "Mallory hello", "Eve fuck");
        assertTrue(out.contains("[to Mallory] Disconnected: §cBanned: Excessive profanity."), out);
        assertTrue(out.contains("[to Server] Banned Mallory: Permanent ban: Excessive profanity."), out);
        assertTrue(out.contains("Mallory was refused"), out);
        assertTrue(out.contains("[to Eve] §c[ProfanityFilter] " + warning(1)), out);
    }

    @Test
    void leetspeakIsDecodedOnlyWhenEnabled() {
        assertEquals("bitch kurwa", NormalizationEngine.normalize("B1tch kurw@", "BASIC", true));
        // With leetspeak off, the digit stays and "@" is dropped rather than read as a letter.
        assertEquals("b1tch kurw", NormalizationEngine.normalize("B1tch kurw@", "BASIC", false));
    }

    @Test
    void onlyAggressiveStripsWhitespace() {
        assertEquals("fuck", NormalizationEngine.normalize("f u.c-k", "AGGRESSIVE", false));
        // BASIC drops the punctuation but keeps the space, so the word does not match.
        assertEquals("f uck", NormalizationEngine.normalize("f u.c-k", "BASIC", false));
    }

    @Test
    void anExclusionAnywhereInTheMessageLetsItThrough() {
        assertTrue(NormalizationEngine.containsProfanity("what the fuck"));
        // Both passing lines hold "craft", even as part of "minecraft" in a different word from
        // the profanity.
        assertFalse(NormalizationEngine.containsProfanity("fuck this craft"));
        assertFalse(NormalizationEngine.containsProfanity("minecraft is fuck"));
    }

    @Test
    void entriesWithDigitsOrAccentsMatchAsNormalized() {
        assertTrue(NormalizationEngine.containsProfanity("shit"));
        assertTrue(NormalizationEngine.containsProfanity("gówniarz"));
    }
}

/*
 * Decides whether chat text is profane by normalizing it and searching it for configured
 * substrings. normalize lowercases, optionally maps leetspeak symbols to letters, then strips
 * characters according to the level. The config runs its dictionaries through the same method, so
 * both sides are compared in one form. containsProfanity reads the current config on each call.
 */
package profanity.filter;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.HashMap;
import java.util.Map;

public class NormalizationEngine {

    /**
     * Keys are looked up after lowercasing, so only digits and symbols need entries; '6' and '9'
     * both decode to g.
     */
    private static final Map<Character, String> LEET_MAP = new HashMap<>();

    static {
        LEET_MAP.put('0', "o");
        LEET_MAP.put('1', "i");
        LEET_MAP.put('2', "z");
        LEET_MAP.put('3', "e");
        LEET_MAP.put('4', "a");
        LEET_MAP.put('5', "s");
        LEET_MAP.put('6', "g");
        LEET_MAP.put('7', "t");
        LEET_MAP.put('8', "b");
        LEET_MAP.put('9', "g");
        LEET_MAP.put('@', "a");
        LEET_MAP.put('$', "s");
        LEET_MAP.put('!', "i");
        LEET_MAP.put('|', "i");
        LEET_MAP.put('#', "h");
        LEET_MAP.put('+', "t");
    }

    public static boolean containsProfanity(String message) {

        ProfanityConfig config = ProfanityConfig.getInstance();
        String normalized = normalize(message,
                config.getNormalizationLevel(),
                config.isLeetspeakEnabled());

        ObjectOpenHashSet<String> wordSet = config.getWordSet();
        ObjectOpenHashSet<String> exclusionSet = config.getExclusionSet();

        if (wordSet == null || exclusionSet == null) return false;

        // Matching is plain substring search, and any exclusion found anywhere in the message
        // clears a hit. For example, under AGGRESSIVE, "Sh!t craft" becomes "shitcraft", which
        // contains "shit" (from "sh1t") but also the excluded "craft", so the message is allowed.
        for (String swear : wordSet) {
            if (normalized.contains(swear)) {

                boolean isExcluded = false;
                for (String exclusion : exclusionSet) {
                    if (normalized.contains(exclusion)) {
                        isExcluded = true;
                        break;
                    }
                }

                if (!isExcluded) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String normalize(String input, String level, boolean leetspeak) {

        String s = input.toLowerCase();

        // Decode leetspeak first so symbols such as '@' and '$' are mapped instead of stripped
        if (leetspeak) {
            s = decodeLeet(s);
        }

        if ("AGGRESSIVE".equals(level)) {
            // Only ASCII letters and digits survive. Dictionary entries are normalized the same way
            // before they are matched against this output.
            s = s.replaceAll("[^a-zA-Z0-9]", "");
        } else {
            // Whitespace is kept here, so letters spaced apart are not joined and a word split by
            // spaces does not match.
            s = s.replaceAll("[^a-zA-Z0-9\\s]", "");
        }

        return s;
    }

    private static String decodeLeet(String input) {
        StringBuilder sb = new StringBuilder();

        for (char c : input.toCharArray()) {
            String replacement = LEET_MAP.get(c);
            if (replacement != null) {
                sb.append(replacement);
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }
}

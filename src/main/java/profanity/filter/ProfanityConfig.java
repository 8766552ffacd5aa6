/*
 * Loads, holds and writes the JSON settings: command names, kick and ban thresholds, normalization
 * options, and the word and exclusion lists. load reads the file into a new static instance, then
 * buildSets normalizes both lists into hash sets for the engine. getInstance loads lazily, and
 * reload swaps the instance that later callers see. Gson builds each object through createDefault,
 * so the JSON only overrides what it names, and the transient sets are neither read nor written.
 */
package profanity.filter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ProfanityConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting()
            .registerTypeAdapter(ProfanityConfig.class, (InstanceCreator<ProfanityConfig>) type -> createDefault()).create();
    /**
     * Replaced wholesale by each load; callers that call getInstance on every use, as the chat
     * handler does, pick up a reload immediately.
     */
    private static ProfanityConfig INSTANCE;
    /**
     * save relies on this being set, which holds because INSTANCE is only ever assigned inside
     * load, after the path is resolved.
     */
    private static Path configPath;

    @SerializedName("commands")
    private Commands commands;

    @SerializedName("settings")
    private Settings settings;

    @SerializedName("dictionaries")
    private Dictionaries dictionaries;

    private transient ObjectOpenHashSet<String> wordSet;
    private transient ObjectOpenHashSet<String> exclusionSet;

    public static ProfanityConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    /**
     * Assigns INSTANCE as a side effect as well as returning it, so calling load directly also
     * replaces the shared instance.
     */
    public static ProfanityConfig load() {
        configPath = FabricLoader.getInstance().getConfigDir().resolve("profanity_filter.json");

        // A missing file is created from the defaults. On a read or parse failure, or an empty
        // file, the defaults are used in memory and the existing file is left untouched.
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath)) {
                // Sections absent from the JSON keep their defaults. Keys absent inside a section
                // leave their fields null, or 0 and false for primitives.
                INSTANCE = GSON.fromJson(reader, ProfanityConfig.class);
                // Gson returns null for an empty file rather than throwing, so this routes that
                // case into the same fallback as a parse error.
                if (INSTANCE == null) throw new JsonParseException("Empty config file");
            } catch (IOException | JsonParseException e) {
                ProfanityFilter.LOGGER.error("Failed to load config", e);
                INSTANCE = createDefault();
            }
        } else {
            INSTANCE = createDefault();
            // Writes the freshly built defaults, so the new file lists every option for editing.
            save();
        }

        if (INSTANCE != null) {
            // If a dictionary list is missing, buildSets throws out of load with INSTANCE already
            // assigned but its sets null, which containsProfanity treats as no match.
            INSTANCE.buildSets();
        }
        return INSTANCE;
    }

    public static void reload() {
        load();
        ProfanityFilter.LOGGER.info("Configuration reloaded");
    }

    public static void save() {
        // Nothing is written before a load has produced an instance.
        if (INSTANCE == null) return;
        try (Writer writer = Files.newBufferedWriter(configPath)) {
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) {
            ProfanityFilter.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Also serves as Gson's starting object for every parse, so these values are what a file that
     * omits a section falls back to.
     */
    private static ProfanityConfig createDefault() {
        ProfanityConfig config = new ProfanityConfig();
        config.commands = new Commands();
        config.settings = new Settings();
        config.dictionaries = new Dictionaries();

        config.commands.baseFilterCommand = "apf";
        config.commands.subReload = "reload";

        config.settings.kickThreshold = 3;
        config.settings.banThreshold = 10;
        config.settings.normalizationLevel = "AGGRESSIVE";
        config.settings.enableLeetspeak = true;

        // Variants collapse after normalization: "jeb@c" and "jebac" both become "jebac", "kurw4"
        // becomes "kurwa", and under AGGRESSIVE "p_i_e_r_d_o_l" becomes "pierdol".
        config.dictionaries.blacklistedWords = new ObjectArrayList<>(List.of(
                "chuj", "chvj", "choj", "ch0j", "cxuj", "huj", "hvj", "h0j", "chuja", "chujem", "chuju", "chuje",
                "kurwa", "kvrwa", "kurw4", "k0rwa", "kurfa", "kvrw4", "kurwiszcza", "kurwica", "kurwy", "kurwom",
                "jebac", "j3bac", "yebac", "iebac", "jeb4c", "jeb@c", "jebie", "jebal", "jebani", "jebany", "podjebac",
                "pierdol", "p1erdol", "pyerdol", "p_i_e_r_d_o_l", "pierdole", "pierdoli", "spierdolina", "spierdalaj",
                "suka", "svka", "sukinsyn",
                "bitch", "fuck", "sh1t", "asshole", "whore", "cunt", "pussy",
                "nigger", "nigga", "n1gger", "n1gg4", "n1g4",
                "czarnuch", "czarnvch", "cwel", "cw3l", "cwele", "cwelu", "pedal", "p3dal", "p3d@l", "pedaly", "pedale",
                "kutas", "kvtas", "k0t4s", "kutafon", "fiut", "f1ut", "ciota", "c10t4", "dziwka", "dz1wk4", "szmata", "szm4t4", "suszmata", "debil", "d3b1l", "idiota", "1d10t4", "kretyn", "kr3tyn",
                "zjeb", "z_j_e_b", "zjeby", "bando", "gowno", "g0wn0", "gówniarz", "sraka", "sr4k4", "srac", "pizda", "p1zd4", "pizdu", "pizdzie"
        ));
        // Any of these appearing anywhere in a normalized message cancels every word match in it.
        config.dictionaries.exclusions = new ObjectArrayList<>(List.of("tnt", "spear", "raid", "mace", "faction", "craft"));

        return config;
    }

    /**
     * Requires dictionaries and both lists to be non-null. Duplicate entries collapse into a
     * single set element. Entries are normalized as chat is, so digits, symbols and accents in
     * them can match.
     */
    private void buildSets() {
        this.wordSet = new ObjectOpenHashSet<>();
        this.exclusionSet = new ObjectOpenHashSet<>();
        dictionaries.blacklistedWords.forEach(word -> wordSet.add(NormalizationEngine.normalize(word, getNormalizationLevel(), isLeetspeakEnabled())));
        dictionaries.exclusions.forEach(word -> exclusionSet.add(NormalizationEngine.normalize(word, getNormalizationLevel(), isLeetspeakEnabled())));
    }

    /**
     * Each getter dereferences its section, so a section given as null in the JSON raises
     * NullPointerException here rather than falling back.
     */
    public String getBaseCommand() { return commands.baseFilterCommand; }
    public String getReloadSubcommand() { return commands.subReload; }
    public int getKickThreshold() { return settings.kickThreshold; }
    public int getBanThreshold() { return settings.banThreshold; }
    public String getNormalizationLevel() { return settings.normalizationLevel; }
    public boolean isLeetspeakEnabled() { return settings.enableLeetspeak; }
    public ObjectArrayList<String> getBlacklistedWords() { return dictionaries.blacklistedWords; }
    public ObjectArrayList<String> getExclusions() { return dictionaries.exclusions; }
    public ObjectOpenHashSet<String> getWordSet() { return wordSet; }
    public ObjectOpenHashSet<String> getExclusionSet() { return exclusionSet; }

    private static class Commands {
        @SerializedName("base_filter_command") String baseFilterCommand;
        @SerializedName("sub_reload") String subReload;
    }

    private static class Settings {
        /**
         * Absent keys read as 0; a ban_threshold of 0 means the first flagged message already
         * reaches the ban check.
         */
        @SerializedName("kick_threshold") int kickThreshold;
        @SerializedName("ban_threshold") int banThreshold;
        /**
         * Any value other than exactly "AGGRESSIVE", including null or a lowercase spelling,
         * selects the mode that keeps whitespace.
         */
        @SerializedName("normalization_level") String normalizationLevel;
        @SerializedName("enable_leetspeak") boolean enableLeetspeak;
    }

    private static class Dictionaries {
        @SerializedName("blacklisted_words") ObjectArrayList<String> blacklistedWords;
        @SerializedName("exclusions") ObjectArrayList<String> exclusions;
    }
}

package profanity.filter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/** One stand-in server per test JVM, as the mod registers on static events; run in target/test-run. */
final class TestServer {
    static final Path CONFIG = Path.of("config", "profanity_filter.json");
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static final MinecraftServer SERVER = new MinecraftServer(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));

    static {
        try {
            Files.deleteIfExists(CONFIG);
            SERVER.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestServer() {}

    /** Returns what the server printed for these console lines. */
    static synchronized String run(String... lines) {
        OUTPUT.reset();
        for (String line : lines) {
            SERVER.handleConsoleLine(line);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }
}

/*
 * Runs the console on a script and captures its output. run writes or removes
 * config/cavebuddy-common.toml, swaps System.in for the joined lines and System.out for a buffer,
 * and invokes main. It then restores both streams and deletes the file. Runs must go one at a
 * time, since both streams are JVM-wide.
 */
package com.jaldarex.cavebuddy;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.Console;

/** Plays console lines as the player would, with an optional config file, and returns what was printed. */
final class Play {
    /** A lit cave: the owner at y 40 under a stone roof, a torch nearby, a tamed canary beside. */
    static final String[] CAVE = {"tp 0.5 40 0.5", "block 0 50 0 stone", "block 2 41 2 torch", "egg 2 40 0", "tame"};

    static String run(String... lines) throws Exception {
        return config(null, lines);
    }

    static String config(String toml, String... lines) throws Exception {
        return run(Console.class.getMethod("main", String[].class), new String[0], toml, lines);
    }

    static String run(Method main, String[] args, String toml, String... lines) throws Exception {
        Path file = Path.of("config", "cavebuddy-common.toml");
        Files.createDirectories(file.getParent());
        // Deleting first keeps a previous run's config from leaking in; a null toml means the
        // defaults apply.
        Files.deleteIfExists(file);
        if (toml != null) Files.writeString(file, toml);
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true, UTF_8));
            System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
            main.invoke(null, (Object) args);
        } finally {
            System.setOut(out);
            System.setIn(in);
            Files.deleteIfExists(file);
        }
        return printed.toString(UTF_8);
    }

    /**
     * CAVE's 5 lines come first, then the extras, in order.
     */
    static String[] with(String[] first, String... then) {
        String[] all = java.util.Arrays.copyOf(first, first.length + then.length);
        System.arraycopy(then, 0, all, first.length, then.length);
        return all;
    }

    static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), () -> "missing: " + part + "\n" + out);
    }

    static void lacks(String out, String... parts) {
        for (String part : parts) assertFalse(out.contains(part), () -> "unexpected: " + part + "\n" + out);
    }

    static int count(String out, String part) {
        // Limit -1 keeps trailing empty pieces, so pieces minus one counts non-overlapping
        // matches: "a.b." split on "." gives 3 pieces and 2 matches. quote stops [ and ( from
        // acting as regex.
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private Play() {}
}

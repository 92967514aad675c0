/*
 * Builds one common config spec in a static initializer, grouped into general, warnings and
 * progression sections. Other classes read the public value handles through get(), for example
 * LastChirpEvents with LAST_CHIRP and its cooldown, and CanaryCompanions with
 * CROSS_DIMENSION_RECALL. Second-based settings are turned into ticks by their callers, at 20
 * ticks per second.
 */
package com.jaldarex.cavebuddy;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Common configuration for spawning, warnings and bond progression. */
public final class Config {
    /**
     * SPEC is the object CaveBuddy registers with the mod container; each field below is a handle
     * that reads the live config value.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue NATURAL_SPAWNING;
    public static final ModConfigSpec.IntValue SPAWN_WEIGHT;
    public static final ModConfigSpec.BooleanValue GIVE_WHISTLE;

    public static final ModConfigSpec.BooleanValue WARN_CREEPERS;
    public static final ModConfigSpec.BooleanValue WARN_HOSTILES;
    public static final ModConfigSpec.BooleanValue WARN_LAVA;
    public static final ModConfigSpec.BooleanValue WARN_LOW_AIR;
    public static final ModConfigSpec.BooleanValue WARN_TOOL;
    public static final ModConfigSpec.BooleanValue WARN_DARKNESS;
    public static final ModConfigSpec.IntValue WARNING_RADIUS;
    public static final ModConfigSpec.IntValue WARNING_COOLDOWN_SECONDS;

    public static final ModConfigSpec.IntValue BOND_GAIN_SECONDS;
    public static final ModConfigSpec.BooleanValue LAST_CHIRP;
    public static final ModConfigSpec.IntValue LAST_CHIRP_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue RECOVERY_SECONDS;
    public static final ModConfigSpec.BooleanValue CROSS_DIMENSION_RECALL;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // push and pop nest the keys, so this entry is stored as general.enabled; every push needs
        // a matching pop before the next section starts.
        b.comment("Cave Buddy - general").push("general");
                ENABLED = b.define("enabled", true);
                NATURAL_SPAWNING = b.define("naturalCanarySpawning", true);
                SPAWN_WEIGHT = b.defineInRange("canarySpawnWeight", 5, 0, 100);
                GIVE_WHISTLE = b.define("giveWhistleAfterTaming", true);
                CROSS_DIMENSION_RECALL = b.define("allowCrossDimensionRecall", false);
        b.pop();

        b.comment("Hazard warnings").push("warnings");
                WARN_CREEPERS = b.define("creepers", true);
                WARN_HOSTILES = b.define("hostileMobs", true);
                WARN_LAVA = b.define("lava", true);
        WARN_LOW_AIR = b.define("lowAir", true);
        WARN_TOOL = b.define("lowPickaxeDurability", true);
        WARN_DARKNESS = b.define("dangerousDarkness", true);
                // Range-checked values keep their limits, here 4 to 24 blocks for warnings, and
                // default to 10.
                WARNING_RADIUS = b.defineInRange("baseRadiusBlocks", 10, 4, 24);
                WARNING_COOLDOWN_SECONDS = b.defineInRange("globalCooldownSeconds", 6, 2, 60);
        b.pop();

        b.comment("Bond and rescue").push("progression");
                // Interval in seconds between bond gains, allowed from 10 to 600.
                BOND_GAIN_SECONDS = b.defineInRange("bondGainIntervalSeconds", 60, 10, 600);
                LAST_CHIRP = b.define("lastChirpEnabled", true);
                // Default 600 seconds becomes 12000 ticks when LastChirpEvents compares game time
                // against the last save.
                LAST_CHIRP_COOLDOWN_SECONDS = b.defineInRange("lastChirpCooldownSeconds", 600, 60, 7200);
                RECOVERY_SECONDS = b.defineInRange("canaryRecoverySeconds", 60, 10, 3600);
        b.pop();

        // build must run after every define, otherwise later values would not be part of the spec.
        SPEC = b.build();
    }

    private Config() {}
}

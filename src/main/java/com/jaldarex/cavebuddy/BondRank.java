/*
 * Defines the five bond ranks a canary reaches by underground minutes, each with a display title,
 * a formatting prefix and a minute threshold, and decides from rank order which canaries may use
 * Last Chirp.
 */
package com.jaldarex.cavebuddy;

/** Bond tiers based on accumulated underground minutes. */
public enum BondRank {
    NEW_HATCHLING("New Hatchling", "§e", 0),
    CAVE_SCOUT("Cave Scout", "§a", 60),
    DANGER_SINGER("Danger Singer", "§b", 180),
    VETERAN_CANARY("Veteran Canary", "§d", 420),
    MINERS_GUARDIAN("Miner's Guardian", "§6§l", 900);

    public final String title;
    public final String color;
    public final long requiredMinutes;

    BondRank(String title, String color, long requiredMinutes) {
        this.title = title;
        this.color = color;
        this.requiredMinutes = requiredMinutes;
    }

    /**
     * Walks the ranks in declaration order and keeps the last one whose threshold is met, so
     * thresholds must stay ascending; 200 minutes passes 0, 60 and 180 and gives DANGER_SINGER,
     * and negative input stays NEW_HATCHLING.
     */
    public static BondRank forMinutes(long minutes) {
        BondRank result = NEW_HATCHLING;
        for (BondRank rank : values()) {
            if (minutes >= rank.requiredMinutes) result = rank;
        }
        return result;
    }

    public String styled() {
        return color + title;
    }

    public boolean canLastChirp() {
        return ordinal() >= VETERAN_CANARY.ordinal();
    }
}

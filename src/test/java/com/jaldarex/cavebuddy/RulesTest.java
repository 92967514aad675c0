/*
 * Checks the rules behind the jobs. Bond rank thresholds and registry loading are called directly.
 * Hazard order, cooldowns, Last Chirp refusals, recall, setbond checks, spawning and bond growth
 * are played through Play scripts and judged by their output.
 */
package com.jaldarex.cavebuddy;

import static com.jaldarex.cavebuddy.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.cavebuddy.data.CanaryRegistryData;

import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths the jobs rest on. */
class RulesTest {
    @Test
    void bondRanksAtTheirBoundaries() {
        // Ranks are checked at 60, 180, 420 and 900 minutes, and Last Chirp opens from Veteran
        // Canary, at 420, upward.
        assertEquals(BondRank.NEW_HATCHLING, BondRank.forMinutes(59));
        assertEquals(BondRank.CAVE_SCOUT, BondRank.forMinutes(60));
        assertEquals(BondRank.CAVE_SCOUT, BondRank.forMinutes(179));
        assertEquals(BondRank.DANGER_SINGER, BondRank.forMinutes(180));
        assertEquals(BondRank.DANGER_SINGER, BondRank.forMinutes(419));
        assertEquals(BondRank.VETERAN_CANARY, BondRank.forMinutes(420));
        assertEquals(BondRank.MINERS_GUARDIAN, BondRank.forMinutes(900));
        assertFalse(BondRank.DANGER_SINGER.canLastChirp());
        assertTrue(BondRank.VETERAN_CANARY.canLastChirp());
        assertTrue(BondRank.MINERS_GUARDIAN.canLastChirp());
    }

    @Test
    void mostUrgentHazardWinsAndTheCooldownIsShared() throws Exception {
        // With low air, a creeper, a zombie and lava at once, low air is warned first; refilling
        // air and 120 more ticks bring only one further warning, two in all.
        String out = run(with(CAVE, "summon creeper 5 40 0", "summon zombie 4 40 0", "block 3 40 0 lava", "air 50", "tick 20",
                "air 300", "tick 100", "tick 20"));
        assertTrue(out.indexOf("Low air — swim up!") < out.indexOf("Creeper nearby!"), out);
        assertEquals(2, count(out, "[action bar] [Canary]"));
        // Without the torch, zombie and lava together give just the lava warning.
        String dark = run("tp 0.5 40 0.5", "block 0 50 0 stone", "egg 2 40 0", "tame", "summon zombie 4 40 0", "block 3 40 0 lava", "tick 20");
        has(dark, "[action bar] [Canary] Lava is close.", "[sound] cavebuddy:warning_chirp");
        assertEquals(1, count(dark, "[action bar] [Canary]"));
        // A torch 11 blocks away still counts as dangerously dark.
        has(run("tp 0.5 40 0.5", "block 0 50 0 stone", "block 11 40 0 torch", "egg 2 40 0", "tame", "tick 20"),
                "[action bar] [Canary] It is dangerously dark here.", "[particles] smoke x6", "[sound] cavebuddy:sweet_chirp");
    }

    @Test
    void wornPickaxeWarnsOnceUntilItIsHealthyAgain() throws Exception {
        // Damage 237 warns and 236 does not. Holding 237 through 340 ticks warns only once, and
        // dropping back to 236 re-arms it for the second warning.
        String out = run(with(CAVE, "hold minecraft:iron_pickaxe 236", "tick 20", "hold minecraft:iron_pickaxe 237", "tick 140", "tick 200",
                "hold minecraft:iron_pickaxe 236", "tick 20", "hold minecraft:iron_pickaxe 237", "tick 140"));
        assertEquals(2, count(out, "[action bar] [Canary] Your pickaxe is about to break."));
        assertEquals(2, count(out, "[action bar] [Canary]"));
    }

    @Test
    void lastChirpRefusals() throws Exception {
        // Eight lethal hits: at rank 419, in creative mode, from the void, from generic_kill, with
        // the canary 40 blocks off, with a recovering canary, one saved after 1200 ticks, and one
        // 1220 ticks later. That makes seven deaths.
        String out = run("egg 2 64 0", "tame", "op", "/cavebuddy setbond 419", "hurt 25",
                "respawn", "/cavebuddy setbond 420", "gamemode creative", "hurt 25",
                "respawn", "gamemode survival", "hurt 25 fell_out_of_world", "respawn", "hurt 25 generic_kill",
                "respawn", "canary tp 40 64 0", "hurt 25", "respawn", "canary tp 2 64 0", "canary hurt 50", "hurt 25",
                "respawn", "tick 1200", "hurt 25", "tick 1220", "hurt 25");
        assertEquals(7, count(out, "[death] Player died"));
        assertEquals(1, count(out, "[Last Chirp]"));
    }

    @Test
    void registryLoadDropsBadEntriesAndKeepsTheRest() {
        UUID owner = UUID.randomUUID();
        CompoundTag canaries = new CompoundTag();
        canaries.putUUID(owner.toString(), UUID.randomUUID());
        canaries.putUUID("not-a-uuid", UUID.randomUUID());
        canaries.putString(UUID.randomUUID().toString(), "not an int array");
        CompoundTag tag = new CompoundTag();
        tag.put("Canaries", canaries);
        // The key that is not a UUID and the value that is not a UUID are both dropped, and the
        // valid owner is kept.
        CanaryRegistryData data = CanaryRegistryData.load(tag, null);
        assertEquals(Set.of(owner.toString()), data.save(new CompoundTag(), null).getCompound("Canaries").getAllKeys());
    }

    @Test
    void recallAcrossDimensionsOnlyWhenAllowed() throws Exception {
        String[] lines = {"egg 2 64 0", "tame", "dim nether", "hold cavebuddy:canary_whistle", "use", "look"};
        // Without allowCrossDimensionRecall the whistle in the nether finds nothing, and the
        // canary stays in the overworld.
        has(run(lines), "[action bar] No active canary found nearby.", "[entity] minecraft:overworld cavebuddy:canary");
        has(Play.config("[general]\nallowCrossDimensionRecall = true\n", lines), "heard the whistle",
                "[entity] minecraft:the_nether cavebuddy:canary at (1.2, 64.2, 1.2)");
    }

    @Test
    void setbondChecksRangeAndPermission() throws Exception {
        // Before op, setbond is unknown. After op, -1 and 100001 fall outside the range, a word
        // that is not a number is refused, and 100000 is taken.
        String out = run("egg 2 64 0", "tame", "/cavebuddy setbond 5", "op", "/cavebuddy setbond -1", "/cavebuddy setbond 100001",
                "/cavebuddy setbond many", "/cavebuddy setbond 100000", "/cavebuddy status");
        has(out, "[error] Unknown or incomplete command: cavebuddy setbond 5", "got -1", "got 100001", "got 'many'",
                "Rank: Miner's Guardian | Bond: 100000 min");
    }

    @Test
    void panelWithTheCanaryOnTheShoulder() throws Exception {
        String out = run("egg 2 64 0", "tame", "op", "/cavebuddy setbond 420", "perch", "/cavebuddy panel", "click 22");
        has(out, "[0] Miner's Canary | Bond: Veteran Canary | Underground time: 420 min | Mode: On your shoulder",
                "Last Chirp: Unlocked", "[action bar] Recall the canary before changing Follow / Sit.", "[screen] closed");
    }

    @Test
    void naturalSpawnsNeedTheSettingTheRollGrassAndLight() throws Exception {
        // With spawning off, even weight 100 spawns none.
        has(Play.config("[general]\nnaturalCanarySpawning = false\ncanarySpawnWeight = 100\n", "block 0 63 0 grass_block", "spawn-attempt 5"),
                "[spawn] 0 of 5");
        // At weight 50, the 200 attempts must be neither all failures nor all spawns.
        String half = Play.config("[general]\ncanarySpawnWeight = 50\n", "block 0 63 0 grass_block", "spawn-attempt 200");
        lacks(half, "[spawn] 0 of 200", "[spawn] 200 of 200");
        // No grass gives 0 of 5, grass under a stone block at y 70 gives 0 of 5 again, and with
        // the stone gone both attempts spawn.
        String out = Play.config("[general]\ncanarySpawnWeight = 100\n", "spawn-attempt 5", "block 0 63 0 grass_block", "block 0 70 0 stone",
                "spawn-attempt 5", "block 0 70 0 air", "spawn-attempt 2");
        assertEquals(2, count(out, "[spawn] 0 of 5"));
        has(out, "[spawn] 2 of 2");
    }

    @Test
    void bondGrowsOnlyUndergroundNearTheOwner() throws Exception {
        // Four minutes are played: on the surface under a roof, underground with open sky, under a
        // roof with the canary 30 away, and beside the canary; only the last counts.
        String out = run("egg 2 64 0", "tame", "block 0 70 0 stone", "tick 1200", "block 0 70 0 air", "tp 0.5 40 0.5", "canary tp 2 40 0",
                "tick 1200", "block 0 50 0 stone", "canary tp 30 40 0", "tick 1200", "canary tp 2 40 0", "tick 1200", "/cavebuddy status");
        has(out, "Bond: 1 min");
    }
}

/*
 * Drives the mod end to end: each test hands console lines to Play, which runs the console and
 * returns everything it printed. The test then checks that output for given substrings, for their
 * absence or for exact counts. load also starts the console a second time in its own class loader,
 * with --server, to see which mod classes a dedicated server loads.
 */
package com.jaldarex.cavebuddy;

import static com.jaldarex.cavebuddy.Play.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;

import standin.Console;

/** One short test a job of ../shared/jobs.md, played on the console. */
class JobsTest {
    @Test
    void load() throws Exception {
        // With no lines the console only starts up, which is enough to log the client load and the
        // creative tab entries.
        has(run(), "[loader] cavebuddy loaded on CLIENT", "[tab] minecraft:spawn_eggs: cavebuddy:canary_spawn_egg",
                "[tab] minecraft:tools_and_utilities: cavebuddy:canary_whistle, cavebuddy:cave_buddy_badge");
        // Its parent is the platform loader, so class-path classes are defined anew here, and
        // findLoadedClass shows only what this run touched.
        class Probe extends URLClassLoader {
            Probe(URL[] urls) { super(urls, ClassLoader.getPlatformClassLoader()); }
            boolean loaded(String name) { return findLoadedClass(name) != null; }
        }
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[path.length];
        for (int i = 0; i < path.length; i++) urls[i] = new File(path[i]).toURI().toURL();
        try (Probe probe = new Probe(urls)) {
            // The Method belongs to the probe's own Console class, so the whole server run loads
            // through the probe.
            String out = Play.run(probe.loadClass("standin.Console").getMethod("main", String[].class), new String[] {"--server"}, null);
            has(out, "[loader] cavebuddy loaded on DEDICATED_SERVER");
            assertTrue(probe.loaded("com.jaldarex.cavebuddy.CaveBuddy"));
            assertFalse(probe.loaded("com.jaldarex.cavebuddy.client.ClientSetup"));
        }
    }

    @Test
    void config() throws Exception {
        // 500 falls back to 5, lava = false silences the lava three blocks off, and without the
        // whistle gift look lists no slots.
        String out = Play.config("[general]\ngiveWhistleAfterTaming = false\ncanarySpawnWeight = 500\n[warnings]\nlava = false\n",
                with(CAVE, "block 3 40 0 lava", "tick 40", "look"));
        has(out, "[config] general.canarySpawnWeight = 500 is not valid, using 5", "Your canary will warn you");
        lacks(out, "Lava is close", "[look] slot");
    }

    @Test
    void spawning() throws Exception {
        // The egg's canary stands at the block centre, 2.5 and 0.5. With weight 100 and grass at y
        // 63 all 3 attempts spawn, and no canary is owned.
        String out = Play.config("[general]\ncanarySpawnWeight = 100\n", "egg 2 64 0", "look", "block 0 63 0 grass_block", "spawn-attempt 3");
        has(out, "cavebuddy:canary at (2.5, 64.0, 0.5) health 12.0", "[spawn] 3 of 3 attempts spawned cavebuddy:canary");
        lacks(out, "Owner");
    }

    @Test
    void taming() throws Exception {
        String out = run("egg 2 64 0", "tame", "egg 3 64 0", "tame", "look");
        has(out, "[chat] [Cave Buddy] Your canary will warn you", "[chat] [Cave Buddy] You already have an active canary companion.",
                "slot 0: cavebuddy:canary_whistle x1 \"◆ Canary Whistle ◆\" [Right-click to recall your canary., Bound item — cannot be lost.]",
                "slot 1: cavebuddy:cave_buddy_badge x1 \"◆ Cave Buddy Badge ◆\" [Right-click for the companion panel.");
        assertEquals(1, count(out, "Owner:"));
        assertEquals(2, count(out, "[look] slot"));
    }

    @Test
    void whistle() throws Exception {
        // The first use finds no canary; of the uses after tick 12 only one is answered, so the
        // canary ends where canary tp put it and is not sitting.
        String out = run("hold cavebuddy:canary_whistle", "use", "egg 2 64 0", "tame", "/cavebuddy panel", "click 22", "tp 40 64 0",
                "tick 12", "hold cavebuddy:canary_whistle", "use", "canary tp 2 64 0", "use", "look");
        has(out, "[action bar] No active canary found nearby.", "cavebuddy:canary at (2.0, 64.0, 0.0)", "Sitting:false");
        assertEquals(1, count(out, "[action bar] Your canary heard the whistle."));
    }

    @Test
    void badge() throws Exception {
        // Of the two quick uses only the first opens the panel; the third, 12 ticks later, opens
        // it again.
        String out = run("egg 2 64 0", "tame", "hold cavebuddy:cave_buddy_badge", "use", "use", "tick 12", "use");
        assertEquals(2, count(out, "[screen] ◆ Cave Buddy ◆"));
    }

    @Test
    void panel() throws Exception {
        // The last panel stays open, so slot 4 is read from the static Console.player menu,
        // formatting codes included.
        String out = run("/cavebuddy panel", "egg 2 64 0", "tame", "/cavebuddy panel", "click 4", "click 13", "click 26", "/cavebuddy panel",
                "click 22", "/cavebuddy panel", "tp 30 64 0", "click 20", "look", "/cavebuddy panel", "click 4", "click 30");
        has(out, "[4] NO ACTIVE CANARY", "[0] Miner's Canary | Bond: New Hatchling | Underground time: 0 min | Mode: Following",
                "Last Chirp: Locked", "[8] SAFETY RECORD | Dangers detected: 0 | Emergency saves: 0",
                "[11] Creeper Warning", "[12] Lava Warning", "[13] Hostile Warning", "[14] Low Air Warning", "[15] Tool Warning",
                "[20] RECALL", "[22] FOLLOW / SIT", "[24] HELP", "[26] CLOSE", "Mode: Sitting", "heard the whistle", "canary at (30.7, 64.2, 0.7)");
        assertEquals(3, count(out, "[screen] closed"));
        assertEquals("§e§lBOND PROGRESS", Console.player.containerMenu.getSlot(4).getItem().getHoverName());
    }

    @Test
    void boundKit() throws Exception {
        // Tossing the whistle is refused, and death drops only the compass, which both looks find.
        String out = run("egg 2 64 0", "tame", "hold cavebuddy:canary_whistle", "toss", "hold minecraft:compass", "hurt 25", "look", "respawn", "look");
        has(out, "[action bar] That Cave Buddy item is permanently bound to you.", "[death] Player died", "minecraft:item at (0.5, 64.0, 0.5) minecraft:compass");
        assertEquals(2, count(out, "minecraft:item at")); // the compass alone, in both looks
        assertEquals(1, count(out, "slot 0: cavebuddy:canary_whistle x1"));
        assertEquals(1, count(out, "slot 1: cavebuddy:cave_buddy_badge x1"));
        // Taming with a full inventory: the badge has no room and drops at the owner's feet.
        has(run("fill minecraft:compass", "egg 2 64 0", "tame", "look"), "minecraft:item at (0.5, 64.0, 0.5) cavebuddy:cave_buddy_badge x1");
    }

    @Test
    void commands() throws Exception {
        // resetbond counts as unknown until op; after it, setbond 180 gives Danger Singer, and a
        // hurt canary reports Recovering.
        String out = run("console /cavebuddy status", "/cavebuddy", "/cavebuddy status", "egg 2 64 0", "tame", "/cavebuddy status",
                "/cavebuddy resetbond", "op", "/cavebuddy setbond 180", "/cavebuddy status", "/cavebuddy resetbond", "canary hurt 50", "/cavebuddy status");
        has(out, "[error] A player is required to run this command here", "[chat] /cavebuddy status, /cavebuddy recall, /cavebuddy panel",
                "No loaded companion found nearby.", "Rank: New Hatchling | Bond: 0 min | Mode: Following",
                "[error] Unknown or incomplete command: cavebuddy resetbond", "Rank: Danger Singer | Bond: 180 min",
                "Companion bond progress reset.", "Bond: 0 min | Mode: Recovering");
    }

    @Test
    void recall() throws Exception {
        // Perched, the canary rides in the shoulder data yet still answers; sent 300 away, the
        // next answered use sets it beside the owner.
        String out = run("egg 2 64 0", "tame", "perch", "look", "hold cavebuddy:canary_whistle", "use", "canary tp 300 64 0", "tick 12", "use", "look");
        has(out, "shoulders {id:cavebuddy:canary");
        assertEquals(2, count(out, "heard the whistle"));
        assertEquals(1, count(out, "cavebuddy:canary at (1.2, 64.2, 1.2)"));
    }

    @Test
    void bond() throws Exception {
        // 1200 ticks is one minute at 20 ticks a second, so 59 becomes 60, the Cave Scout
        // threshold.
        String out = run(with(CAVE, "op", "/cavebuddy setbond 59", "tick 1200", "/cavebuddy status"));
        has(out, "[chat] [Cave Buddy] Your canary is now Cave Scout!", "[sound] minecraft:entity.player.levelup", "[particles] happy_villager x16");
    }

    @Test
    void warnings() throws Exception {
        // A creeper five blocks off raises the panic warning and counts as one detected danger.
        String out = run(with(CAVE, "summon creeper 5 40 0", "tick 20", "look"));
        has(out, "[action bar] [Canary] Creeper nearby!", "[particles] damage_indicator x10", "[sound] cavebuddy:panic_chirp",
                "CaveBuddyDangersDetected:1");
    }

    @Test
    void lastChirp() throws Exception {
        // 420 is Veteran Canary, enough for Last Chirp: the 25 damage leaves the player at 6
        // health instead of dead, and the canary sits with NoAI.
        String out = run("egg 2 64 0", "tame", "op", "/cavebuddy setbond 420", "hurt 18", "hurt 25", "look");
        has(out, "[particles] totem_of_undying x32", "[sound] minecraft:item.totem.use",
                "[chat] [Last Chirp] Your bonded canary saved you", "[look] health 6.0",
                "regeneration level 2 for 100 ticks", "resistance level 2 for 100 ticks", "CaveBuddyLastChirpSaves:1", "Sitting:true", "NoAI:true");
        lacks(out, "[death]");
    }

    @Test
    void resilience() throws Exception {
        // Damage and kill leave the canary at 1 health with NoAI, rather than dead, until 1200
        // ticks pass; the later steps check where it is moved back to.
        String out = run("egg 2 64 0", "tame", "canary hurt 50", "canary hurt 5", "canary kill", "look", "tick 1200", "look",
                "canary tp 0 -200 0", "tick 1", "look", "block 5 64 0 stone", "canary tp 5 64 0", "dim nether", "tick 1", "look",
                "dim overworld", "tp 10 64 0", "canary hurt 1 in_wall", "look");
        has(out, "health 1.0", "NoAI:true",
                "[action bar] Your canary has recovered.", "NoAI:false", "canary at (1.3, 64.3, 1.3)", "canary at (0.5, 65.0, 0.5)",
                "canary at (10.8, 64.3, 0.8) health 1.0");
        assertEquals(2, count(out, "resting safely"));
        lacks(out, "[death]");
    }

    @Test
    void persistence() throws Exception {
        // CaveBuddyRecoveryUntil 1220 is the Last Chirp tick 20 plus 1200. The saved values
        // survive reload, and the next lethal hit is not saved.
        String out = run("egg 2 64 0", "tame", "op", "/cavebuddy setbond 500", "air 50", "tick 20", "hurt 25", "reload", "look",
                "hurt 25", "respawn", "look");
        has(out, "CaveBuddyUndergroundMinutes:500,CaveBuddyDangersDetected:1,CaveBuddyLastChirpSaves:1,CaveBuddyRecoveryUntil:1220,CaveBuddyLastChirpTick:20",
                "[death] Player died", "slot 0: cavebuddy:canary_whistle");
        String duplicate = run("egg 2 64 0", "tame", "perch", "egg 3 64 0", "tame", "hold cavebuddy:canary_whistle", "use", "look");
        has(duplicate, "A duplicate companion was safely ignored.", "heard the whistle", "shoulders {} {}");
        assertEquals(1, count(duplicate, "cavebuddy:canary at"));
    }

    @Test
    void rendering() throws Exception {
        // Eight boxes, the head part holding two, times 24 vertices make 192. On the shoulder the
        // same model draws at y -1.5, and at -1.3 when crouching.
        String out = run("egg 2 64 0", "tame", "render", "perch", "render", "crouch on", "render");
        has(out, "[render] cavebuddy:canary at (2.5, 64.0, 0.5): cavebuddy:textures/entity/canary.png 8 cubes, 192 vertices at (0.0, 0.0, 0.0)",
                "[render] Player: cavebuddy:textures/entity/canary.png 8 cubes, 192 vertices at (0.4, -1.5, 0.0)",
                "[render] Player: cavebuddy:textures/entity/canary.png 8 cubes, 192 vertices at (0.4, -1.3, 0.0)");
    }
}

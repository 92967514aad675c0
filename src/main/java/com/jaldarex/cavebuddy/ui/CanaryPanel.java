/*
 * Builds a 27-slot read-only chest panel that shows the player's canary companion and offers
 * recall and follow/sit buttons. open looks up the nearest owned loaded canary and the shoulder
 * canary tag, has fill turn them into icon stacks in a new container, then opens a
 * ReadOnlyChestMenu that sends each panel click to click. A loaded canary takes precedence, and
 * the shoulder tag is only used when none is found. The boolean from click decides whether the
 * menu stays open.
 */
package com.jaldarex.cavebuddy.ui;

import com.jaldarex.cavebuddy.BondRank;
import com.jaldarex.cavebuddy.CanaryCompanions;
import com.jaldarex.cavebuddy.entity.CanaryEntity;
import com.jaldarex.cavebuddy.registry.ModItems;

import java.util.Arrays;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class CanaryPanel {
    public static void open(ServerPlayer player) {
        CanaryEntity canary = CanaryCompanions.nearestOwned(player, 256.0D).orElse(null);
        CompoundTag shoulder = CanaryCompanions.shoulderCanaryTag(player);
        // 27 slots match the 9x3 menu and the fill loop; the menu uses this size as its count of
        // clickable panel slots.
        SimpleContainer box = new SimpleContainer(27);
        fill(box, canary, shoulder);
        // The box is filled once here, so the panel is a snapshot; later changes such as a sit
        // toggle only show when the panel is opened again.
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ReadOnlyChestMenu(id, inv, box, CanaryPanel::click), Component.literal("§8◆ §eCave Buddy §8◆")));
    }

    /**
     * Returning false makes the menu close. Slots 20 and 22 run their action and then close, slot
     * 26 only closes, and any other slot returns true so the panel stays open.
     */
    private static boolean click(ServerPlayer player, int slot) {
        if (slot == 20) {
            if (CanaryCompanions.recall(player)) {
                player.displayClientMessage(Component.literal("§eYour canary heard the whistle."), true);
            } else {
                player.displayClientMessage(Component.literal("§7No active canary found nearby."), true);
            }
            return false;
        }
        if (slot == 22) {
            CanaryEntity active = CanaryCompanions.nearestOwned(player, 256.0D).orElse(null);
            if (active != null) {
                active.setOrderedToSit(!active.isOrderedToSit());
            } else if (CanaryCompanions.shoulderCanaryTag(player) != null) {
                player.displayClientMessage(Component.literal("§7Recall the canary before changing Follow / Sit."), true);
            }
            return false;
        }
        return slot != 26;
    }

    private static void fill(SimpleContainer box, CanaryEntity canary, CompoundTag shoulder) {
        for (int i = 0; i < 27; i++) {
            box.setItem(i, icon(Items.GRAY_STAINED_GLASS_PANE, " "));
        }

        // For example, if a loaded canary is found and a shoulder tag also exists, onShoulder is
        // false and every stat comes from the entity.
        boolean onShoulder = canary == null && shoulder != null;
        if (canary == null && !onShoulder) {
            box.setItem(4, icon(Items.BARRIER, "§c§lNO ACTIVE CANARY", "§7Tame a Miner's Canary with seeds,", "§7then keep it within recall range."));
        } else {
            // Shoulder stats come from the saved tag keys; CompoundTag reads a missing key as
            // zero, which gives 0 minutes and the lowest rank.
            long minutes = onShoulder ? shoulder.getLong("CaveBuddyUndergroundMinutes") : canary.undergroundMinutes();
            int dangers = onShoulder ? shoulder.getInt("CaveBuddyDangersDetected") : canary.bondView().dangersDetected();
            int saves = onShoulder ? shoulder.getInt("CaveBuddyLastChirpSaves") : canary.bondView().lastChirpSaves();
            BondRank rank = BondRank.forMinutes(minutes);
            // A shoulder canary always shows the default name, because the custom name is only
            // read from a loaded entity.
            String name = canary != null && canary.hasCustomName() ? canary.getCustomName().getString() : "Miner's Canary";
            String mode = onShoulder ? "On your shoulder" : canary.isOrderedToSit() ? "Sitting" : "Following";
            box.setItem(0, icon(ModItems.CANARY_WHISTLE.get(), "§e§l" + name, "§7Bond: " + rank.styled(), "§7Underground time: §f" + minutes + " min", "§7Mode: §f" + mode));
            box.setItem(4, icon(Items.YELLOW_DYE, "§e§lBOND PROGRESS", "§7Current rank: " + rank.styled(), "§7Last Chirp: " + (rank.canLastChirp() ? "§aUnlocked" : "§8Locked"), "§8Stay together underground to bond."));
            box.setItem(8, icon(Items.COMPASS, "§b§lSAFETY RECORD", "§7Dangers detected: §f" + dangers, "§7Emergency saves: §f" + saves));
            box.setItem(11, icon(Items.CREEPER_HEAD, "§cCreeper Warning", "§7Frantic chirps when one is close."));
            box.setItem(12, icon(Items.LAVA_BUCKET, "§6Lava Warning", "§7Warns about nearby hidden lava."));
            box.setItem(13, icon(Items.ZOMBIE_HEAD, "§eHostile Warning", "§7Warns about nearby monsters."));
            box.setItem(14, icon(Items.WATER_BUCKET, "§bLow Air Warning", "§7Panics before you drown."));
            box.setItem(15, icon(Items.IRON_PICKAXE, "§dTool Warning", "§7Warns below 5% durability."));
        }

        box.setItem(20, icon(Items.ENDER_PEARL, "§a§lRECALL", "§7Call your loaded canary nearby."));
        box.setItem(22, icon(Items.OAK_SIGN, "§e§lFOLLOW / SIT", "§7Toggle the current mode."));
        box.setItem(24, icon(Items.WRITABLE_BOOK, "§f§lHELP", "§7Whistle: recall your canary", "§7Badge: open this panel", "§7Tame wild canaries with seeds."));
        box.setItem(26, icon(Items.BARRIER, "§c§lCLOSE"));
    }

    /**
     * Name and lore are set as literal text, so the section-sign colour codes in the strings style
     * them. Passing no lore strings gives an empty lore list.
     */
    private static ItemStack icon(Item item, String name, String... lore) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        stack.set(DataComponents.LORE, new ItemLore(Arrays.stream(lore).map(Component::literal).toList()));
        return stack;
    }

    private CanaryPanel() {
    }
}

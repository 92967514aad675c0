/*
 * Handles the bound companion kit through server events: taming claims the canary in
 * CanaryRegistryData and hands out a Canary Whistle and Cave Buddy Badge. Right-clicking the badge
 * opens CanaryPanel and the whistle runs CanaryCompanions.recall, both behind a 12-tick item
 * cooldown. Toss, death-drop and respawn handlers keep bound items with their owner, and
 * enforceBoundKit leaves exactly one of each item, creating fresh named copies when none are
 * present.
 */
package com.jaldarex.cavebuddy;

import com.jaldarex.cavebuddy.data.CanaryRegistryData;
import com.jaldarex.cavebuddy.entity.CanaryEntity;
import com.jaldarex.cavebuddy.registry.ModItems;
import com.jaldarex.cavebuddy.ui.CanaryPanel;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = CaveBuddy.MODID)
public final class WhistleEvents {
    private WhistleEvents() {}

    @SubscribeEvent
    public static void onTame(AnimalTameEvent event) {
        // Only taming of this mod's canary by a server-side player is handled; other animals and
        // tamers pass through untouched.
        if (!(event.getAnimal() instanceof CanaryEntity canary) || !(event.getTamer() instanceof ServerPlayer player)) {
            return;
        }

        // One companion per player: the registry refuses a second claim and the
        // taming is cancelled.
        if (!CanaryRegistryData.get(player.getServer())
                .claim(player.getUUID(), canary)) {
            // Cancelling the tame event keeps the second canary wild, so the registry claim and
            // the tame state stay in step.
            event.setCanceled(true);
            player.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §7You already have an active canary companion."));
            return;
        }

        if (Config.GIVE_WHISTLE.get()) {
            // Runs only after a successful claim, so a refused tame never hands out items.
            enforceBoundKit(player);
        }
        player.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §fYour canary will warn you about danger underground."));
    }

    @SubscribeEvent
    public static void onUse(PlayerInteractEvent.RightClickItem event) {
        // Only the main-hand click is handled, so one right-click does not act once per hand.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (event.getItemStack().is(ModItems.CAVE_BUDDY_BADGE.get())) {
            // The badge opens the companion panel, rate-limited by a short cooldown.
            event.setCanceled(true);
            // Cancelling with SUCCESS stops vanilla item use while still reporting the click as
            // handled.
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!player.getCooldowns().isOnCooldown(ModItems.CAVE_BUDDY_BADGE.get())) {
                // 12 ticks is 0.6 seconds; the cooldown is checked before being set, so rapid
                // clicks open the panel once.
                player.getCooldowns().addCooldown(ModItems.CAVE_BUDDY_BADGE.get(), 12);
                CanaryPanel.open(player);
            }
            return;
        }

        if (!event.getItemStack().is(ModItems.CANARY_WHISTLE.get())) {
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // The event is cancelled even during cooldown, so a click in that window still does
        // nothing else.
        if (player.getCooldowns().isOnCooldown(ModItems.CANARY_WHISTLE.get())) return;
        player.getCooldowns().addCooldown(ModItems.CANARY_WHISTLE.get(), 12);

        if (CanaryCompanions.recall(player)) {
            player.displayClientMessage(Component.literal("§eYour canary heard the whistle."), true);
        } else {
            player.displayClientMessage(Component.literal("§7No active canary found nearby."), true);
        }
    }

    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        var stack = event.getEntity().getItem();
        // Non-bound items toss normally.
        if (!isBound(stack)) return;
        // Cancelling removes the thrown entity; the stack is then given back to the inventory so
        // it is not lost.
        event.setCanceled(true);
        if (event.getPlayer() instanceof ServerPlayer player) {
            // With no room to take it back, the item drops rather than vanishing.
            if (!player.getInventory().add(stack)) {
                event.setCanceled(false);
                return;
            }
            player.displayClientMessage(Component.literal("§eThat Cave Buddy item is permanently bound to you."), true);
        }
    }

    /** Bound items never drop when a player dies. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        // Bound items are removed from the death drops here and recreated on respawn by
        // enforceBoundKit.
        event.getDrops().removeIf(drop -> isBound(drop.getItem()));
    }

    /** Gives an owner back one clean, non-duplicated copy of each bound item. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only players the registry lists as owners get the kit back, so nothing is handed out
        // before a first tame.
        if (Config.GIVE_WHISTLE.get() &&
                CanaryRegistryData.get(player.getServer()).hasOwner(player.getUUID())) {
            enforceBoundKit(player);
        }
    }

    /**
     * Makes sure the player has exactly one Canary Whistle and one Cave Buddy Badge.
     * Idempotent — safe to call on tame and respawn.
     */
    public static void enforceBoundKit(ServerPlayer player) {
        // Both calls use the same cleanup, so calling this again, on tame or respawn, keeps one
        // whistle and one badge.
        ensureOne(player, ModItems.CANARY_WHISTLE.get(),
                "§e§l◆ Canary Whistle ◆",
                List.of("§7Right-click to recall your canary.", "§8Bound item — cannot be lost."));
        ensureOne(player, ModItems.CAVE_BUDDY_BADGE.get(),
                "§6§l◆ Cave Buddy Badge ◆",
                List.of("§7Right-click for the companion panel.",
                        "§7Track bond, safety and companion mode.",
                        "§8Premium bound item — cannot be lost."));
    }

    private static void ensureOne(ServerPlayer player, Item item,
                                   String name, List<String> lore) {
        // Counts matching slots across the whole container, including armour and offhand slots
        // that getContainerSize covers.
        int kept = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            var stack = player.getInventory().getItem(i);
            if (!stack.is(item)) continue;
            // Keep the first copy, delete every duplicate.
            if (kept++ == 0) {
                // The kept copy is cut to a stack of one, so a stack of several counts as a single
                // item.
                stack.setCount(1);
            } else {
                player.getInventory().setItem(i, ItemStack.EMPTY);
            }
        }
        // Any existing copy, renamed or not, is kept as it is; a fresh named copy is made only
        // when none is found.
        if (kept != 0) return;

        var fresh = new ItemStack(item);
        fresh.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        fresh.set(DataComponents.LORE,
                new ItemLore(lore.stream().map(Component::literal).toList()));
        // With a full inventory the fresh item is dropped at the player rather than lost.
        if (!player.getInventory().add(fresh)) player.drop(fresh, false);
    }

    private static boolean isBound(ItemStack stack) {
        // Bound status depends only on item type, not on the custom name or lore, so any whistle
        // or badge counts.
        return stack.is(ModItems.CANARY_WHISTLE.get()) || stack.is(ModItems.CAVE_BUDDY_BADGE.get());
    }
}

/*
 * Registers three items under "cavebuddy" and lists them in two vanilla creative tabs.
 * register(bus) attaches the item register and the tab listener.
 */
package com.jaldarex.cavebuddy.registry;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("cavebuddy");

    /**
     * The whistle and the badge are plain items that stack to one and are fire resistant; they
     * differ only in rarity.
     */
    public static final DeferredItem<Item> CANARY_WHISTLE = ITEMS.registerSimpleItem(
            "canary_whistle", new Item.Properties()
                    .stacksTo(1)
                    .fireResistant()
                    .rarity(Rarity.RARE));

    public static final DeferredItem<Item> CAVE_BUDDY_BADGE = ITEMS.registerSimpleItem(
            "cave_buddy_badge", new Item.Properties()
                    .stacksTo(1)
                    .fireResistant()
                    .rarity(Rarity.EPIC));

    /**
     * The egg is built inside a supplier, so ModEntities.CANARY.get() is read at item
     * registration, not when the class loads; the two hex numbers are the egg's base and spot
     * colors as RGB.
     */
    public static final DeferredItem<SpawnEggItem> CANARY_SPAWN_EGG = ITEMS.registerItem(
            "canary_spawn_egg",
            properties -> new SpawnEggItem(ModEntities.CANARY.get(), 0xF4D84A, 0x4B88C6, properties));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(ModItems::addToTab);
    }

    public static void addToTab(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference, and each item goes to exactly one tab.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(CANARY_WHISTLE);
            event.accept(CAVE_BUDDY_BADGE);
        }
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(CANARY_SPAWN_EGG);
        }
    }

    /**
     * The private constructor blocks instantiation; the class is only a static holder.
     */
    private ModItems() {
    }
}

// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Buckets, pearls, signs and books lack Minecraft's stacksTo caps here.
     */
    public static final Item WHEAT_SEEDS = add("wheat_seeds", new Item(new Item.Properties())),
            IRON_PICKAXE = add("iron_pickaxe", new PickaxeItem(new Item.Properties().durability(250))),
            GRAY_STAINED_GLASS_PANE = add("gray_stained_glass_pane"), BARRIER = add("barrier"), YELLOW_DYE = add("yellow_dye"),
            COMPASS = add("compass"), CREEPER_HEAD = add("creeper_head"), LAVA_BUCKET = add("lava_bucket"), ZOMBIE_HEAD = add("zombie_head"),
            WATER_BUCKET = add("water_bucket"), ENDER_PEARL = add("ender_pearl"), OAK_SIGN = add("oak_sign"), WRITABLE_BOOK = add("writable_book");

    private static Item add(String name) { return add(name, new Item(new Item.Properties())); }
    private static Item add(String name, Item item) { return Registries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item); }
}

// Stand-in for Minecraft's PickaxeItem: a tool item; it mines nothing here.
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) { super(properties); }
}

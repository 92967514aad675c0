// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count, damage;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    /**
     * Null for the empty stack, where Minecraft returns air.
     */
    public Item getItem() { return item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxDamage() { return item.properties.durability; }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public String getHoverName() { return isEmpty() ? "" : get(DataComponents.CUSTOM_NAME) != null ? get(DataComponents.CUSTOM_NAME).getString() : item.toString(); }

    @Override public String toString() { return isEmpty() ? "empty" : item + " x" + count + (damage > 0 ? " damage " + damage : "") + " \"" + getHoverName() + "\"" + (get(DataComponents.LORE) == null ? "" : " " + get(DataComponents.LORE).lines()); }
}

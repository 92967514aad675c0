// Stand-in for Minecraft's ChestMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class ChestMenu {
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
        for (int i = 0; i < rows * 9; i++) slots.add(new Slot(container, i));
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) slots.add(new Slot(inventory, i));
    }

    public Slot getSlot(int index) { return slots.get(index); }

    /**
     * Always swaps the carried stack with the slot, ignoring button and click type; quick moves do
     * nothing.
     */
    public void clicked(int slot, int button, ClickType type, Player player) {
        ItemStack taken = slots.get(slot).getItem();
        slots.get(slot).set(carried);
        carried = taken;
    }

    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }
    public boolean stillValid(Player player) { return true; }
    public void sendAllDataToRemote() {}
    public void broadcastChanges() {}
}

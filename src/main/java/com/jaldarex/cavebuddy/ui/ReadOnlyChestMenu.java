package com.jaldarex.cavebuddy.ui;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Chest menu whose slots are buttons; items never move.
 */
public final class ReadOnlyChestMenu extends ChestMenu {
    @FunctionalInterface
    public interface SlotAction {
        boolean onClick(ServerPlayer player, int slot);
    }

    private final SlotAction action;
    private final int panelSlots;

    public ReadOnlyChestMenu(int id, Inventory inventory, Container container, SlotAction action) {
        // Three rows require the container to hold 27 slots.
        super(MenuType.GENERIC_9x3, id, inventory, container, 3);
        this.action = action;
        // Indexes below this are panel slots; higher ones belong to the player's inventory.
        this.panelSlots = container.getContainerSize();
    }

    @Override
    public void clicked(int slot, int button, ClickType type, Player player) {
        if (player instanceof ServerPlayer sp) {
            // Only panel slots run the action; a false result closes the menu.
            if (slot >= 0 && slot < panelSlots && this.action != null && !this.action.onClick(sp, slot)) {
                sp.closeContainer();
                return;
            }
            // Resync the whole menu to the client on every click so nothing appears to move.
            this.sendAllDataToRemote();
            sp.containerMenu.broadcastChanges();
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The panel is a button menu, not a storage chest: shift-clicking is disabled entirely.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}

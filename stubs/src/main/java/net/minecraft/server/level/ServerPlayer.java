// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ChestMenu containerMenu;
    public int permissionLevel;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /**
     * Prints the title and each named item outside the player's inventory slots instead of sending
     * the screen to a client.
     */
    public void openMenu(SimpleMenuProvider provider) {
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        MinecraftServer.print("[screen] " + provider.getDisplayName().getString());
        for (int i = 0; i < containerMenu.slots.size() - Inventory.INVENTORY_SIZE; i++) {
            ItemStack stack = containerMenu.getSlot(i).getItem();
            if (stack.getHoverName().isBlank()) continue;
            ItemLore lore = stack.get(DataComponents.LORE);
            MinecraftServer.print("  [" + i + "] " + stack.getHoverName() + (lore == null ? "" : lore.lines().stream().map(l -> " | " + l.getString()).reduce("", String::concat)));
        }
    }

    public void closeContainer() {
        containerMenu = null;
        MinecraftServer.print("[screen] closed");
    }

    /** Throws the selected stack. */
    public void drop(boolean fullStack) {
        ItemStack stack = getMainHandItem();
        if (stack.isEmpty()) return;
        getInventory().setItem(getInventory().selected, ItemStack.EMPTY);
        drop(stack, false);
    }

    public void respawn() {
        ServerLevel overworld = getServer().getLevel(Level.OVERWORLD);
        BlockPos spawn = overworld.getSharedSpawnPos();
        teleportTo(overworld, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, Set.of(), 0, 0);
        setHealth(getMaxHealth());
        effects.clear();
        getInventory().clearContent();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this));
    }
}

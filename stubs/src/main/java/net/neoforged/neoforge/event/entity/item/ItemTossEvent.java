// Stand-in for NeoForge's ItemTossEvent.
package net.neoforged.neoforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.*;

public class ItemTossEvent extends Event implements ICancellableEvent {
    private final ItemEntity item;
    private final Player player;

    public ItemTossEvent(ItemEntity item, Player player) { this.item = item; this.player = player; }

    public ItemEntity getEntity() { return item; }
    public Player getPlayer() { return player; }
}

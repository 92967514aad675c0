// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) { super(player); }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final InteractionHand hand;

        public RightClickItem(Player player, InteractionHand hand) { super(player); this.hand = hand; }

        public InteractionHand getHand() { return hand; }
        /**
         * Ignores the hand and reads the main hand; NeoForge keeps the actual stack.
         */
        public ItemStack getItemStack() { return getEntity().getMainHandItem(); }
        public void setCancellationResult(InteractionResult result) {}
    }
}

// Stand-in for NeoForge's PlayerInteractEvent: here a right click with an item; cancelling stops the item's own use.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) { super(player); }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final InteractionHand hand;
        private InteractionResult result = InteractionResult.PASS;

        public RightClickItem(Player player, InteractionHand hand) { super(player); this.hand = hand; }

        public InteractionHand getHand() { return hand; }
        public ItemStack getItemStack() { return getEntity().getMainHandItem(); }
        public void setCancellationResult(InteractionResult result) { this.result = result; }
        public InteractionResult getCancellationResult() { return result; }
    }
}

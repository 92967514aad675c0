// Stand-in for Minecraft's Parrot: taming with seeds (no random roll), shoulders.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;

public class Parrot extends TamableAnimal {
    public Parrot(EntityType<? extends Parrot> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 6).add(Attributes.FLYING_SPEED, 0.4).add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getMainHandItem();
        if (isTame() || !stack.is(Items.WHEAT_SEEDS)) return super.mobInteract(player, hand);
        // Spends a seed even in creative mode, unlike Minecraft.
        stack.shrink(1);
        // Tames on every try when the event is not cancelled; Minecraft succeeds one time in ten.
        if (!NeoForge.EVENT_BUS.post(new AnimalTameEvent(this, player)).isCanceled()) tame(player);
        return InteractionResult.SUCCESS;
    }

    public boolean setEntityOnShoulder(ServerPlayer player) {
        if (!player.setEntityOnShoulder(saveWithId())) return false;
        discard();
        return true;
    }
}

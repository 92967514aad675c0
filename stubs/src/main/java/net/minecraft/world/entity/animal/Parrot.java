// Stand-in for Minecraft's Parrot: its attributes, taming with wheat seeds (no random roll) and riding a shoulder.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
        stack.shrink(1);
        if (!NeoForge.EVENT_BUS.post(new AnimalTameEvent(this, player)).isCanceled()) tame(player);
        return InteractionResult.SUCCESS;
    }

    public boolean setEntityOnShoulder(ServerPlayer player) {
        if (!player.setEntityOnShoulder(saveWithId())) return false;
        discard();
        return true;
    }
}

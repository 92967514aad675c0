// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public PathNavigation getNavigation() { return navigation; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean removeWhenFarAway(double distanceSquared) { return true; }
    public InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("NoAI", noAi);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        noAi = tag.getBoolean("NoAI");
    }

    @Override
    public void tick() {
        super.tick();
        double nearest = ((ServerLevel) level()).players().stream().mapToDouble(this::distanceToSqr).min().orElse(0);
        // Only the 128-block limit is modelled, with no random despawn nearer in.
        if (nearest > 128 * 128 && removeWhenFarAway(nearest)) discard();
    }
}

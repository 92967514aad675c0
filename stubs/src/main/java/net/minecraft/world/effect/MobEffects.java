// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final String REGENERATION = "regeneration", DAMAGE_RESISTANCE = "resistance";
}

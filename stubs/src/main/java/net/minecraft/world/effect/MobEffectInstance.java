// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

/**
 * Keyed by a plain effect name, unlike Minecraft's effect holder.
 */
public record MobEffectInstance(String effect, int duration, int amplifier) {
    @Override public String toString() { return effect + " level " + (amplifier + 1) + " for " + duration + " ticks"; }
}

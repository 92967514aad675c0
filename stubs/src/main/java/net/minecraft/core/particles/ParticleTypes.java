// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud"), HEART = new SimpleParticleType("heart"),
            HAPPY_VILLAGER = new SimpleParticleType("happy_villager"), DAMAGE_INDICATOR = new SimpleParticleType("damage_indicator"),
            FLAME = new SimpleParticleType("flame"), BUBBLE = new SimpleParticleType("bubble"), ENCHANT = new SimpleParticleType("enchant"),
            ANGRY_VILLAGER = new SimpleParticleType("angry_villager"), SMOKE = new SimpleParticleType("smoke"),
            TOTEM_OF_UNDYING = new SimpleParticleType("totem_of_undying");
}

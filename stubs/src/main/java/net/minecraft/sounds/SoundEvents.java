// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent PARROT_HURT = vanilla("entity.parrot.hurt"), PARROT_AMBIENT = vanilla("entity.parrot.ambient"),
            PLAYER_LEVELUP = vanilla("entity.player.levelup"), TOTEM_USE = vanilla("item.totem.use");

    private static SoundEvent vanilla(String id) { return new SoundEvent(ResourceLocation.withDefaultNamespace(id)); }
}

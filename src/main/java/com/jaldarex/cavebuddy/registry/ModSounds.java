/*
 * Registers the three chirp sound events that CanarySafety chooses between by hazard.
 * register(bus) must be called for them to exist. Each is a variable-range event, so how far it
 * can be heard scales with the volume it is played at.
 */
package com.jaldarex.cavebuddy.registry;

import com.jaldarex.cavebuddy.CaveBuddy;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "cavebuddy");

    /**
     * The sound id built by CaveBuddy.rl uses the same path as the registry name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SWEET_CHIRP =
            SOUNDS.register("sweet_chirp", () -> SoundEvent.createVariableRangeEvent(CaveBuddy.rl("sweet_chirp")));

    public static final DeferredHolder<SoundEvent, SoundEvent> WARNING_CHIRP =
            SOUNDS.register("warning_chirp", () -> SoundEvent.createVariableRangeEvent(CaveBuddy.rl("warning_chirp")));

    public static final DeferredHolder<SoundEvent, SoundEvent> PANIC_CHIRP =
            SOUNDS.register("panic_chirp", () -> SoundEvent.createVariableRangeEvent(CaveBuddy.rl("panic_chirp")));

    public static void register(IEventBus bus) {
        // Without this call the holders never resolve and the warn step in CanarySafety has no
        // sound to play.
        SOUNDS.register(bus);
    }

    private ModSounds() {
    }
}

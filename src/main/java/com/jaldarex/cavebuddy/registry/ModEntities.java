/*
 * Registers the canary entity type in the "cavebuddy" entity registry, then binds its attributes
 * and natural spawn rules through mod-bus events. register(bus) must be called so that the
 * deferred register and both listeners are attached. The listeners call CANARY.get(), which
 * resolves only after the entity type has been registered.
 */
package com.jaldarex.cavebuddy.registry;

import com.jaldarex.cavebuddy.Config;
import com.jaldarex.cavebuddy.entity.CanaryEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "cavebuddy");

    /**
     * The hitbox is 0.45 wide and 0.65 tall; clients track the entity within 10 chunks and receive
     * position updates every 2 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CanaryEntity>> CANARY =
            ENTITIES.register("canary", () -> EntityType.Builder
                    .of(CanaryEntity::new, MobCategory.CREATURE)
                    .sized(0.45F, 0.65F)
                    .clientTrackingRange(10)
                    .updateInterval(2)
                    .build("canary"));

    public static void register(IEventBus bus) {
        // The deferred register is attached before the listeners are added, so CANARY exists by
        // the time the events call CANARY.get().
        ENTITIES.register(bus);
        bus.addListener(ModEntities::attributes);
        bus.addListener(ModEntities::spawnPlacements);
    }

    public static void attributes(EntityAttributeCreationEvent event) {
        // Binds the attribute map built by CanaryEntity to this entity type.
        event.put(CANARY.get(), CanaryEntity.createCanaryAttributes().build());
    }

    /**
     * Ground spawn under the usual animal rules, gated by the natural-spawning switch and a
     * percentage chance taken from the spawn weight.
     */
    public static void spawnPlacements(RegisterSpawnPlacementsEvent event) {
        // REPLACE discards any other placement predicate for this type. The checks short-circuit,
        // so with weight 25 about 25% of attempts reach the animal rules. Weight 100 or more skips
        // the roll.
        event.register(CANARY.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) ->
                        Config.NATURAL_SPAWNING.get()
                                && Config.SPAWN_WEIGHT.get() > 0
                                && random.nextInt(100) < Config.SPAWN_WEIGHT.get()
                                && Animal.checkAnimalSpawnRules(
                                        type, level, reason, pos, random),
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * The private constructor blocks instantiation; everything here is static.
     */
    private ModEntities() {
    }
}

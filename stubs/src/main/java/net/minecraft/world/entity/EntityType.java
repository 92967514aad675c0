// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", null, 0.6F, 1.8F);
    public static final EntityType<Creeper> CREEPER = vanilla("creeper", Creeper::new, 0.6F, 1.7F);
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25F, 0.25F);

    private final EntityFactory<T> factory;
    public final float width, height;
    /** Set by EntityAttributeCreationEvent; a living type without them cannot be created. */
    public AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = Registries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, width, height));
        // Every vanilla type gets max health 20, even item, unlike Minecraft's per-type default
        // attributes.
        type.attributes = new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20).build();
        return type;
    }

    public T create(Level level) { return factory.create(this, level); }

    public T spawn(ServerLevel level, BlockPos pos) {
        T entity = create(level);
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        return level.addFreshEntity(entity) ? entity : null;
    }

    /** Rebuilds a saved entity from its tag, whose "id" names the type. */
    public static Entity create(CompoundTag tag, Level level) {
        // Returns the entity itself, where Minecraft wraps it in an Optional.
        Entity entity = Registries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(level);
        entity.load(tag);
        return entity;
    }

    @Override public String toString() { return String.valueOf(Registries.ENTITY_TYPE.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 1, height = 1;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored, as are tracking range, update interval and the build key below.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> clientTrackingRange(int chunks) { return this; }
        public Builder<T> updateInterval(int ticks) { return this; }
        public EntityType<T> build(String key) { return new EntityType<>(factory, width, height); }
    }
}

// Stand-in for Minecraft's ServerLevel: entities and blocks kept in lists and maps, no physics.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceLocation dimension;
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, String> blocks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceLocation dimension, CompoundTag saved) {
        this.server = server;
        this.dimension = dimension;
        this.gameTime = saved.getLong("Time");
        this.dataStorage = new DimensionDataStorage(saved.getCompound("Data"));
    }

    public MinecraftServer getServer() { return server; }
    public ResourceLocation dimension() { return dimension; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public List<Entity> entities() { return entities; }
    public List<ServerPlayer> players() { return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }

    public String getBlock(BlockPos pos) { return blocks.get(pos); }
    public void setBlock(BlockPos pos, String block) { if (block.equals("air")) blocks.remove(pos); else blocks.put(pos, block); }
    public FluidState getFluidState(BlockPos pos) { return new FluidState("lava".equals(blocks.get(pos)) ? "lava" : "empty"); }
    public boolean canSeeSky(BlockPos pos) {
        return blocks.keySet().stream().noneMatch(b -> b.getX() == pos.getX() && b.getZ() == pos.getZ() && b.getY() > pos.getY());
    }
    /**
     * Open sky gives 15 at any time of day, and torch light drops one per block of taxicab
     * distance with nothing blocking it, unlike Minecraft's light engine: a torch two blocks east
     * and one below gives 14 - 2 - 1 = 11.
     */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        if (canSeeSky(pos)) return 15;
        return blocks.entrySet().stream().filter(e -> e.getValue().equals("torch")).mapToInt(e -> 14 - Math.abs(e.getKey().getX() - pos.getX())
                - Math.abs(e.getKey().getY() - pos.getY()) - Math.abs(e.getKey().getZ() - pos.getZ())).max().orElse(0);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        // An entity whose UUID is already present is still added, unlike Minecraft.
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> type.isInstance(e) && box.intersects(e.getBoundingBox()))
                .map(type::cast).filter(filter).toList();
    }

    public Entity getEntity(UUID id) { return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null); }

    /**
     * Only prints the type and count; nothing reaches players, and position, spread and speed are
     * ignored.
     */
    public void sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        MinecraftServer.print("[particles] " + type.name() + " x" + count);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        MinecraftServer.print("[sound] " + sound.location());
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(), saved = new CompoundTag();
        for (Entity entity : entities) if (!(entity instanceof Player)) saved.put(String.valueOf(saved.getAllKeys().size()), entity.saveWithId());
        tag.putLong("Time", gameTime);
        tag.put("Data", dataStorage.save());
        tag.put("Entities", saved);
        return tag;
    }

    public void loadEntities(CompoundTag saved) {
        CompoundTag tags = saved.getCompound("Entities");
        for (String key : tags.getAllKeys()) addFreshEntity(EntityType.create(tags.getCompound(key), this));
    }
}

package com.jaldarex.cavebuddy.data;

import com.jaldarex.cavebuddy.entity.CanaryEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent server-side record of which canary each player owns ("one player,
 * one canary"), stored once per world in the overworld's data storage.
 */
public final class CanaryRegistryData extends SavedData {
    private static final String ID = "cavebuddy_canaries";
    /**
     * Owner UUID to that owner's canary UUID; one entry per owner.
     */
    private final Map<UUID, UUID> byOwner = new HashMap<>();

    public static CanaryRegistryData get(MinecraftServer server) {
        // Always kept in the overworld's storage, so every dimension shares one registry.
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(CanaryRegistryData::new, CanaryRegistryData::load), ID);
    }

    public static CanaryRegistryData load(CompoundTag tag, HolderLookup.Provider provider) {
        CanaryRegistryData data = new CanaryRegistryData();
        CompoundTag canaries = tag.getCompound("Canaries");
        for (String key : canaries.getAllKeys()) {
            // putUUID writes an int array, so entries of any other type are dropped on load.
            if (canaries.contains(key, Tag.TAG_INT_ARRAY)) {
                try {
                    // A bad owner key throws IllegalArgumentException and only that entry is lost.
                    data.byOwner.put(UUID.fromString(key), canaries.getUUID(key));
                } catch (IllegalArgumentException ignored) {
                    // A malformed key is skipped so the rest of the registry is kept.
                }
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag canaries = new CompoundTag();
        // Owner UUIDs become string keys, read back by UUID.fromString in load.
        byOwner.forEach((owner, canary) -> canaries.putUUID(owner.toString(), canary));
        tag.put("Canaries", canaries);
        return tag;
    }

    /** Records the canary as the owner's, unless a different registered canary of that owner is still loaded. */
    public boolean claim(UUID owner, CanaryEntity canary) {
        UUID canonical = byOwner.get(owner);
        // A registered canary that is not in any loaded chunk gives way, and the new canary takes
        // its place.
        if (canonical != null && !canonical.equals(canary.getUUID()) && findLoaded(canary.getServer(), canonical) != null) {
            return false;
        }
        byOwner.put(owner, canary.getUUID());
        setDirty();
        return true;
    }

    /** Reconciles a canary that is joining a level; false if it duplicates a loaded canonical canary. */
    public boolean reconcile(CanaryEntity joining) {
        UUID owner = joining.getOwnerUUID();
        if (owner == null) return true; // wild/untamed: not registry-bound
        UUID canonical = byOwner.get(owner);
        // Same rule as claim: a duplicate is refused only while the registered canary is loaded.
        if (canonical != null && !canonical.equals(joining.getUUID())
                && findLoaded(joining.getServer(), canonical) != null) {
            return false; // a different canonical canary is live -> joining one is a duplicate
        }
        // Marks the data dirty only when the mapping changes; a null canonical never equals, so a
        // first canary is always recorded.
        if (!joining.getUUID().equals(canonical)) {
            byOwner.put(owner, joining.getUUID());
            setDirty();
        }
        return true;
    }

    public boolean hasOwner(UUID owner) {
        return byOwner.containsKey(owner);
    }

    /** Finds the owner's canonical canary by UUID across the server's loaded levels. */
    public CanaryEntity findForOwner(MinecraftServer server, UUID owner) {
        UUID canary = byOwner.get(owner);
        return canary == null ? null : findLoaded(server, canary);
    }

    /**
     * Scans every level, so null means the canary is in no loaded chunk anywhere.
     */
    private static CanaryEntity findLoaded(MinecraftServer server, UUID canary) {
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(canary) instanceof CanaryEntity entity) {
                return entity;
            }
        }
        return null;
    }
}

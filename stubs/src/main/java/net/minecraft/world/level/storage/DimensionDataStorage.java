// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> data = new HashMap<>();
    private final CompoundTag saved;

    public DimensionDataStorage(CompoundTag saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String id) {
        // Reads one in-memory tag and passes a null lookup; Minecraft reads each id's own file.
        return (T) data.computeIfAbsent(id, k -> saved.contains(k) ? factory.deserializer().apply(saved.getCompound(k), null) : factory.constructor().get());
    }

    /** Writes the data marked dirty over what was saved before. */
    public CompoundTag save() {
        data.forEach((id, d) -> { if (d.isDirty()) saved.put(id, d.save(new CompoundTag(), null)); });
        return saved;
    }
}

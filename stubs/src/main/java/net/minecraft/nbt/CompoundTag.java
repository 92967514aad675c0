// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Tag value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /**
     * Only values stored by putInt are read; Minecraft's getInt also converts other numeric tags,
     * such as booleans.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0D; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean hasUUID(String key) { return contains(key, TAG_INT_ARRAY); }
    public UUID getUUID(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public Set<String> getAllKeys() { return values.keySet(); }
    public boolean isEmpty() { return values.isEmpty(); }
    public boolean contains(String key) { return values.containsKey(key); }
    /**
     * Type 99, which Minecraft treats as any number, matches nothing here.
     */
    public boolean contains(String key, int type) {
        Object v = values.get(key);
        int t = v instanceof Boolean ? TAG_BYTE : v instanceof Integer ? TAG_INT : v instanceof Long ? TAG_LONG
                : v instanceof Double ? TAG_DOUBLE : v instanceof String ? TAG_STRING : v instanceof CompoundTag ? TAG_COMPOUND
                : v instanceof int[] ? TAG_INT_ARRAY : 0;
        return v != null && t == type;
    }

    @Override public String toString() {
        // Plain key:value text, without the quoting and type suffixes of Minecraft's SNBT.
        return values.entrySet().stream().map(e -> e.getKey() + ":" + (e.getValue() instanceof int[] a ? Arrays.toString(a) : e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}

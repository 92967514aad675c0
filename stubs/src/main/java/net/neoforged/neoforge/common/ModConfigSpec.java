// Stand-in for NeoForge's ModConfigSpec: an invalid value takes its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.*;
import net.minecraft.server.MinecraftServer;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) value.load(config.get(value.path));
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped; NeoForge writes it above the entry in the file.
         */
        public Builder comment(String comment) { return this; }
        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(key(name), defaultValue)); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(key(name), defaultValue, min, max)); }
        public ModConfigSpec build() { return new ModConfigSpec(values); }

        private String key(String name) { return String.join(".", path) + (path.isEmpty() ? "" : ".") + name; }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    public abstract static class ConfigValue<T> {
        final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) { this.path = path; this.defaultValue = this.value = defaultValue; }

        /**
         * Returns the default before any load; NeoForge throws if the config is not loaded yet.
         */
        public T get() { return value; }
        abstract boolean valid(Object raw);

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            boolean accepted = raw != null && valid(raw);
            if (raw != null && !accepted) MinecraftServer.print("[config] " + path + " = " + raw + " is not valid, using " + defaultValue);
            value = accepted ? (T) raw : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }
        @Override boolean valid(Object raw) { return raw instanceof Boolean; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(String path, int defaultValue, int min, int max) { super(path, defaultValue); this.min = min; this.max = max; }
        /**
         * Out-of-range numbers fall back to the default here; NeoForge clamps them to min or max.
         */
        @Override boolean valid(Object raw) { return raw instanceof Integer i && i >= min && i <= max; }
    }
}

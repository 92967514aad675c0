// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeSupplier {
    private final Map<String, Double> values;

    private AttributeSupplier(Map<String, Double> values) { this.values = values; }

    /**
     * A missing attribute gives 0 here, where Minecraft throws.
     */
    public double getValue(String attribute) { return values.getOrDefault(attribute, 0D); }

    public static class Builder {
        private final Map<String, Double> values = new HashMap<>();

        public Builder add(String attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(new HashMap<>(values)); }
    }
}

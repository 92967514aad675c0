// Stand-in for Minecraft's EntityModelSet.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers;

    public EntityModelSet(Map<ModelLayerLocation, Supplier<LayerDefinition>> layers) { this.layers = layers; }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        if (!layers.containsKey(location)) throw new IllegalArgumentException("No model for layer " + location);
        return layers.get(location).get().bakeRoot();
    }
}

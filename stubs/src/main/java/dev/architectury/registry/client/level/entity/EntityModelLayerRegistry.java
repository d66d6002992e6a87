// Stand-in for dev.architectury.registry.client.level.entity.EntityModelLayerRegistry (Architectury): layers handed to Forge's RegisterLayerDefinitions.
package dev.architectury.registry.client.level.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityModelLayerRegistry {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> PENDING = new LinkedHashMap<>();

    public static void register(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        PENDING.put(layer, definition);
    }

    public static void apply(EntityRenderersEvent.RegisterLayerDefinitions event) {
        PENDING.forEach(event::registerLayerDefinition);
    }
}

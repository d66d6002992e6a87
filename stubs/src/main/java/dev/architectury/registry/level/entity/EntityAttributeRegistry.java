// Stand-in for dev.architectury.registry.level.entity.EntityAttributeRegistry (Architectury): default attributes per entity type.
package dev.architectury.registry.level.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class EntityAttributeRegistry {
    private static final Map<Supplier<? extends EntityType<?>>, Supplier<AttributeSupplier.Builder>> ENTRIES = new ConcurrentHashMap<>();

    public static void register(Supplier<? extends EntityType<? extends LivingEntity>> type, Supplier<AttributeSupplier.Builder> attributes) {
        ENTRIES.put(type, attributes);
    }

    /** A fresh attribute builder for a registered type, or null when the type has none here (LivingEntity asks on creation). */
    public static AttributeSupplier.Builder get(EntityType<?> type) {
        for (Map.Entry<Supplier<? extends EntityType<?>>, Supplier<AttributeSupplier.Builder>> e : ENTRIES.entrySet())
            if (e.getKey().get() == type) return e.getValue().get();
        return null;
    }
}

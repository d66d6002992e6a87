// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (Minecraft): each entity type's attribute supplier
// (registered through Architectury's EntityAttributeRegistry, else the vanilla values below, else plain living ones).
package net.minecraft.world.entity.ai.attributes;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> VANILLA = Map.of(
            EntityType.PLAYER, living(20, 0.1).m_22268_(Attributes.f_22281_, 1.0).m_22265_(),
            EntityType.f_20501_, living(20, 0.23).m_22268_(Attributes.f_22281_, 3.0).m_22265_(),
            EntityType.f_20523_, living(8, 0.25).m_22268_(Attributes.f_22281_, 1.0).m_22265_(),
            EntityType.f_20566_, living(40, 0.3).m_22268_(Attributes.f_22281_, 7.0).m_22265_(),
            EntityType.f_20453_, living(10, 0.7).m_22265_(),
            EntityType.f_20511_, living(16, 0.35).m_22268_(Attributes.f_22281_, 5.0).m_22265_(),
            EntityType.f_20512_, living(50, 0.35).m_22268_(Attributes.f_22281_, 7.0).m_22265_(),
            EntityType.VILLAGER, living(20, 0.5).m_22265_());

    private DefaultAttributes() {}

    private static AttributeSupplier.Builder living(double health, double speed) {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, speed);
    }

    public static AttributeSupplier m_22297_(EntityType<?> type) {
        AttributeSupplier.Builder registered = EntityAttributeRegistry.get(type);
        if (registered != null) return registered.m_22265_();
        AttributeSupplier vanilla = VANILLA.get(type);
        // A type with neither a registered nor a listed supplier falls back to the plain living
        // one here, whereas the real lookup gives null for it.
        return vanilla != null ? vanilla : LivingEntity.m_21183_().m_22265_();
    }
}

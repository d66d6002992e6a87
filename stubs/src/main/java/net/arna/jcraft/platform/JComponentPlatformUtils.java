// Stand-in for net.arna.jcraft.platform.JComponentPlatformUtils (JCraft): the stand and cooldown components of each entity.
package net.arna.jcraft.platform;

import java.util.Map;
import java.util.WeakHashMap;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.minecraft.world.entity.Entity;

public final class JComponentPlatformUtils {
    private static final Map<Entity, CommonStandComponent> STANDS = new WeakHashMap<>();
    private static final Map<Entity, CommonCooldownsComponent> COOLDOWNS = new WeakHashMap<>();

    private JComponentPlatformUtils() {}

    public static synchronized CommonStandComponent getStandComponent(Entity entity) {
        return STANDS.computeIfAbsent(entity, e -> new CommonStandComponent());
    }

    public static synchronized CommonCooldownsComponent getCooldowns(Entity entity) {
        return COOLDOWNS.computeIfAbsent(entity, CommonCooldownsComponent::new);
    }
}

// Stand-in for net.arna.jcraft.api.component.living.CommonCooldownsComponent (JCraft): an entity's move cooldowns,
// counted in the entity's own ticks.
package net.arna.jcraft.api.component.living;

import java.util.EnumMap;
import java.util.Map;
import net.arna.jcraft.common.util.CooldownType;
import net.minecraft.world.entity.Entity;

public class CommonCooldownsComponent {
    private final Entity entity;
    private final Map<CooldownType, Integer> endTicks = new EnumMap<>(CooldownType.class);

    public CommonCooldownsComponent(Entity entity) { this.entity = entity; }

    public int getCooldown(CooldownType type) {
        Integer end = endTicks.get(type);
        return end == null ? 0 : Math.max(0, end - entity.f_19797_);
    }

    public void setCooldown(CooldownType type, int ticks) { endTicks.put(type, entity.f_19797_ + ticks); }
}

// Stand-in for net.minecraft.world.effect.MobEffect (Minecraft): a status effect; ticks on its holder when isDurationEffectTick says so.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /**
     * Does nothing and the check below is always false here, while Minecraft's base effect applies
     * built-in ticks such as poison itself.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    public boolean m_6584_(int duration, int amplifier) { return false; }

    public MobEffectCategory m_19483_() { return category; }

    public int m_19484_() { return color; }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.get(Registries.f_256929_).getKey(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }
}

package com.example.myjcaddon.common.stand.d4c;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * D4C — Parallel World Item debuff.
 *
 * <p>Harmful marker effect applied by {@link ParallelWorldItemAttack} to a
 * target holding a parallel world item.
 */
public class ParallelWorldItemEffect extends MobEffect {

    public ParallelWorldItemEffect() {
        super(MobEffectCategory.HARMFUL, 0xCC44CC);
    }

    /**
     * True for every duration and amplifier, but the hook below does nothing. The effect is a
     * marker that ParallelWorldItemAttack checks and removes.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // No per-tick work here.
    }
}

package com.example.myjcaddon.common.stand.d4c;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * D4C Love Train — Love Train's active stand barrier.
 *
 * <p>Beneficial marker effect applied by {@link LoveTrainBarrierAttack}.
 */
public class LoveTrainBarrierEffect extends MobEffect {

    public LoveTrainBarrierEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD700); // Gold color
    }

    /**
     * True for every duration and amplifier, but the hook below does nothing. The effect only
     * marks that the barrier is on.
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

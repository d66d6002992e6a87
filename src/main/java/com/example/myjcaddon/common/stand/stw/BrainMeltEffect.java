package com.example.myjcaddon.common.stand.stw;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * Brain-Melt — each tick applies a short, heavy slow and keeps the victim blinded and darkened.
 *
 * <p>Gate: skips reapplying the blind/dark effects while the victim's existing effect
 * still has more than 20 ticks left.</p>
 */
public class BrainMeltEffect extends MobEffect {

    public BrainMeltEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Ticks every tick, so the 5-tick slow is renewed before it runs out.
        return true;
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 10, false, false, false));
        // Gate check before applying
        if (livingEntity.m_21023_(MobEffects.f_19610_)) {
            // Non-null, because the check above confirmed the effect is present.
            MobEffectInstance existing = livingEntity.m_21124_(MobEffects.f_19610_);
            // With 25-tick applications and this 20-tick gate, blindness and darkness are
            // refreshed about every 5 ticks, not every tick.
            if (existing.m_19557_() > 20) {
                return;
            }
        }
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 25, 4, false, false, false));
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 25, 2, false, false, false));
    }
}

package com.example.myjcaddon.common.stand.stw;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Meltdown — harmful status effect with no per-tick behaviour of its own.
 */
public class MeltdownEffect extends MobEffect {

    public MeltdownEffect() {
        super(MobEffectCategory.HARMFUL, 0x1A1A2E);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns false for every duration and amplifier, so no per-tick update ever runs.
        return false;
    }
}

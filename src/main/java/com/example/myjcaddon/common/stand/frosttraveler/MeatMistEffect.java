/*
 * Keeps a fractional Meat Mist stack count per entity UUID in a static map and mirrors its whole
 * part, capped at 10, onto a visible status effect whose amplifier is the stack count minus one.
 * Stacks added through addStacks build up in fractions, and getStacks re-applies the effect
 * whenever it no longer matches the map. remove and clearAll drop both the map entries and the
 * effects.
 */
package com.example.myjcaddon.common.stand.frosttraveler;

import com.example.myjcaddon.common.register.ModEffects;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Meat Mist — stacking effect (up to 10 stacks). Fractional stacks are tracked per entity,
 * the effect amplifier mirrors the whole stack count.
 */
public class MeatMistEffect extends MobEffect {
    /**
     * Shared by all entities in all levels and keyed by UUID, so an entry stays until remove or
     * clearAll deletes it.
     */
    private static final Map<UUID, Float> mistStacks = new ConcurrentHashMap<>();
    public static final int MAX_STACKS = 10;

    public MeatMistEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public static int getStacks(LivingEntity livingEntity) {
        Float stacks = mistStacks.get(livingEntity.m_20148_());
        if (stacks == null || stacks < 1) return 0;
        // For example, a tracked value of 3.7 gives level 3, and any value above 10 gives 10.
        int expectedLevel = Math.min(MAX_STACKS, (int) (float) stacks);

        // Re-sync the visible effect if its amplifier drifted from the tracked stacks
        MobEffectInstance actual = livingEntity.m_21124_(ModEffects.MEAT_MIST.get());
        // Amplifier 0 means one stack, hence the +1; a mismatch re-adds the effect for 600 ticks.
        if (actual == null || actual.m_19564_() + 1 != expectedLevel) {
            livingEntity.m_21195_(ModEffects.MEAT_MIST.get());
            livingEntity.m_7292_(new MobEffectInstance(
                    ModEffects.MEAT_MIST.get(), 600, expectedLevel - 1, false, false, true
            ));
        }
        return expectedLevel;
    }

    public static void setStacks(LivingEntity livingEntity, int stacks) {
        stacks = Math.max(0, Math.min(MAX_STACKS, stacks));
        livingEntity.m_21195_(ModEffects.MEAT_MIST.get());
        if (stacks > 0) {
            livingEntity.m_7292_(new MobEffectInstance(
                    ModEffects.MEAT_MIST.get(), 600, stacks - 1, false, false, true
            ));
        }
        // Stores the whole number, so any fractional part built up earlier is dropped.
        mistStacks.put(livingEntity.m_20148_(), (float) stacks);
    }

    public static void addStacks(LivingEntity livingEntity, float amount) {
        if (amount <= 0) return;
        UUID uuid = livingEntity.m_20148_();
        float current = mistStacks.getOrDefault(uuid, (float) getStacks(livingEntity));
        float newAmount = Math.min(MAX_STACKS, current + amount);
        mistStacks.put(uuid, newAmount);
        // getStacks reads the value just stored, so adding 0.5 to 2.6 stores 3.1 and shows level
        // 3.
        int currentLevel = getStacks(livingEntity);
        int newLevel = (int) newAmount;
        if (newLevel != currentLevel) {
            setStacks(livingEntity, newLevel);
        }
    }

    public static void remove(LivingEntity livingEntity) {
        livingEntity.m_21195_(ModEffects.MEAT_MIST.get());
        mistStacks.remove(livingEntity.m_20148_());
    }

    public static void clearAll(MinecraftServer server) {
        // The keys are copied before clearing so the affected entities can still be found
        // afterwards.
        Set<UUID> uuids = new HashSet<>(mistStacks.keySet());
        mistStacks.clear();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof LivingEntity le && uuids.contains(le.m_20148_())) {
                    le.m_21195_(ModEffects.MEAT_MIST.get());
                }
            }
        }
    }
}

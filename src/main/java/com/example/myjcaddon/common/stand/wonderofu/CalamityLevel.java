package com.example.myjcaddon.common.stand.wonderofu;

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
 * Calamity level system (maximum 5)
 *
 * Calamity is shown as an infinite MobEffectInstance (no particles, icon shown),
 * while the exact fractional value is tracked per entity UUID.
 */
public class CalamityLevel extends MobEffect {
    /**
     * Stores fractional Calamity level per entity.
     * The integer Calamity effect level (0–5) is derived as (int) floor of this value.
     * Example: storing 1.4 → effect level 1 (I); 2.0 → level 2 (II).
     */
    private static final Map<UUID, Float> fractionalCalamity = new ConcurrentHashMap<>();

    /** Maximum integer Calamity level. */
    public static final int MAX_LEVEL = 5;

    /**
     * Registered as a harmful effect with color 0. The displayed level mirrors the fractional
     * value kept in the map below.
     */
    public CalamityLevel() {
        super(MobEffectCategory.HARMFUL, 0);
    }

    /**
     * Gets the integer Calamity level of an entity (0–MAX_LEVEL).
     * Derived from (int) floor of the stored fractional value.
     * Also self-heals the vanilla effect if it was cleared with /effect clear.
     */
    public static int getLevel(LivingEntity entity) {
        Float mapLevel = fractionalCalamity.get(entity.m_20148_());
        if (mapLevel != null && mapLevel > 0) {
            // Self-heal: if vanilla effect was removed externally (e.g. /effect clear, death),
            // restore it to match the tracked level so the HUD icon reappears.
            int expectedLevel = Math.min(MAX_LEVEL, (int) (float) mapLevel);
            var instance = entity.m_21124_(ModEffects.CALAMITY.get());
            // The amplifier is zero-based, so level 3 is stored as amplifier 2. A missing instance
            // or a mismatched amplifier both cause the effect to be replaced.
            if (instance == null || instance.m_19564_() + 1 != expectedLevel) {
                entity.m_21195_(ModEffects.CALAMITY.get());
                if (expectedLevel > 0) {
                    // A duration of Integer.MAX_VALUE keeps the effect in place indefinitely. The
                    // visible level is floor(value) capped at 5: 3.9 shows as III.
                    entity.m_7292_(new MobEffectInstance(ModEffects.CALAMITY.get(), Integer.MAX_VALUE, expectedLevel - 1, false, false, true));
                }
            }
            return expectedLevel;
        }
        return 0;
    }

    /**
     * Sets the Calamity level (clamped to 0–MAX_LEVEL).
     * Also updates the fractional tracker so the two stay in sync.
     */
    public static void setLevel(LivingEntity entity, int level) {
        // Out-of-range values are clamped, e.g. 7 becomes 5 and -2 becomes 0.
        level = Math.max(0, Math.min(MAX_LEVEL, level));
        entity.m_21195_(ModEffects.CALAMITY.get());
        if (level > 0) {
            entity.m_7292_(new MobEffectInstance(ModEffects.CALAMITY.get(), Integer.MAX_VALUE, level - 1, false, false, true));
        }
        // Any fraction is discarded: an entity at 2.7 set to 2 holds exactly 2.0. Level 0 stores
        // 0.0 rather than removing the entry, and getLevel then reports 0.
        fractionalCalamity.put(entity.m_20148_(), (float) level);
    }

    /**
     * Gets the exact fractional Calamity level tracked for this entity.
     * (e.g. 2.5 if the player has accumulated 2 full stacks + half)
     */
    public static float getExactLevel(LivingEntity entity) {
        // getOrDefault evaluates its default eagerly, so getLevel always runs and may re-apply the
        // effect. For an untracked entity that default is 0.
        return fractionalCalamity.getOrDefault(entity.m_20148_(), (float) getLevel(entity));
    }

    /** Adds a fractional amount to the entity's Calamity (clamped to MAX_LEVEL). */
    public static void addLevel(LivingEntity entity, float amount) {
        if (amount <= 0) return;
        UUID uuid = entity.m_20148_();
        float currentExact = fractionalCalamity.getOrDefault(uuid, (float) getLevel(entity));
        // Once at the cap, further additions are ignored.
        if (currentExact >= MAX_LEVEL) return;

        // Example: 4.7 + 0.5 is capped to 5.0.
        float newExact = Math.min((float) MAX_LEVEL, currentExact + amount);
        fractionalCalamity.put(uuid, newExact);

        // Update vanilla effect if the integer part changed
        int currentEffectLevel = getLevel(entity); // reads fractional map
        // getLevel has just read the value stored above and re-applied the effect if it lagged.
        // The fraction therefore stays in the map while the icon shows floor(newExact).
        int newEffectLevel = (int) newExact;
        if (newEffectLevel != currentEffectLevel) {
            setLevel(entity, newEffectLevel);
        }
    }

    /** Checks if the entity has any Calamity */
    public static boolean hasCalamity(LivingEntity entity) {
        return getLevel(entity) > 0;
    }

    /** Subtracts a fractional amount from the entity's Calamity. Removes Calamity if it reaches 0. */
    public static void subtractLevel(LivingEntity entity, float amount) {
        if (amount <= 0) return;
        UUID uuid = entity.m_20148_();
        float currentExact = fractionalCalamity.getOrDefault(uuid, (float) getLevel(entity));
        float newExact = currentExact - amount;
        // At or below zero the entry is removed entirely rather than stored as 0, e.g. 0.5 - 1.0
        // removes all Calamity.
        if (newExact <= 0) {
            remove(entity);
            return;
        }
        fractionalCalamity.put(uuid, newExact);

        int currentEffectLevel = getLevel(entity);
        int newEffectLevel = (int) newExact;
        if (newEffectLevel != currentEffectLevel) {
            setLevel(entity, newEffectLevel);
        }
    }

    /** Removes all Calamity levels from the entity */
    public static void remove(LivingEntity entity) {
        entity.m_21195_(ModEffects.CALAMITY.get());
        // With no map entry, getLevel returns 0 and will not restore the icon.
        fractionalCalamity.remove(entity.m_20148_());
    }

    /** Clears ALL tracked Calamity and removes the vanilla effect from every
     *  loaded living entity that was tracked. */
    public static void clearAll(MinecraftServer server) {
        // Snapshot before clearing so tracked entities can still be matched afterwards
        Set<UUID> knownUuids = new HashSet<>(fractionalCalamity.keySet());
        fractionalCalamity.clear();

        // Only entities loaded in a server level right now are visited. The map is already empty,
        // so unloaded entities report level 0 either way.
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof LivingEntity living
                        && knownUuids.contains(living.m_20148_())) {
                    living.m_21195_(ModEffects.CALAMITY.get());
                }
            }
        }
    }
}

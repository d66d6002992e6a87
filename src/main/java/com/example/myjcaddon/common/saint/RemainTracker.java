/*
 * Holds each player's equipped remains as an EnumSet keyed by UUID. RemainHandler and the remain
 * items change it only through these static methods. An entry appears on the first equip and is
 * removed only by clear.
 */
package com.example.myjcaddon.common.saint;

import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * Tracks which Saint's Corpse Remains are equipped per player.
 * Backed by a ConcurrentHashMap keyed by player UUID with EnumSet values.
 */
public final class RemainTracker {
    private RemainTracker() {}

    private static final Map<UUID, EnumSet<SacredRemainType>> equipped = new ConcurrentHashMap<>();

    public static boolean equip(Player player, SacredRemainType type) {
        // Creates the set on first use. Returns false if the type was already held.
        return equipped.computeIfAbsent(player.m_20148_(), k -> EnumSet.noneOf(SacredRemainType.class)).add(type);
    }

    public static boolean unequip(Player player, SacredRemainType type) {
        EnumSet<SacredRemainType> set = equipped.get(player.m_20148_());
        return set != null && set.remove(type);
    }

    public static boolean has(Player player, SacredRemainType type) {
        EnumSet<SacredRemainType> set = equipped.get(player.m_20148_());
        return set != null && set.contains(type);
    }

    public static EnumSet<SacredRemainType> getAll(Player player) {
        // Returns the stored set itself when present, so later changes show through. For an
        // unknown player it returns a new empty set that is not stored.
        return equipped.getOrDefault(player.m_20148_(), EnumSet.noneOf(SacredRemainType.class));
    }

    public static int count(Player player) {
        return getAll(player).size();
    }

    public static void clear(Player player) {
        equipped.remove(player.m_20148_());
    }

    /** True if the player has every remain type. */
    public static boolean hasAll(Player player) {
        return getAll(player).size() == SacredRemainType.values().length;
    }
}

package com.example.myjcaddon.common.stand.frosttraveler;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Server-only tracker for Meat Mist resource (0-1000).
 */
public final class MeatMistTracker {
    private MeatMistTracker() {}
    public static final float MAX_MIST = 1000f;
    public static final float MIN_MIST = 0f;

    // Per-player meat mist count
    private static final Map<UUID, Float> playerMist = new ConcurrentHashMap<>();
    // Per-player last synced mist (for network optimization)
    private static final Map<UUID, Float> lastSentMist = new ConcurrentHashMap<>();

    public static float getMist(LivingEntity player) {
        return playerMist.getOrDefault(player.m_20148_(), MIN_MIST);
    }

    public static void setMist(LivingEntity player, float amount) {
        // Clamps to 0..1000, so 1200 stores 1000.
        float clamped = Math.max(MIN_MIST, Math.min(MAX_MIST, amount));
        playerMist.put(player.m_20148_(), clamped);
    }

    public static void addMist(LivingEntity player, float amount) {
        // Zero or negative amounts are ignored, so addMist never lowers the total.
        if (amount <= 0) return;
        UUID uuid = player.m_20148_();
        float current = playerMist.getOrDefault(uuid, MIN_MIST);
        playerMist.put(uuid, Math.min(MAX_MIST, current + amount));
    }

    public static boolean consumeMist(LivingEntity player, float amount) {
        // A zero or negative cost always succeeds and leaves the total unchanged.
        if (amount <= 0) return true;
        UUID uuid = player.m_20148_();
        float current = playerMist.getOrDefault(uuid, MIN_MIST);
        // All-or-nothing: with 80 stored, consuming 100 fails and leaves 80.
        if (current < amount) return false;
        playerMist.put(uuid, current - amount);
        return true;
    }

    public static boolean hasMist(LivingEntity player, float amount) {
        return getMist(player) >= amount;
    }

    public static void remove(LivingEntity player) {
        playerMist.remove(player.m_20148_());
    }

    public static void clearAll(MinecraftServer server) {
        // lastSentMist is left as is. The next tick sees the difference and sends the cleared
        // value.
        playerMist.clear();
    }

    /**
     * Grants meat mist to the killer.
     * Mob kill: +100. Player kill: +300.
     */
    public static void onKill(LivingEntity killer, LivingEntity victim) {
        // Only grant meat mist on server side
        if (killer == null || victim == null) return;
        Level level = killer.m_9236_();
        if (level.m_5776_()) return;

        float gain = 100f;
        // Only a ServerPlayer victim counts as a player kill; every other victim gives 100.
        if (victim instanceof ServerPlayer) {
            gain = 300f;
        }

        // Uses addMist, so a kill never pushes the total past 1000.
        addMist(killer, gain);
    }

    // Counts ticks for the periodic resync (wraps every 40 ticks)
    private static int tickCounter = 0;

    /**
     * Syncs each online player's mist to that player and drops entries of players no longer online.
     * Called from server tick.
     */
    public static void tick(MinecraftServer server) {
        Set<UUID> onlineUuids = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            onlineUuids.add(player.m_20148_());

            float mist = getMist(player);
            Float last = lastSentMist.get(player.m_20148_());

            // Sync if value changed OR it's time for periodic refresh (tickCounter == 0)
            if (last == null || Math.abs(last - mist) >= 0.01f || tickCounter == 0) {
                lastSentMist.put(player.m_20148_(), mist);
                DisguiseNetworking.syncMeatMist(player, mist);
            }
        }
        // Entries of offline UUIDs are dropped each tick, including non-player killers, so a
        // returning player starts at 0.
        playerMist.keySet().retainAll(onlineUuids);
        lastSentMist.keySet().retainAll(onlineUuids);

        tickCounter = (tickCounter + 1) % 40;
    }
}
